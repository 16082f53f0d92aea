/*
 * Fetches the shop's service bookings on every resume and on swipe-to-refresh. It fills one shared
 * list that the adapter shows and toggles an empty label. Click handling is attached to each row
 * as it joins the RecyclerView. A click maps the row to its adapter position and starts the detail
 * screen with that booking's id under "BOOKING_ID". All requests join one CompositeDisposable,
 * which onDestroy disposes.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.adapter.ServiceBookingCompleteItemAdapter;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_detail.ServiceBookingHistoryDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ListDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The user's service bookings, newest first, drawn as the booking-complete rows. A row opens the
 * booking's detail; coming back reloads the list, so a cancelled booking shows its new status.
 */
public class ServiceBookingHistoryListActivity extends BaseActivity {

    @BindView(R.id.activity_service_booking_history_list_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_service_booking_history_list_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.activity_service_booking_history_list_srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.activity_service_booking_history_list_rlv_bookings)
    RecyclerView rlvBookings;

    /**
     * Collects every load so onDestroy can stop callbacks that would otherwise touch destroyed
     * views.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * The adapter shows this list and row clicks index into it, so the two always agree; loads
     * replace its content in place and never swap the object.
     */
    private final List<Order> bookings = new ArrayList<>();
    private final ServiceBookingCompleteItemAdapter adapter = new ServiceBookingCompleteItemAdapter();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_history_list;
    }

    @Override
    protected void initView() {
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setTitle(getString(R.string.service_booking_history_title));
        actionBar.setBackBtnClicked(v -> finishActivityWithAnimation());

        rlvBookings.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rlvBookings.addItemDecoration(new ListDividerItemDecoration(this, R.drawable.line_devider_grey));
        rlvBookings.setAdapter(adapter);
        // Listeners are set as rows attach and removed as they detach, so a recycled view never
        // keeps an old handler; the booking is looked up at click time from the row's current
        // position.
        rlvBookings.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(row -> {
                    int position = rlvBookings.getChildAdapterPosition(row);
                    // A row that is being removed, or whose position is not yet known, reports
                    // NO_POSITION, and the tap is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        Intent intent = new Intent(ServiceBookingHistoryListActivity.this, ServiceBookingHistoryDetailActivity.class);
                        // getId() is unboxed here, so every listed booking must carry an id.
                        intent.putExtra("BOOKING_ID", bookings.get(position).getId().longValue());
                        openOtherActivityWithAnimation(intent);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        // Pulling down runs the same load as onResume, and each answer, good or bad, stops the
        // spinner.
        srlRefresh.setOnRefreshListener(this::loadBookings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, not only at creation, picks up changes made on the detail
        // screen.
        loadBookings();
    }

    private void loadBookings() {
        disposable.add(GoSellApi.getGoSellService().getServiceBookings(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<Order>>>() {
                    @Override
                    public void onSuccess(Response<List<Order>> response) {
                        srlRefresh.setRefreshing(false);
                        // Only a successful answer with a body replaces the list; otherwise the
                        // old rows stay and a toast is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            bookings.clear();
                            bookings.addAll(response.body());
                            // The whole data set is reported changed, since a reload may add,
                            // remove or reorder rows.
                            adapter.setServiceOrders(bookings);
                            adapter.notifyDataSetChanged();
                            // The empty label appears only after a successful load that returned
                            // zero bookings.
                            tvEmpty.setVisibility(bookings.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on failure as well, or a pull-to-refresh would
                        // keep spinning.
                        srlRefresh.setRefreshing(false);
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }
}
