package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): draws
 * each entry as a bar from zero (or the axis minimum) to its value, in its data set's colour or
 * gradient, with an optional grey shadow over the full height, the highlighted bar darkened, and
 * the formatted values above the bars (or inside their tops).
 */
public class BarChart extends BarLineChartBase<BarData> {
    private static final int SHADOW_COLOR = Color.rgb(215, 215, 215);
    private static final int HIGHLIGHT_COLOR = Color.argb(120, 0, 0, 0);

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // In this stub every set is scaled by the left axis, whereas MPAndroidChart scales each
        // set by the axis it depends on.
        YAxis axis = getAxisLeft();
        float half = mData.getBarWidth() / 2f;
        float base = pixelY(axis, Math.min(Math.max(0f, axis.mAxisMinimum), axis.mAxisMaximum));
        int saved = canvas.save();
        canvas.clipRect(mContent);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float left = pixelX(e.getX() - half);
                float right = pixelX(e.getX() + half);
                float top = pixelY(axis, e.getY());
                mPaint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    mPaint.setColor(SHADOW_COLOR);
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                if (set.getGradientColor() != null) {
                    mPaint.setShader(new LinearGradient(0f, base, 0f, top, set.getGradientColor().getStartColor(),
                            set.getGradientColor().getEndColor(), Shader.TileMode.MIRROR));
                }
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                mPaint.setShader(null);
                if (mHighlight != null && mHighlight.getDataSetIndex() == i && mHighlight.getX() == e.getX()) {
                    mHighlight.setDraw((left + right) / 2f, top);
                    mPaint.setColor(HIGHLIGHT_COLOR);
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                }
            }
        }
        canvas.restoreToCount(saved);
        drawValues(canvas, axis);
    }

    private void drawValues(Canvas canvas, YAxis axis) {
        float scale = (mMaxX - mMinX) / getVisibleXRange();
        if (mData.getEntryCount() >= getMaxVisibleCount() * scale) {
            return;
        }
        applyText(null, mData.getValueTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);
        float offset = 4.5f * mDensity;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = pixelX(e.getX());
                if (x < mContent.left || x > mContent.right) {
                    continue;
                }
                float top = pixelY(axis, e.getY());
                Drawable icon = set.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int w = icon.getIntrinsicWidth();
                    int h = icon.getIntrinsicHeight();
                    icon.setBounds((int) x - w / 2, (int) (top - offset) - h, (int) x + w - w / 2, (int) (top - offset));
                    icon.draw(canvas);
                }
                String text = set.getValueFormatter() == null ? String.valueOf(e.getY())
                        : set.getValueFormatter().getFormattedValue(e.getY());
                // Negative values are placed like positive ones here, whereas MPAndroidChart
                // mirrors the offset for them so their text goes below a negative bar.
                float y = drawValueAboveBar ? top - offset - mPaint.descent() : top + offset - mPaint.ascent();
                canvas.drawText(text, x, y, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
