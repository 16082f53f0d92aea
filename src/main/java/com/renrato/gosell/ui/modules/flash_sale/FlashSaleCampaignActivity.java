/*
 * Asks the shop service for the flash-sale slots of one date and adds one tab per slot, labelled
 * with its start and end times. Selecting a tab rebuilds the product grid for that slot. The
 * slot's status and times set the status text and countdown, with toMillis turning the server's
 * UTC strings into milliseconds. Product taps come back through onFlashSaleItemClick and go to the
 * redirect center.
 */
package com.renrato.gosell.ui.modules.flash_sale;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.flash_sale.adapter.FlashSaleProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.CountDownTimerView;
import com.renrato.gosell.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * The flash sales of a day (extra "SELECTED_DATE", "yyyy-MM-dd"): one tab per time slot, showing
 * the slot's products and the time left until it ends (running) or starts (to come).
 */
public class FlashSaleCampaignActivity extends BaseActivity implements FlashSaleProductAdapter.CallBackListener {
    private TabLayout mTabLayout;
    private TextView mTvStatus;
    private CountDownTimerView mCountDownTimerView;
    private RecyclerView mRecyclerView;
    private View mTvEmpty;

    /**
     * Slots in tab order: tab n shows element n, so the list and the tabs must be filled in the
     * same order.
     */
    private List<FlashSaleCampaignModel> mCampaigns = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_flash_sale_campaign;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_flash_sale_campaign_action_bar);
        actionBar.setTitle(getString(R.string.flash_sale_title));
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setBackBtnClicked(v -> finishActivityWithAnimation());
        mTabLayout = findViewById(R.id.activity_flash_sale_campaign_tabs);
        mTvStatus = findViewById(R.id.activity_flash_sale_campaign_tv_status);
        mCountDownTimerView = findViewById(R.id.activity_flash_sale_campaign_count_down);
        mRecyclerView = findViewById(R.id.activity_flash_sale_campaign_recycler_view);
        mTvEmpty = findViewById(R.id.activity_flash_sale_campaign_tv_empty);
        // Products are laid out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Only selection acts; reselecting the tab on screen leaves its grid and countdown as they
        // are.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showCampaign(mCampaigns.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The dialog is hidden in both callbacks below.
        showLoadingDialog();
        GoSellApi.getGoSellService()
                .getFlashSaleCampaigns(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), getIntent().getStringExtra("SELECTED_DATE"))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<FlashSaleCampaignModel>>>() {
                    @Override
                    public void onData(Response<List<FlashSaleCampaignModel>> response) {
                        hideLoadingDialog();
                        // The list is replaced before any tab is added, because adding the first
                        // tab already selects it and reads element 0.
                        mCampaigns = response.body();
                        mTvEmpty.setVisibility(mCampaigns.isEmpty() ? View.VISIBLE : View.GONE);
                        // Adding the first tab selects it, which shows its slot.
                        for (FlashSaleCampaignModel campaign : mCampaigns) {
                            // Each label joins start and end in HH:mm form, such as "09:00 -
                            // 11:00".
                            mTabLayout.addTab(mTabLayout.newTab().setText(DateHelper.formatDateFromStringDateUTC(campaign.getStartTime(), "HH:mm")
                                    + " - " + DateHelper.formatDateFromStringDateUTC(campaign.getEndTime(), "HH:mm")));
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        // A failed load shows the empty label and adds no tabs.
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showCampaign(FlashSaleCampaignModel campaign) {
        // Each selection builds a fresh adapter, which gets the slot's status when it is
        // constructed.
        FlashSaleProductAdapter adapter = new FlashSaleProductAdapter(campaign.getStatus());
        adapter.setData(campaign.getItems());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        // The status decides what counts down: a running slot counts to its end, a past slot shows
        // no timer, and any other status, null included, counts to its start.
        if ("FLASH_SALE_CURRENT".equals(campaign.getStatus())) {
            mTvStatus.setText(R.string.flash_sale_ends_in);
            mCountDownTimerView.setVisibility(View.VISIBLE);
            mCountDownTimerView.start(toMillis(campaign.getEndTime()));
        } else if ("FLASH_SALE_PAST".equals(campaign.getStatus())) {
            mTvStatus.setText(R.string.flash_sale_ended);
            mCountDownTimerView.setVisibility(View.GONE);
        } else {
            mTvStatus.setText(R.string.flash_sale_starts_in);
            mCountDownTimerView.setVisibility(View.VISIBLE);
            mCountDownTimerView.start(toMillis(campaign.getStartTime()));
        }
    }

    /**
     * A UTC time of the server ("yyyy-MM-dd'T'HH:mm:ss...") in milliseconds, 0 when unreadable.
     */
    public static long toMillis(String utcTime) {
        // A new parser is made on each call, since SimpleDateFormat is not thread-safe and this
        // method is public and static.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse(String) reads only as much text as the pattern needs, so fractional seconds or
            // a zone suffix after the seconds do not make it fail; the text is read as UTC
            // whatever the device's zone.
            return parser.parse(utcTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Opens the product, on the flash-sale model when there is one.
     */
    @Override
    public void onFlashSaleItemClick(FlashSaleItem item) {
        // A product with a model is addressed as item id, dash, model id, so item 12 with model 5
        // gives "12-5"; a model id of zero or less gives just "12".
        GoSellActionRedirectCenter.getInstance(this).clickWithDestination(item.itemName, GoSellActionRedirectCenter.DESTINATION_PRODUCT,
                item.modelId > 0 ? item.itemId + "-" + item.modelId : String.valueOf(item.itemId));
    }
}
