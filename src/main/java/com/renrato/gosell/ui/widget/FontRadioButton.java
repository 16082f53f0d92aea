/*
 * Applies a FontHelper typeface looked up by name and sets "regular" in both constructors, so a
 * typeface style given in the layout is overwritten.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.renrato.gosell.utils.FontHelper;

/**
 * RadioButton in the app font, "regular" until setFont names another one.
 */
public class FontRadioButton extends AppCompatRadioButton {

    public FontRadioButton(Context context) {
        super(context);
        setFont("regular");
    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont("regular");
    }

    /**
     * The name is passed to FontHelper unchanged, and the result replaces the current typeface.
     */
    public void setFont(String fontName) {
        setTypeface(FontHelper.getInstance().getTypeface(fontName));
    }
}
