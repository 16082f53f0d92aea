package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The booking issue's list of the user's bookings; this smallest version lets the account tab's row build.
 */
public class ServiceBookingHistoryListActivity extends AppCompatActivity {
}
