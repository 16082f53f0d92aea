package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.renrato.gosell.utils.FontHelper;

/**
 * EditText in the app font: "bold" when the layout asks for a bold text style, else "regular".
 */
public class FontEditText extends AppCompatEditText {

    public FontEditText(Context context) {
        super(context);
        init();
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        boolean isBold = getTypeface() != null && getTypeface().isBold();
        setTypeface(FontHelper.getInstance().getTypeface(isBold ? "bold" : "regular"));
    }
}
