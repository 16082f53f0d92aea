/*
 * Inflates a vertical title, text and error row into itself and keeps the three TextViews for the
 * setters and getters. The title and error texts are read from styled attributes at construction.
 * showError and setTextSelected switch the error line's visibility, and taps anywhere on the view
 * go to the item click listener.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;

/**
 * Tap-to-pick field: a title, the picked text and an error line shown by showError. The title and
 * error come from the layout (bsl_title, bsl_error) until set in code.
 */
public class BeecowSelectList extends LinearLayout {

    private TextView mTvTitle;

    private TextView mTvText;

    private TextView mTvError;

    public BeecowSelectList(Context context) {
        super(context);
        // With null attributes, getString returns null for both texts, so the title and error
        // start empty.
        init(null);
    }

    public BeecowSelectList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated children straight into this layout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_beecow_select_list, this, true);
        mTvTitle = findViewById(R.id.beecow_select_list_tv_title);
        mTvText = findViewById(R.id.beecow_select_list_tv_text);
        mTvError = findViewById(R.id.beecow_select_list_tv_error);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BeecowSelectList);
        mTvTitle.setText(a.getString(R.styleable.BeecowSelectList_bsl_title));
        mTvError.setText(a.getString(R.styleable.BeecowSelectList_bsl_error));
        // The TypedArray goes back to the shared pool and must not be read after this.
        a.recycle();
    }

    /**
     * Registers on the whole view, replacing any click listener set on it before.
     */
    public void setItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    public void setError(String error) {
        mTvError.setText(error);
    }

    /**
     * Only shows the line; its text is whatever setError or bsl_error left, and it stays visible
     * until setTextSelected hides it.
     */
    public void showError() {
        mTvError.setVisibility(VISIBLE);
    }

    /**
     * A new pick also clears a shown error.
     */
    public void setTextSelected(String text) {
        mTvText.setText(text);
        mTvError.setVisibility(GONE);
    }

    public String getText() {
        return mTvText.getText().toString();
    }
}
