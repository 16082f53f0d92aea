package com.renrato.gosell.ui.general.activity;

import android.app.Activity;

/**
 * Stand-in of the home issue's screen that hosts a web page; only its name is used here.
 */
public class GeneralFragmentContainerActivity extends Activity {
}
