/*
 * Inflates a horizontal row of back button, search field and cancel button, then wires the field's
 * text watcher, editor action and click, plus the cancel button, to one optional listener. A
 * second, plain click listener on the field runs after the main one. Cancel clears the text, hides
 * the keyboard and then notifies. Because clearing runs the text watcher, the listener hears
 * onSearchInTyping with an empty string before onCancelSearch. Callers change the field and back
 * button directly through their getters.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renrato.gosell.R;

/**
 * Search field with a back button (hidden until a caller shows it) and a cancel button. The
 * listener hears each text change, the keyboard's search action, taps on the field and cancel.
 */
public class GoSellSearchBar extends LinearLayout {

    private View mBtnBack;

    private EditText mEdtSearch;

    private View mBtnCancel;

    private OnBeecowSearchBarListener mListener;

    private OnClickListener mInputSearchClickListener;

    public GoSellSearchBar(Context context) {
        super(context);
        init();
    }

    public GoSellSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_go_sell_search_bar, this, true);
        mBtnBack = findViewById(R.id.go_sell_search_bar_btn_back);
        mEdtSearch = findViewById(R.id.go_sell_search_bar_edt_search);
        mBtnCancel = findViewById(R.id.go_sell_search_bar_btn_cancel);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including those made by setText and clearSearch, not
                // only on typing.
                if (mListener != null) {
                    mListener.onSearchInTyping(s.toString());
                }
            }
        });
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action. Any other action, or a missing listener,
            // returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && mListener != null) {
                mListener.onSubmit(getText());
                return true;
            }
            return false;
        });
        // Both listeners are called, the main one first, and either may be null.
        mEdtSearch.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
            if (mInputSearchClickListener != null) {
                mInputSearchClickListener.onClick(v);
            }
        });
        mBtnCancel.setOnClickListener(v -> {
            clearSearch();
            hideKeyboard();
            if (mListener != null) {
                mListener.onCancelSearch();
            }
        });
    }

    public void setListener(OnBeecowSearchBarListener listener) {
        mListener = listener;
    }

    public void setInputSearchClickListener(OnClickListener clickListener) {
        mInputSearchClickListener = clickListener;
    }

    public void setBtnCancelVisible(boolean isShow) {
        mBtnCancel.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setHint(int hintRes) {
        mEdtSearch.setHint(hintRes);
    }

    /**
     * For example "city" gives the hint "Search in city".
     */
    public void setHintSearchIn(String searchIn) {
        mEdtSearch.setHint(getContext().getString(R.string.widget_search_bar_hint_search_in, searchIn));
    }

    public EditText getSearchEditText() {
        return mEdtSearch;
    }

    public View getBackButton() {
        return mBtnBack;
    }

    public String getText() {
        return mEdtSearch.getText().toString();
    }

    public void setText(String text) {
        mEdtSearch.setText(text);
        // Moves the cursor to the end so typing continues after the new text.
        mEdtSearch.setSelection(mEdtSearch.length());
    }

    /**
     * Like any other change, this runs the text watcher, so the listener hears an empty string.
     */
    public void clearSearch() {
        mEdtSearch.setText("");
    }

    public void requestFocusSearch() {
        mEdtSearch.requestFocus();
    }

    public void clearFocusSearch() {
        mEdtSearch.clearFocus();
    }

    /**
     * Focus is requested first because the keyboard is shown for the focused view. SHOW_IMPLICIT
     * asks for the keyboard without forcing it.
     */
    public void showKeyboard() {
        mEdtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null while the bar is detached, and then no keyboard is hidden.
        imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
    }

    /**
     * onClick is for taps on the text field. onSubmit gets the current text when the keyboard's
     * search action is pressed.
     */
    public interface OnBeecowSearchBarListener {
        void onCancelSearch();

        void onSearchInTyping(String s);

        void onSubmit(String s);

        void onClick();
    }
}
