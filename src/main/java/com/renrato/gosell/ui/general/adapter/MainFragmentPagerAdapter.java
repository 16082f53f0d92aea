/*
 * Serves a caller-supplied list of fragments as pager pages, with titles set separately through
 * setPageTitles. The page count follows the fragment list alone, so the title list may be shorter
 * than the page list.
 */
package com.renrato.gosell.ui.general.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a fixed fragment list. A page without a title gets "".
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed, not copied, so later changes the caller makes to this list change what
     * getItem and getCount return.
     */
    private final List<Fragment> fragments;

    private List<String> pageTitles = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setPageTitles(List<String> pageTitles) {
        this.pageTitles = pageTitles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setPageTitles must not be given null, because this reads its size. With three fragments
        // and the titles ["A", "B"], position 2 falls past the list.
        return position < pageTitles.size() ? pageTitles.get(position) : "";
    }
}
