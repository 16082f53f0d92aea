/*
 * Binds the four views of the booking history screen to the activity's fields by id and sets them
 * back to null on unbind. Views are looked up in the activity's window or in a given root view.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingHistoryListActivity_ViewBinding implements Unbinder {
    private ServiceBookingHistoryListActivity target;

    @UiThread
    public ServiceBookingHistoryListActivity_ViewBinding(ServiceBookingHistoryListActivity target) {
        // With no root given, the lookup runs over the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceBookingHistoryListActivity_ViewBinding(ServiceBookingHistoryListActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_list_action_bar, "field 'actionBar'", ActionBarBasic.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_list_tv_empty, "field 'tvEmpty'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_list_srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rlvBookings = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_list_rlv_bookings, "field 'rlvBookings'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceBookingHistoryListActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the activity object lives on.
        target.actionBar = null;
        target.tvEmpty = null;
        target.srlRefresh = null;
        target.rlvBookings = null;
    }
}
