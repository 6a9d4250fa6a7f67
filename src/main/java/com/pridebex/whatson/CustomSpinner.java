package com.pridebex.whatson;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressLint({"AppCompatCustomView"})
public final class CustomSpinner extends Spinner {
    // Notified whenever the dropdown opens or closes; may be null.
    public SpinnerEventsListener listener;
    public boolean opened;

    public interface SpinnerEventsListener {
        void onSpinnerClosed(Spinner spinner);

        void onSpinnerOpened(Spinner spinner);
    }

    public CustomSpinner(Context context) {
        super(context);
    }

    public final boolean isOpened() {
        return this.opened;
    }

    // Clearing opened first means later focus gains do not report the same close again.
    public final void performClosedEvent() {
        this.opened = false;
        SpinnerEventsListener spinnerEventsListener = this.listener;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerClosed(this);
        }
    }

    public final void setSpinnerEventsListener(SpinnerEventsListener spinnerEventsListener) {
        this.listener = spinnerEventsListener;
    }

    @Override
    public boolean performClick() {
        // Marked open before the listener runs and before the popup is shown, so the focus change
        // that follows can be matched to this open.
        this.opened = true;
        SpinnerEventsListener spinnerEventsListener = this.listener;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    // The dropdown closing returns window focus to the spinner
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus events while the dropdown is not open are ignored.
        if (isOpened() && hasWindowFocus) {
            performClosedEvent();
        }
    }

    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CustomSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomSpinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public CustomSpinner(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public CustomSpinner(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, Resources.Theme theme) {
        // Mode -1 takes the mode from the style, and the popup gets the given theme.
        super(context, attributeSet, defStyleAttr, defStyleRes, -1, theme);
    }
}
