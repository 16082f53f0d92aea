/*
 * Supplies a ViewPager with one full-size ImageView per image, loaded by Glide from the image's
 * full URL and scaled to fit. setDatas replaces the list and refreshes the pager. Each page view
 * is created in instantiateItem, added to the container and returned as its own key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.AmazonImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the item details gallery: one image each.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {

    private final BaseActivity activity;

    private final List<AmazonImageModel> datas = new ArrayList<>();

    public ProductDetailImagePagerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setDatas(List<AmazonImageModel> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made for each page that is instantiated; no page view is reused.
        ImageView image = new ImageView(activity);
        Glide.with(activity).load(datas.get(position).getFullUrl()).fitCenter().into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
