package com.renrato.gosell.ui.general.item_details;

import android.app.Activity;

/**
 * Stand-in of the product detail issue's screen; only its name is used here.
 */
public class ItemDetailsActivity extends Activity {
}
