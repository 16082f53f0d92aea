/*
 * A CardView that holds an image view with a border view over it, both filling the card, and can
 * render as a circle with a stroked outline. init reads the scale type, source, border width and
 * colour, and circle flag from XML attributes. The size measured after layout drives both the
 * circle sizing and the image URLs requested at that size. The loadImage variants wait until a
 * layout has produced a nonzero size, then pass the URL to loadImageWithSize.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.utils.Constants;

public class ImageCardView extends CardView {

    private ImageView mImageView;
    private View mBorderView;

    private int imageRes = 0;

    /**
     * Measured size from a layout callback; it stays zero until the first layout, and the
     * loadImage methods treat zero as not yet measured.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    private int mBorderColor = Color.BLACK;
    private int mBorderWidth = 0;
    private int mBorderRadius = 0;
    private boolean mIsCircle = false;

    /**
     * The order matches the android:scaleType attribute's integer values, so the attribute indexes
     * the array directly: for example 6 selects CENTER_CROP.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE};

    public ImageCardView(Context context) {
        super(context);
        init(null);
    }

    public ImageCardView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init(attrs);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        // Zero elevation removes the card's shadow.
        setCardElevation(0);

        // One params object is shared by the image and border views, so both fill the card and are
        // centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        mImageView = new ImageView(getContext());
        mImageView.setLayoutParams(layoutParams);
        addView(mImageView);
        if (imageRes != 0) {
            mImageView.setImageResource(imageRes);
        } else {
            mImageView.setImageResource(R.drawable.place_holder_default_image);
        }

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ImageCardView, 0, 0);
        // Returns -1 when the attribute is absent, which falls back to FIT_CENTER.
        int scaleTypeIndex = styledAttributes.getInt(R.styleable.ImageCardView_android_scaleType, -1);
        if (scaleTypeIndex >= 0) {
            mImageView.setScaleType(SCALE_TYPES[scaleTypeIndex]);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The placeholder is used when no android:src is given.
        int drawable = styledAttributes.getResourceId(R.styleable.ImageCardView_android_src, R.drawable.place_holder_default_image);
        setImageResource(drawable);

        // Added after the image view, so the border is drawn on top of the image.
        mBorderView = new View(getContext());
        mBorderView.setLayoutParams(layoutParams);
        addView(mBorderView);

        // Starts from the card's corner radius; circle mode later overrides it with half the
        // shorter side.
        mBorderRadius = (int) getRadius();
        mBorderWidth = styledAttributes.getDimensionPixelSize(R.styleable.ImageCardView_cardBorderWidth, 0);
        mBorderColor = styledAttributes.getColor(R.styleable.ImageCardView_borderColor, Color.BLACK);
        mIsCircle = styledAttributes.getBoolean(R.styleable.ImageCardView_isCircle, false);
        styledAttributes.recycle();
        updateUiAndBorder();

        // A one-shot listener that removes itself after the first layout. In circle mode it
        // squares the card and border to the shorter side: a 200x120 card becomes 120x120 with
        // radius 60.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                viewWidth = v.getWidth();
                viewHeight = v.getHeight();

                v.removeOnLayoutChangeListener(this);

                if (mIsCircle) {
                    int newSize;
                    if (viewWidth < viewHeight) {
                        newSize = viewWidth;
                    } else {
                        newSize = viewHeight;
                    }
                    mBorderRadius = newSize / 2;
                    v.getLayoutParams().width = newSize;
                    v.getLayoutParams().height = newSize;
                    v.requestLayout();
                    mBorderView.getLayoutParams().width = newSize;
                    mBorderView.getLayoutParams().height = newSize;
                    mBorderView.requestLayout();

                    updateUiAndBorder();
                }
            }
        });

        requestLayout();
    }

    public int getImageWidth(){
        return viewWidth;
    }

    public int getImageHeight(){
        return viewHeight;
    }

    /**
     * Circle mode recomputes the radius from the stored size, so before the first layout it is 0;
     * the outline comes from a transparent oval stroked on the border view. Otherwise the border
     * is hidden and the existing radius is reapplied.
     */
    public void updateUiAndBorder(){
        if (mIsCircle) {
            int newSize;
            if (viewWidth < viewHeight) {
                newSize = viewWidth;
            } else {
                newSize = viewHeight;
            }
            mBorderRadius = newSize / 2;

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setStroke(mBorderWidth, mBorderColor);

            mBorderView.setBackground(gradientDrawable);
            mBorderView.setVisibility(VISIBLE);
        } else {
            mBorderView.setVisibility(GONE);
        }

        setRadius(mBorderRadius);
    }

    /**
     * While the view is unmeasured, the load waits for the next layout; each such call adds its
     * own listener.
     */
    public void loadImage(final String url) {
        if (viewWidth == 0 || viewHeight == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    viewWidth = v.getWidth();
                    viewHeight = v.getHeight();

                    v.removeOnLayoutChangeListener(this);

                    loadImageWithSize(url);
                }
            });
            requestLayout();
        } else {
            loadImageWithSize(url);
        }
    }

    /**
     * The default image is shown at once and later replaced; a null model keeps the default. The
     * URL is requested at the view's measured size.
     */
    public void loadImage(final AmazonImageModel imageModel, int defaultResId) {
        Glide.with(GoSellApplication.getInstance()).load(defaultResId)
                .centerCrop().into(mImageView);

        if (imageModel == null) {
            return;
        }

        if (viewWidth == 0 || viewHeight == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    viewWidth = v.getWidth();
                    viewHeight = v.getHeight();

                    v.removeOnLayoutChangeListener(this);

                    loadImageWithSize(imageModel.getFullUrl(viewWidth, viewHeight));
                }
            });
            requestLayout();
        } else {
            loadImageWithSize(imageModel.getFullUrl(viewWidth, viewHeight));
        }
    }

    /**
     * A null model shows the placeholder, center-cropped, and requests nothing else.
     */
    public void loadImage(final AmazonImageModel imageModel){
        if (imageModel == null) {
            Glide.with(GoSellApplication.getInstance()).load(R.drawable.place_holder_default_image)
                    .centerCrop().into(mImageView);
            return;
        }

        if (viewWidth == 0 || viewHeight == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    viewWidth = v.getWidth();
                    viewHeight = v.getHeight();

                    v.removeOnLayoutChangeListener(this);

                    loadImageWithSize(imageModel.getFullUrl(viewWidth, viewHeight));
                }
            });
            requestLayout();
        } else {
            loadImageWithSize(imageModel.getFullUrl(viewWidth, viewHeight));
        }
    }

    /**
     * Needs no measured size: it loads the full-size URL fitted inside the view.
     */
    public void loadImageFitCenter(AmazonImageModel amazonImageModel){
        if (amazonImageModel == null) {
            Glide.with(GoSellApplication.getInstance()).load(R.drawable.place_holder_default_image)
                    .fitCenter().into(mImageView);
            return;
        }

        Glide.with(GoSellApplication.getInstance()).load(amazonImageModel.getFullUrl())
                .placeholder(R.drawable.place_holder_default_image).fitCenter().into(mImageView);
    }

    /**
     * A null URL is ignored. URLs containing APP_URL_RES_PATH are parsed into a Uri before
     * loading, and all others are passed to Glide as strings.
     */
    private void loadImageWithSize(String photoUrl) {
        if (photoUrl == null) {
            return;
        }

        if (photoUrl.contains(Constants.APP_URL_RES_PATH)) {
            Glide.with(GoSellApplication.getInstance()).load(Uri.parse(photoUrl))
                    .placeholder(R.drawable.place_holder_default_image).centerCrop().into(mImageView);
        } else {
            Glide.with(GoSellApplication.getInstance()).load(photoUrl)
                    .placeholder(R.drawable.place_holder_default_image).centerCrop().into(mImageView);
        }
    }

    /**
     * Stores the id even when the image view does not exist yet.
     */
    public void setImageResource(int res) {
        imageRes = res;
        if (mImageView != null) {
            mImageView.setImageResource(imageRes);
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
