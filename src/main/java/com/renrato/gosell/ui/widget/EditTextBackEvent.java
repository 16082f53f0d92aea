package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search bar's EditText. EditTextImeBackListener is the callback for closing its keyboard
 * with back.
 */
public class EditTextBackEvent extends AppCompatEditText {

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EditTextImeBackListener {
        void onImeBack(EditTextBackEvent ctrlView);
    }
}
