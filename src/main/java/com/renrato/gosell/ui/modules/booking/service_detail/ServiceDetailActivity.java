/*
 * Fetches one item by id for the configured shop, in the user's chosen language, fills the screen
 * with it and opens booking on Book. initView starts the request under a loading dialog. On data,
 * showService stores the model, binds the views and enables Book. On error, only a toast is shown.
 * onBookClick reads the stored model, so it depends on an earlier successful load. onDestroy
 * clears the request's subscription.
 */
package com.renrato.gosell.ui.modules.booking.service_detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Desc;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Images;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * A service's details (extra "Detail_ItemId"): gallery, name, price, its locations with their time
 * slots, and its description. Book starts the booking flow with the service. The screen is single
 * top, so the booking result and the service cart come back to it (CLEAR_TOP, no extras) with its
 * service kept.
 */
public class ServiceDetailActivity extends BaseActivity {

    @BindView(R.id.activity_service_detail_action_bar)
    ActionBarBasic actionBarBasic;
    @BindView(R.id.activity_service_detail_images)
    ItemDetail_Images mImages;
    @BindView(R.id.activity_service_detail_tv_name)
    TextView tvName;
    @BindView(R.id.activity_service_detail_tv_price)
    TextView tvPrice;
    @BindView(R.id.activity_service_detail_ll_locations)
    LinearLayout llLocations;
    @BindView(R.id.activity_service_detail_desc)
    ItemDetail_Desc mDesc;
    @BindView(R.id.activity_service_detail_btn_book)
    TextView btnBook;

    /**
     * Holds the item request. onDestroy clears it so its callbacks do not reach a destroyed
     * screen.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Null until showService runs; onBookClick passes it on as is.
     */
    private GSProductModel service;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void initView() {
        actionBarBasic.setBackgroundColor(colorPrimaryConfig);
        actionBarBasic.setBackBtnClicked(v -> onBackPressed());
        mImages.initAdapter(this);

        // -1 when the extra is missing; the request is still sent with that id.
        long itemId = getIntent().getLongExtra("Detail_ItemId", -1);
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        // Shown before subscribing, and hidden in both callbacks.
        showLoadingDialog();
        disposable.add(GoSellApi.getGoSellService().getItemDetail(shopId, itemId, AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<GSProductModel>>() {
                    @Override
                    public void onData(Response<GSProductModel> response) {
                        hideLoadingDialog();
                        showService(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        // On failure nothing is bound, so service stays null and Book is not
                        // enabled here.
                        GoSellToast.shortMessage(R.string.detail_not_available);
                    }
                }));
    }

    private void showService(GSProductModel item) {
        service = item;
        actionBarBasic.setTitle(item.getName());
        mImages.bindView(item);
        tvName.setText(item.getName());
        tvPrice.setText(item.getNewPriceString());
        // Makes one row per location, in the map's iteration order. A key "Hall A" with slots
        // ["09:00", "10:30"] gives the row "Hall A: 09:00, 10:30".
        for (Map.Entry<String, List<String>> location : item.getServiceLocationTimeSlots().entrySet()) {
            // Inflated with attachToRoot false so it takes llLocations' layout params; it is then
            // added explicitly below.
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_service_detail_location, llLocations, false);
            row.setText(location.getKey() + ": " + TextUtils.join(", ", location.getValue()));
            llLocations.addView(row);
        }
        mDesc.bindView(item.getDescription());
        // Enabled only after everything above has been bound.
        btnBook.setEnabled(true);
    }

    @OnClick(R.id.activity_service_detail_btn_book)
    void onBookClick() {
        // The model reaches the booking screen through a static field, not the intent, so it must
        // be set before the activity starts.
        ServiceBookingActivity.gsServiceModel = service;
        Intent intent = new Intent(this, ServiceBookingActivity.class);
        intent.putExtra("SERVICE_ACTION_TYPE", "BOOK_NOW");
        openOtherActivityWithAnimation(intent);
    }

    @Override
    protected void onDestroy() {
        // clear disposes the request but leaves the container usable.
        disposable.clear();
        super.onDestroy();
    }
}
