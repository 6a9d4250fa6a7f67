/*
 * An image view clipped to its outline. The CircleOutlineProvider is handed the same outlineRect
 * instance, and onSizeChanged resizes that rect to the content area.
 */
package com.pridebex.whatson.widget.image;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.subscription.view.outline.CircleOutlineProvider;

public final class CircleImageView extends AppCompatImageView {

    public final Rect outlineRect = new Rect();


    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipToOutline(true);
        setOutlineProvider(new CircleOutlineProvider(outlineRect));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only right and bottom change, so the rect stays anchored at 0,0; a 120x100 view with 10
        // px padding on every side gives a 100x80 rect.
        outlineRect.bottom = (getHeight() - getPaddingBottom()) - getPaddingTop();
        outlineRect.right = (getWidth() - getPaddingStart()) - getPaddingEnd();
    }
}
