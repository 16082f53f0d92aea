/*
 * Acts as a simple action bar that inflates its own layout and keeps its back image, title text
 * and right image. Each setter forwards to one of those children, so all three must exist in the
 * layout.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.R;

/**
 * Plain action bar: back button, title and a right button that stays hidden until it gets an icon.
 */
public class ActionBarBasic extends RelativeLayout {

    private ImageView mImgBack;

    private TextView mTvTitle;

    private ImageView mImgRight;

    public ActionBarBasic(Context context) {
        super(context);
        init();
    }

    public ActionBarBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        // Inflating must come before the findViewById calls that look them up.
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar_basic, this, true);
        mImgBack = findViewById(R.id.action_bar_basic_img_back);
        mTvTitle = findViewById(R.id.action_bar_basic_tv_title);
        mImgRight = findViewById(R.id.action_bar_basic_img_right);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setBackBtnClicked(OnClickListener listener) {
        mImgBack.setOnClickListener(listener);
    }

    /**
     * This is the only place that makes the right button visible. Nothing here hides it again, so
     * once shown it stays visible and only its icon and listener can be replaced.
     */
    public void setRightButtonIcon(int iconRes, OnClickListener listener) {
        mImgRight.setImageResource(iconRes);
        mImgRight.setOnClickListener(listener);
        mImgRight.setVisibility(VISIBLE);
    }
}
