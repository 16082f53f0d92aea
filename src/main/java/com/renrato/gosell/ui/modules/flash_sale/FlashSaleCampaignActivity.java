package com.renrato.gosell.ui.modules.flash_sale;

import android.app.Activity;

/**
 * Stand-in of the products issue's flash-sale screen; only its name is used here.
 */
public class FlashSaleCampaignActivity extends Activity {
}
