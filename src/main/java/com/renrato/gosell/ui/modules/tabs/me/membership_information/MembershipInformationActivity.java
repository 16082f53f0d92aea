/*
 * Lists the store's membership levels from the intent and marks the user's level in the shop's
 * primary colour. One row is inflated per level, showing its name, discount percentage and
 * formatted minimum spend. The line above the list names the user's level, or says there is none
 * when the MembershipLevel extra is missing.
 */
package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.model.MembershipLevel;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;

/**
 * The store's membership levels (extra MembershipList) with the user's level (extra
 * MembershipLevel, none below every level) in the shop's colour.
 */
public class MembershipInformationActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_membership_information;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_membership_information_action_bar);
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setTitle(getString(R.string.membership_information_title));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        // Read without a null check, so the MembershipList extra must be present; an empty list
        // just shows no rows.
        ArrayList<MembershipLevel> levels = getIntent().getParcelableArrayListExtra("MembershipList");
        MembershipLevel userLevel = getIntent().getParcelableExtra("MembershipLevel");
        TextView tvUserLevel = findViewById(R.id.activity_membership_information_tv_user_level);
        tvUserLevel.setText(userLevel == null ? getString(R.string.membership_information_no_level)
                : getString(R.string.membership_information_user_profile, userLevel.getName()));
        LinearLayout llLevels = findViewById(R.id.activity_membership_information_ll_levels);
        for (MembershipLevel level : levels) {
            TextView tvLevel = (TextView) getLayoutInflater().inflate(R.layout.item_membership_level, llLevels, false);
            tvLevel.setText(getString(R.string.membership_information_level, level.getName(), level.getDiscountPercent(),
                    BCNumberFormat.formatPrice(level.getMinSpend())));
            // Matched by id, not by reference, because each extra is unparcelled into separate
            // objects.
            if (userLevel != null && userLevel.getId() == level.getId()) {
                tvLevel.setTextColor(colorPrimaryConfig);
            }
            llLevels.addView(tvLevel);
        }
    }
}
