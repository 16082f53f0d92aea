/*
 * Starts the drawable's animation each time the view is attached to a window, so animated
 * drawables run without the caller starting them; drawables that are not Animatable are left as
 * they are.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that plays its drawable's animation while it is shown.
 */
public class AnimationImageView extends AppCompatImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This check runs only on attach, so a drawable set while the view is already attached is
        // not started here.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }
}
