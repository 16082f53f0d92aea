package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The orders issue's list of the user's orders; this smallest version lets the account tab's row build.
 */
public class OrderHistoryListActivity extends AppCompatActivity {
}
