/*
 * Shows one page of rewards, active or past, picked by the RewardType in its arguments. Both pages
 * observe the same RewardViewModel held by the activity, so one load fills both. Each fragment
 * filters the shared list into its own rewards field, which the inner adapter reads, and shows an
 * empty text when nothing is left. Tapping Use on an active reward starts CartListingActivity with
 * the reward code and a From flag.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.RewardType;
import com.renrato.gosell.ui.modules.rewards.model.RewardModel;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The active or the past rewards of RewardActivity's view model. Using an active reward opens the
 * product or the service cart with its code.
 */
public class RewardFragment extends BaseFragment {
    private static final String REWARD_TYPE = "RewardType";

    /**
     * A filtered copy that the adapter reads, refilled on each update of the shared list.
     */
    private final List<RewardModel> rewards = new ArrayList<>();

    /**
     * The only place REWARD_TYPE is set; initView reads it back and needs these arguments to
     * exist.
     */
    public static Fragment getFragment(RewardType type) {
        RewardFragment fragment = new RewardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(REWARD_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_reward;
    }

    @Override
    protected void initView(View root) {
        // Any type other than ACTIVE_REWARD makes this the past page.
        boolean active = getArguments().getSerializable(REWARD_TYPE) == RewardType.ACTIVE_REWARD;
        RecyclerView list = root.findViewById(R.id.fragment_reward_rv);
        TextView tvEmpty = root.findViewById(R.id.fragment_reward_tv_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RewardAdapter());
        // ViewModelProvider on the activity gives both pages the same instance. Observing with the
        // view's lifecycle stops updates once this view is destroyed.
        new ViewModelProvider(requireActivity()).get(RewardViewModel.class).getLiveDataRewards().observe(getViewLifecycleOwner(), all -> {
            rewards.clear();
            // A null list, which the view model sets after a failed load, leaves the page empty
            // with the empty text showing.
            if (all != null) {
                for (RewardModel reward : all) {
                    // The active page keeps only status ACTIVE. The past page keeps every other
                    // status, including USED, EXPIRED and a null status.
                    if ("ACTIVE".equals(reward.getStatus()) == active) {
                        rewards.add(reward);
                    }
                }
            }
            list.getAdapter().notifyDataSetChanged();
            tvEmpty.setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void useReward(RewardModel reward) {
        Intent intent = new Intent(getContext(), CartListingActivity.class);
        // From is 1 for a reward that applies to SERVICE and 0 for anything else, including a null
        // appliesTo.
        intent.putExtra("From", "SERVICE".equals(reward.getAppliesTo()) ? 1 : 0);
        intent.putExtra("RewardCode", reward.getCode());
        mActivity.openOtherActivityWithAnimation(intent);
    }

    private class RewardAdapter extends RecyclerView.Adapter<RewardViewHolder> {
        @Override
        public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RewardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false));
        }

        @Override
        public void onBindViewHolder(RewardViewHolder holder, int position) {
            RewardModel reward = rewards.get(position);
            holder.tvName.setText(reward.getName());
            holder.tvDescription.setText(reward.getDescription());
            // Shows the code and the expiry date; the date is given as UTC and shown as
            // day/month/year.
            holder.tvCode.setText(getString(R.string.reward_code_until, reward.getCode(),
                    DateHelper.formatDateFromStringDateUTC(reward.getExpiryDate(), "dd/MM/yyyy")));
            boolean active = "ACTIVE".equals(reward.getStatus());
            // The label reads Use for ACTIVE, Used for USED and Expired for any other status.
            holder.tvUse.setText(active ? R.string.reward_use : "USED".equals(reward.getStatus()) ? R.string.reward_used : R.string.reward_expired);
            // Non-active rows set a null listener, so a recycled holder doesn't keep the click of
            // a previous active reward.
            holder.tvUse.setOnClickListener(active ? v -> useReward(reward) : null);
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }
    }

    private static class RewardViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        final TextView tvDescription;

        final TextView tvCode;

        final TextView tvUse;

        RewardViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_reward_tv_name);
            tvDescription = itemView.findViewById(R.id.item_reward_tv_description);
            tvCode = itemView.findViewById(R.id.item_reward_tv_code);
            tvUse = itemView.findViewById(R.id.item_reward_tv_use);
        }
    }
}
