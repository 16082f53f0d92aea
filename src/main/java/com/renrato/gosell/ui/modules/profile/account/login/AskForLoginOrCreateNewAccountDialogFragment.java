/*
 * Dialog asking a guest to sign in or sign up, with a message supplied by the caller. newInstance
 * stores the message and the listener in plain fields. onCreateView reads those fields to fill the
 * text and wire the login, create-account and cancel buttons, and showDialog then shows the
 * dialog. The listener must be non-null, since every button calls it.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrato.gosell.R;

/**
 * Asks a guest to log in or create an account before going on; each choice closes the dialog
 * and goes to the listener.
 */
public class AskForLoginOrCreateNewAccountDialogFragment extends DialogFragment {
    private String message;
    private AskForLoginOrCreateNewAccountDialogListener listener;

    /**
     * Builds the dialog with its message and listener; use this instead of the constructor, which
     * leaves both fields null.
     */
    public static AskForLoginOrCreateNewAccountDialogFragment newInstance(String message, AskForLoginOrCreateNewAccountDialogListener listener) {
        AskForLoginOrCreateNewAccountDialogFragment dialog = new AskForLoginOrCreateNewAccountDialogFragment();
        dialog.message = message;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_ask_for_login_or_create_new_account, container, false);
        ((TextView) root.findViewById(R.id.dialog_ask_for_login_tv_message)).setText(message);
        // dismiss runs before the listener call, so a listener that opens another screen or dialog
        // does so with this one already closed.
        root.findViewById(R.id.dialog_ask_for_login_btn_login).setOnClickListener(v -> {
            dismiss();
            listener.onAskForLoginOrCreateNewAccountDialogBtnLoginClicked();
        });
        root.findViewById(R.id.dialog_ask_for_login_btn_create_account).setOnClickListener(v -> {
            dismiss();
            listener.onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked();
        });
        root.findViewById(R.id.dialog_ask_for_login_btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onAskForLoginOrCreateNewAccountDialogBtnCancelClicked();
        });
        return root;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    public interface AskForLoginOrCreateNewAccountDialogListener {
        void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked();

        void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked();

        void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked();

        void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isContinueGuestCheckout);
    }
}
