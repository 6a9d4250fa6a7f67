/*
 * A TextInputLayout that strips any color filter from its EditText's background after each
 * drawable state change and after an error is set. As a result, the field's background is drawn
 * without a filter in both states.
 */
package com.pridebex.whatson.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(Context context) {
        this(context, null, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        EditText editText = getEditText();
        // getEditText is null until an EditText has been added, which can still be the case while
        // the layout is being constructed.
        if (editText != null) {
            Drawable background = editText.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
        }
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        EditText editText = getEditText();
        if (editText != null) {
            Drawable background = editText.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
        }
    }
}
