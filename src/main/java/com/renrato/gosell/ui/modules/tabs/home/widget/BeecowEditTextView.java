/*
 * Combines an EditText and an error line stacked vertically. Their hint and error text come from
 * the layout attributes. The error stays hidden until showError is called, and any later edit
 * hides it again. The error text is fixed when the view is built, so showError only changes
 * visibility.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;

/**
 * Text input with an error line. Hint and error text come from the layout (bet_hint, bet_error);
 * showError shows the error line until the text changes.
 */
public class BeecowEditTextView extends LinearLayout {

    private EditText mEditText;

    private TextView mTvError;

    public BeecowEditTextView(Context context) {
        super(context);
        // Created from code there are no attributes, so the hint and error text come out null.
        init(null);
    }

    public BeecowEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Set before inflating, so the edit field and the error line stack from top to bottom.
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_beecow_edit_text_view, this, true);
        mEditText = findViewById(R.id.beecow_edit_text_view_edt);
        mTvError = findViewById(R.id.beecow_edit_text_view_tv_error);

        // With null attrs the TypedArray holds only defaults, so getString returns null. The array
        // must be recycled after reading, which the code does straight away.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BeecowEditTextView);
        mEditText.setHint(a.getString(R.styleable.BeecowEditTextView_bet_hint));
        mTvError.setText(a.getString(R.styleable.BeecowEditTextView_bet_error));
        a.recycle();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the error on any change to the text, including a change made from code, so
                // showError must run again after the next check.
                mTvError.setVisibility(GONE);
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * Shows the text set from bet_error. No message can be passed in here.
     */
    public void showError() {
        mTvError.setVisibility(VISIBLE);
    }
}
