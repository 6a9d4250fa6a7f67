/*
 * Draws a rounded bar that shrinks horizontally over a given duration. setProgress animates the
 * bar's right edge from the content area's right edge down to 0, and each animator update
 * invalidates the view. onDraw then draws the bar from the left padding to the current animated
 * value. onSizeChanged keeps the content bounds and the animation's start value in step with the
 * view size, and stop ends the run and clears the running flag.
 */
package com.pridebex.whatson.widget.countdown;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pridebex.whatson.R;

public class CountDownView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Flag 1 turns on anti-aliasing, which smooths the bar's rounded corners.
     */
    public final Paint paint = new Paint(1);
    public final ValueAnimator animator = new ValueAnimator();
    public final RectF bounds = new RectF();
    public boolean running = false;

    public CountDownView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.animator.addUpdateListener(this);
        this.paint.setColor(Color.RED);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownView, defStyleAttr, defStyleRes);
            try {
                // Index 0 is the first attribute in R.styleable.CountDownView; red is used when
                // that attribute is absent.
                this.paint.setColor(array.getColor(0, Color.RED));
            } finally {
                array.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both checks are needed: once the animation finishes on its own, running is still true
        // but nothing is drawn.
        if (this.running && this.animator.isRunning()) {
            canvas.drawRoundRect(this.bounds.left, this.bounds.top, ((Float) this.animator.getAnimatedValue()).floatValue(), this.bounds.bottom, (float) dpToPx(3), (float) dpToPx(3), this.paint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public void setProgress(long duration) {
        if (this.animator.isRunning()) {
            this.animator.pause();
            this.animator.end();
        }
        // This reads bounds.right at start time; before the first onSizeChanged it is 0, which
        // gives a 0-to-0 animation.
        this.animator.setFloatValues(new float[]{this.bounds.right, 0.0f});
        // For example, a 5000 ms call on a 284 px content area moves the bar's right edge from 284
        // to 0 over five seconds.
        this.animator.setDuration(duration);
        this.animator.start();
        this.running = true;
    }

    public void stop() {
        this.animator.pause();
        this.animator.end();
        this.running = false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.left = (float) getPaddingStart();
        this.bounds.top = (float) getPaddingTop();
        // The content area's right edge; for example, w=300 with 16px padding on each side gives
        // 284.
        this.bounds.right = (float) (w - getPaddingEnd());
        this.bounds.bottom = (float) (h - getPaddingBottom());
        this.animator.setFloatValues(new float[]{this.bounds.right, 0.0f});
    }

    public final int dpToPx(int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the result is rounded; dpToPx(3) on a screen
        // with density 2.0 gives 6.
        return Math.round(TypedValue.applyDimension(1, 1.0f * ((float) dp), getContext().getResources().getDisplayMetrics()));
    }
}
