package com.renrato.gosell.ui.general.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home issue's screen of web and shop pages; this smallest version lets the account tab's "about" build.
 */
public class GeneralFragmentContainerActivity extends AppCompatActivity {
}
