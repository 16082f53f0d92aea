/*
 * Wraps one AlertDialog.Builder so a dialog can be set up by chained calls. newInstance creates
 * the builder for the given Context, and each setter passes its value to that builder and returns
 * the same factory. show then builds and displays the dialog from the settings made so far, so
 * every setter has to be called before show.
 */
package com.renrato.gosell.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Fluent wrapper around an AlertDialog builder.
 */
public class DialogFactory {

    /**
     * Holds every setting until show. The factory never hands it out, so callers can only change
     * it through the chained setters.
     */
    private final AlertDialog.Builder builder;

    private DialogFactory(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogFactory newInstance(Context context) {
        return new DialogFactory(context);
    }

    public DialogFactory setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogFactory setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogFactory setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public DialogFactory setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogFactory setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void show() {
        builder.show();
    }
}
