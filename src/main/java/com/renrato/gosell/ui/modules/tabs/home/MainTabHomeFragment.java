package com.renrato.gosell.ui.modules.tabs.home;

import androidx.fragment.app.Fragment;

/**
 * Stand-in of the home issue's fragment; only its enums are used here.
 */
public class MainTabHomeFragment extends Fragment {

    public enum MarketType {
        DEAL,
        PRODUCT
    }

    public enum CategoryType {
        PRODUCT
    }
}
