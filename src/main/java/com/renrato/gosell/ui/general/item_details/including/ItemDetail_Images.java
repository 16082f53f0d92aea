/*
 * Shows a product's images in a swipeable pager with a position counter, or a placeholder when
 * there are none. Each constructor inflates the layout, binds the views and installs a page
 * listener that rewrites the counter on every page change. The owner must call initAdapter before
 * bindView, because both bindView and the listener read the adapter. bindView then fills the
 * adapter, shows or hides the suggestion icon, and resets to the first image.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.adapter.ProductDetailImagePagerAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.SquareImageView;

import java.util.List;

public class ItemDetail_Images extends RelativeLayout {
    @BindView(R.id.item_market_product_detail_images)
    ViewPager productImages;
    @BindView(R.id.item_market_product_detail_image_place_holder)
    SquareImageView mImagePlaceHolder;
    @BindView(R.id.item_market_product_detail_image_icon_beecow_suggest)
    ImageView mIconBeecowSuggest;
    @BindView(R.id.tvImageNumber)
    TextView tvImageNumber;

    private ProductDetailImagePagerAdapter adapter;
    private BaseActivity activityHolder;

    public ItemDetail_Images(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ItemDetail_Images(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_market_product_detail_image, this, false);

        ButterKnife.bind(this, view);

        addView(view);

        productImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the counter adds one: with five images, selecting
                // position 2 shows 3/5.
                tvImageNumber.setText((position+1)+"/"+adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates a fresh adapter on each call and attaches it to the pager, so data from an earlier
     * adapter is not carried over.
     */
    public void initAdapter(BaseActivity activityHolder) {
        this.activityHolder = activityHolder;

        adapter = new ProductDetailImagePagerAdapter(activityHolder);
        productImages.setAdapter(adapter);
    }

    public void bindView(GSProductModel product) {
        GoSellApplication.getInstance().getMobileThemeConfigs();

        List<AmazonImageModel> dataList = product.getLstImages();
        // An empty list shows the placeholder, hides the pager and returns early, which leaves the
        // suggestion icon and counter as they were; a null list throws on size().
        if (dataList.size() <= 0) {
            mImagePlaceHolder.setVisibility(View.VISIBLE);
            productImages.setVisibility(View.GONE);
            return;
        } else {
            adapter.setDatas(dataList);
        }

        if (product.isBeecowSuggest()) {
            mIconBeecowSuggest.setVisibility(View.VISIBLE);
        } else {
            mIconBeecowSuggest.setVisibility(View.GONE);
        }

        // Jumps to the first page and then writes the counter directly, because setCurrentItem(0)
        // on a pager already at page 0 may not fire onPageSelected.
        displayImage(0);
        tvImageNumber.setText("1"+"/"+adapter.getCount());
    }

    public void displayImage(int index) {
        productImages.setCurrentItem(index);
    }

}
