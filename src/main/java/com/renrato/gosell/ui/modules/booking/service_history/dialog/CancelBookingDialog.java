/*
 * Builds one of two alert dialogs, chosen by isConfirm. One is a cancel confirmation whose
 * positive button calls the listener; the other is a failure notice with only OK. The caller sets
 * the listener and then calls showDialog.
 */
package com.renrato.gosell.ui.modules.booking.service_history.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrato.gosell.R;

/**
 * Asks whether to cancel a booking (isConfirm true), or tells why the cancel failed (false).
 */
public class CancelBookingDialog extends DialogFragment {

    public interface CancelBookingDialogListener {
        void onConfirm();
    }

    /**
     * Held only in a field, not in the arguments. A copy rebuilt by the framework through the
     * no-argument constructor has it false and so shows the failure notice.
     */
    private boolean isConfirm;
    private CancelBookingDialogListener listener;

    /**
     * The framework needs this constructor when it recreates the fragment.
     */
    public CancelBookingDialog() {
    }

    public CancelBookingDialog(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setCancelBookingDialogListener(CancelBookingDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.service_booking_cancel);
        if (isConfirm) {
            builder.setMessage(R.string.service_booking_cancel_confirm)
                    .setNegativeButton(R.string.service_booking_close, null)
                    .setPositiveButton(R.string.service_booking_cancel, (dialog, which) -> {
                        // The listener is not kept across recreation, so it may be null here.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    });
        } else {
            builder.setMessage(R.string.service_booking_cancel_failed)
                    .setPositiveButton(R.string.service_booking_ok, null);
        }
        return builder.create();
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Tagged with the class's simple name.
        show(fragmentManager, CancelBookingDialog.class.getSimpleName());
    }
}
