package com.pridebex.whatson.statistics.ui.statistics.datepicker.loop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.tracker.core.stats.ui.statistics.datepicker.loop.FlingGestureListener;
import app.tracker.core.stats.ui.statistics.datepicker.loop.FlingRunnable;
import app.tracker.core.stats.ui.statistics.datepicker.loop.LoopHandler;
import app.tracker.core.stats.ui.statistics.datepicker.loop.SmoothScrollRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text rows. A drag scrolls it and a fling runs on (FlingRunnable); when it lets go it
 * settles on the row at its centre (SmoothScrollRunnable), which becomes selectedItem. Without
 * isLoop it stops at the first and the last row.
 */
public class LoopView extends View {
    /** What set the wheel moving: a tap, a fling, or a drag let go. */
    public enum Action {
        CLICK, FLING, DAGGLE
    }

    /** The rows in view; the middle one is the selection. */
    public static final int VISIBLE_ROWS = 5;
    /** The runnables' one thread, shared by the wheels. */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "loop-view");
        thread.setDaemon(true);
        return thread;
    });

    public final Handler handler = new LoopHandler(this);
    public final GestureDetector gestureDetector;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint;
    public volatile ScheduledFuture<?> future;
    public List<String> items = new ArrayList<>();
    public boolean isLoop;
    /** A row is lineSpacing text heights tall. */
    public float lineSpacing = 2.0f;
    public float textHeight;
    /** The row at the centre before any scroll; totalScrollY counts from it, in pixels. */
    public int initPosition;
    public volatile int totalScrollY;
    public int selectedItem;
    public float lastY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.GRAY);
        selectedPaint = new Paint(textPaint);
        selectedPaint.setColor(Color.BLACK);
        textHeight = textPaint.getTextSize();
    }

    /** The rows, with the wheel at rest on initPosition, which is selected. */
    public void setItems(List<String> items, int initPosition) {
        cancelFuture();
        this.items = items;
        this.initPosition = initPosition;
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public float rowHeight() {
        return lineSpacing * textHeight;
    }

    /** The row at the centre now. */
    public int centerItem() {
        int item = initPosition + Math.round(totalScrollY / rowHeight());
        return isLoop ? Math.floorMod(item, items.size()) : Math.max(0, Math.min(items.size() - 1, item));
    }

    public void startFling(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingRunnable(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Eases the wheel onto the nearest row; the handler then reports it (onItemSelected). */
    public void smoothScroll(Action action) {
        cancelFuture();
        float row = rowHeight();
        int offset = Math.round(Math.round(totalScrollY / row) * row) - totalScrollY;
        future = executor.scheduleWithFixedDelay(new SmoothScrollRunnable(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null) {
            running.cancel(false);
            future = null;
        }
    }

    public void onItemSelected() {
        selectedItem = centerItem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += Math.round(lastY - event.getY());
                lastY = event.getY();
                if (!isLoop) {
                    // as far as the first and the last row, as a fling stops
                    float row = rowHeight();
                    totalScrollY = Math.max((int) (-initPosition * row), Math.min((int) ((items.size() - 1 - initPosition) * row), totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll(Action.DAGGLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), Math.round(rowHeight() * VISIBLE_ROWS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float middle = getHeight() / 2f;
        int first = initPosition + (int) Math.floor(totalScrollY / row) - VISIBLE_ROWS / 2 - 1;
        for (int position = first; position <= first + VISIBLE_ROWS + 2; position++) {
            int item = isLoop ? Math.floorMod(position, items.size()) : position;
            if (item < 0 || item >= items.size()) {
                continue;
            }
            float y = middle + (position - initPosition) * row - totalScrollY;
            Paint paint = Math.abs(y - middle) < row / 2 ? selectedPaint : textPaint;
            canvas.drawText(items.get(item), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
