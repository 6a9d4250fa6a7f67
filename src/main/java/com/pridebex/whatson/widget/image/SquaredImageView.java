/*
 * An ImageView that ignores the height constraint from its parent during measurement.
 */
package com.pridebex.whatson.widget.image;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that is always square, i.e as high as it's width.
 */
@SuppressLint({"AppCompatCustomView"})
public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SquaredImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so height is measured under the width's
        // constraint; an EXACTLY 200 px width yields 200x200 whatever height was requested.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
