package com.renrato.gosell.ui.modules.tabs.me.order_history;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The orders issue's list of the user's orders; this smallest version lets the account tab's row build.
 */
public class OrderHistoryActivity extends AppCompatActivity {
}
