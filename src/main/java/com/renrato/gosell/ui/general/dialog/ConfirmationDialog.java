/*
 * A confirmation dialog. A factory method puts the texts in the arguments Bundle, and onCreateView
 * reads them back, choosing one-button or two-button mode by whether the single-action key exists.
 * The listener lives only in a field, not in the arguments. A dialog the system recreates
 * therefore has no listener until setListener is called again. Until then its buttons do nothing.
 */
package com.renrato.gosell.ui.general.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrato.gosell.R;

/**
 * Dialog with a title, a message and either one button or a negative and a positive button. The
 * buttons only call the listener; the listener dismisses the dialog.
 */
public class ConfirmationDialog extends DialogFragment {

    /**
     * Keys inside the arguments Bundle. KEY_SINGLE also acts as the mode switch.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SINGLE = "single";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_POSITIVE = "positive";

    /**
     * Null means every button does nothing.
     */
    private ConfirmationDialogListener listener;

    /**
     * One-button form. KEY_SINGLE is stored even when singleActionText is null, and containsKey is
     * still true then, so a null text still gives one-button mode.
     */
    public static ConfirmationDialog getInstance(String title, String message, String singleActionText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_SINGLE, singleActionText);
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Two-button form. It never stores KEY_SINGLE, so onCreateView takes the negative/positive
     * branch.
     */
    public static ConfirmationDialog getInstance(String title, String message, String negativeText, String positiveText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_NEGATIVE, negativeText);
        args.putString(KEY_POSITIVE, positiveText);
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmationDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        // requireArguments throws IllegalStateException if the dialog was built with the plain
        // constructor instead of a getInstance method.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.dialog_confirmation_tv_title)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.dialog_confirmation_tv_message)).setText(args.getString(KEY_MESSAGE));

        TextView btnSingle = view.findViewById(R.id.dialog_confirmation_btn_single);
        TextView btnNegative = view.findViewById(R.id.dialog_confirmation_btn_negative);
        TextView btnPositive = view.findViewById(R.id.dialog_confirmation_btn_positive);
        // The mode depends on whether the key is present, not on its text. Hidden buttons are GONE
        // and take no space.
        if (args.containsKey(KEY_SINGLE)) {
            btnSingle.setText(args.getString(KEY_SINGLE));
            btnNegative.setVisibility(View.GONE);
            btnPositive.setVisibility(View.GONE);
        } else {
            btnNegative.setText(args.getString(KEY_NEGATIVE));
            btnPositive.setText(args.getString(KEY_POSITIVE));
            btnSingle.setVisibility(View.GONE);
        }
        // All three click handlers are set in both modes. Only the visible buttons can be clicked.
        btnSingle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSingleActionClick();
            }
        });
        btnNegative.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeClick();
            }
        });
        btnPositive.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveClick();
            }
        });
        return view;
    }

    /**
     * One callback per button. In one-button mode only onSingleActionClick can fire; in two-button
     * mode only the other two.
     */
    public interface ConfirmationDialogListener {
        void onPositiveClick();

        void onNegativeClick();

        void onSingleActionClick();
    }
}
