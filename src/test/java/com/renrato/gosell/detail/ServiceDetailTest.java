/*
 * Drives the service detail screen through one scenario. It opens the screen for service 201 with
 * the extras other screens send and waits until Book is enabled. It checks the name and the time
 * slots of each location. It presses Book and checks both the booking intent and the static
 * service model that ServiceBookingActivity reads. Last, it delivers an intent with no extras and
 * checks that the screen still holds service 201.
 */
package com.renrato.gosell.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Service detail: the service with its locations and time slots; Book hands the service to the
 * booking flow; coming back with CLEAR_TOP keeps the service.
 */
public class ServiceDetailTest extends ShopTest {

    @Test
    public void showsTheServiceAndBooksItAndKeepsItWhenReopened() throws Exception {
        Activity main = startApp();
        Intent intent = new Intent(main, ServiceDetailActivity.class);
        // From holds the caller's class as Class.toString() gives it, which is the same form the
        // redirect center sends, so the screen sees an ordinary launch.
        intent.putExtra("From", main.getClass().toString());
        intent.putExtra("Detail_ItemId", 201L);
        ActivityController<ServiceDetailActivity> controller = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup();
        ServiceDetailActivity detail = controller.get();
        // Book being enabled is the condition waited on before any view is read, so the name and
        // location checks run after the service has been shown.
        waitFor(() -> detail.findViewById(R.id.activity_service_detail_btn_book).isEnabled());

        assertEquals("Tea Ceremony Class", ((TextView) detail.findViewById(R.id.activity_service_detail_tv_name)).getText().toString());
        ViewGroup locations = detail.findViewById(R.id.activity_service_detail_ll_locations);
        // There is one TextView per location, in child order, each holding the branch name, a
        // colon and then its slots joined by ", ".
        assertEquals("District 1 Branch: 09:00, 14:00", ((TextView) locations.getChildAt(0)).getText().toString());
        assertEquals("District 3 Branch: 10:00, 16:00", ((TextView) locations.getChildAt(1)).getText().toString());

        detail.findViewById(R.id.activity_service_detail_btn_book).performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceBookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("BOOK_NOW", booking.getStringExtra("SERVICE_ACTION_TYPE"));
        // Book hands the service over through a static field on ServiceBookingActivity, not
        // through an intent extra, so the test reads the field directly.
        assertEquals(201, ServiceBookingActivity.gsServiceModel.getId());
        // getModelId maps a branch and a slot to a model id: District 3 Branch at 10:00 must
        // resolve to 5017.
        assertEquals(Long.valueOf(5017), ServiceBookingActivity.gsServiceModel.getModelId("District 3 Branch", "10:00"));

        // The booking result and the service cart come back with CLEAR_TOP and no extras.
        ActivityInfo info = detail.getPackageManager().getActivityInfo(new ComponentName(detail, ServiceDetailActivity.class), PackageManager.GET_META_DATA);
        // newIntent only reaches this same instance because the launch mode is single-top, so the
        // checks below mean something only while this holds.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // The delivered intent has CLEAR_TOP and no Detail_ItemId. The assertions show that the
        // activity keeps its first intent and its shown name.
        controller.newIntent(new Intent(detail, ServiceDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertEquals(201, detail.getIntent().getLongExtra("Detail_ItemId", -1));
        assertEquals("Tea Ceremony Class", ((TextView) detail.findViewById(R.id.activity_service_detail_tv_name)).getText().toString());
    }
}
