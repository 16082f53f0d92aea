package com.renrato.gosell.ui.modules.booking.service_detail;

import android.app.Activity;

/**
 * Stand-in of the service detail issue's screen; only its name is used here.
 */
public class ServiceDetailActivity extends Activity {
}
