package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renrato.gosell.utils.FontHelper;

/**
 * TextView in the app font: "bold" when the layout asks for a bold text style, else "regular".
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        boolean isBold = getTypeface() != null && getTypeface().isBold();
        setTypeface(FontHelper.getInstance().getTypeface(isBold ? "bold" : "regular"));
    }
}
