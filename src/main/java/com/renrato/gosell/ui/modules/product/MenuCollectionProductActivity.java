package com.renrato.gosell.ui.modules.product;

import android.app.Activity;

/**
 * Stand-in of the products issue's collection screen; only its name is used here.
 */
public class MenuCollectionProductActivity extends Activity {
}
