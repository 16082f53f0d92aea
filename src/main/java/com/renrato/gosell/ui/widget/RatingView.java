/*
 * Builds five ImageViews in a horizontal row and keeps them in an array that showRatingStar
 * repaints. A tap stores that star's number, repaints the row, then tells the listener.
 * setNumOfRating only stores the value without repainting, so code that sets a rating must call
 * both.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrato.gosell.R;

/**
 * Row of five stars. Tapping star n fills stars 1..n and reports n.
 */
public class RatingView extends LinearLayout {

    private static final int MAX_STAR = 5;

    private final ImageView[] mStars = new ImageView[MAX_STAR];

    private int mNumOfRating = 0;

    private OnChooseListener mOnChoose;

    public RatingView(Context context) {
        super(context);
        init();
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_STAR; i++) {
            // Captured on each pass so each star's listener reports its own 1-based number.
            final int starNumber = i + 1;
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(v -> {
                setNumOfRating(starNumber);
                showRatingStar(starNumber);
                if (mOnChoose != null) {
                    mOnChoose.onChoose(starNumber);
                }
            });
            mStars[i] = star;
            addView(star);
        }
        // mNumOfRating is still 0 at this point, so every star starts off.
        showRatingStar(mNumOfRating);
    }

    public void setNumOfRating(int numOfRating) {
        mNumOfRating = numOfRating;
    }

    public void showRatingStar(int numOfStar) {
        for (int i = 0; i < MAX_STAR; i++) {
            // For example, numOfStar 3 turns on indexes 0 to 2 and leaves 3 and 4 off; any value
            // above 5 fills all five, and 0 or less fills none.
            mStars[i].setImageResource(i < numOfStar ? R.drawable.ic_widget_star_on : R.drawable.ic_widget_star_off);
        }
    }

    public void setOnChoose(OnChooseListener onChoose) {
        mOnChoose = onChoose;
    }

    public interface OnChooseListener {
        void onChoose(int starNumber);
    }
}
