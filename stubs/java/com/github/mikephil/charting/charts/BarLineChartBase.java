package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a chart
 * with an x axis, a y axis on each side and a legend. It lays out the data area between the axis
 * labels and the legend, draws the grid, labels and legend, highlights the value nearest a tap and
 * draws the marker there; a drag pans and a pinch zooms along x. Subclasses draw the data.
 */
public abstract class BarLineChartBase<T extends BarData> extends View {
    private static final int GRID_COLOR = Color.GRAY;
    private static final int GRID_BACKGROUND = Color.rgb(240, 240, 240);

    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * This stub never draws the description, whereas MPAndroidChart draws an enabled description's
     * text at the bottom right of the chart.
     */
    private final Description description = new Description();
    private MarkerView marker;
    protected Highlight mHighlight;
    private int maxVisibleCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float extraBottomOffset;
    private float minVisibleXRange;
    /** The x range of the data, bars included, and the part of it in view. */
    protected float mMinX;
    protected float mMaxX;
    private float lowX;
    private float highX;
    /** The data area, in pixels. */
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // This stub has no double-tap zoom or fling, whereas MPAndroidChart by default zooms in on
        // a double tap and keeps panning after a fling.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                setWindow(lowX + dx / mContent.width() * (highX - lowX), highX - lowX);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // With pinch zoom the whole spread counts, without it only the horizontal one
                float factor = pinchZoom || detector.getPreviousSpanX() <= 0f ? detector.getScaleFactor()
                        : detector.getCurrentSpanX() / detector.getPreviousSpanX();
                // Only x is zoomed in this stub, whereas MPAndroidChart by default also scales y,
                // by the same factor with pinch zoom and by the vertical spread without it.
                zoomX(factor, valueX(detector.getFocusX()));
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Values are written on the data only while fewer entries than this are in view. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** Zooming in stops when this many x units are in view. */
    public void setVisibleXRangeMinimum(float range) {
        minVisibleXRange = range;
    }

    public float getVisibleXRange() {
        return highX - lowX;
    }

    public T getData() {
        return mData;
    }

    /** Shows data from scratch: all of it in view, nothing highlighted. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mMinX = mMaxX = lowX = highX = 0f;
        notifyDataSetChanged();
    }

    /** Takes the axes' ranges again from the data; a zoomed view keeps its place. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        boolean whole = highX - lowX >= mMaxX - mMinX;
        float half = mData.getBarWidth() / 2f;
        mMinX = mData.getXMin() - half;
        mMaxX = mData.getXMax() + half;
        axisLeft.calculate(mData.getYMin(), mData.getYMax());
        axisRight.calculate(mData.getYMin(), mData.getYMax());
        setWindow(whole ? mMinX : lowX, whole ? mMaxX - mMinX : Math.min(highX - lowX, mMaxX - mMinX));
    }

    protected abstract void drawData(Canvas canvas);

    protected int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    protected float pixelX(float x) {
        return mContent.left + (x - lowX) / (highX - lowX) * mContent.width();
    }

    protected float pixelY(YAxis axis, float y) {
        return mContent.bottom - (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * mContent.height();
    }

    private float valueX(float pixel) {
        return lowX + (pixel - mContent.left) / mContent.width() * (highX - lowX);
    }

    private void zoomX(float factor, float focus) {
        float full = mMaxX - mMinX;
        float range = Math.max(Math.min((highX - lowX) / factor, full), Math.min(minVisibleXRange, full));
        setWindow(focus - (focus - lowX) * range / (highX - lowX), range);
    }

    private void setWindow(float low, float range) {
        lowX = Math.max(mMinX, Math.min(low, mMaxX - range));
        highX = lowX + range;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (parent != null && highX - lowX < mMaxX - mMinX) {
            // A zoomed chart keeps the drag for itself
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Highlights the entry nearest the tap; a tap on the highlighted one, or off the data, clears it. */
    private void highlightAt(float px, float py) {
        Highlight found = null;
        if (mContent.contains(px, py)) {
            float x = valueX(px);
            float best = Float.MAX_VALUE;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IDataSet<?> set = mData.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (Math.abs(e.getX() - x) < best) {
                        best = Math.abs(e.getX() - x);
                        found = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
        }
        boolean same = found != null && mHighlight != null && found.getX() == mHighlight.getX()
                && found.getDataSetIndex() == mHighlight.getDataSetIndex();
        mHighlight = same ? null : found;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        axisLeft.computeAxis(axisLeft.mAxisMinimum, axisLeft.mAxisMaximum);
        axisRight.computeAxis(axisRight.mAxisMinimum, axisRight.mAxisMaximum);
        xAxis.computeAxis(lowX, highX);
        calculateOffsets();
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(GRID_BACKGROUND);
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        drawData(canvas);
        drawAxes(canvas);
        drawLegend(canvas);
        if (marker != null && mHighlight != null && mHighlight.getX() >= lowX && mHighlight.getX() <= highX) {
            Entry e = mData.getEntryForHighlight(mHighlight);
            if (e != null) {
                marker.refreshContent(e, mHighlight);
                marker.draw(canvas, mHighlight.getDrawX(), mHighlight.getDrawY());
            }
        }
    }

    private float gap() {
        return 5f * mDensity;
    }

    protected void applyText(ComponentBase component, float textSize) {
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTypeface(component == null ? mData.getValueTypeface() : component.getTypeface());
        mPaint.setTextSize(textSize * mDensity);
    }

    private float lineHeight() {
        return mPaint.descent() - mPaint.ascent();
    }

    private void calculateOffsets() {
        float min = 15f * mDensity;
        float left = Math.max(min, labelWidth(axisLeft));
        float right = Math.max(min, labelWidth(axisRight));
        applyText(xAxis, xAxis.getTextSize());
        float labels = xAxis.isEnabled() ? lineHeight() + gap() : 0f;
        float legendRoom = 0f;
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            applyText(legend, legend.getTextSize());
            legendRoom = Math.max(legend.getFormSize() * mDensity, lineHeight()) + gap();
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = Math.max(min, bottom ? 0f : labels);
        float below = Math.max(min, (bottom ? labels : 0f) + legendRoom + extraBottomOffset * mDensity);
        mContent.set(left, top, getWidth() - right, getHeight() - below);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        applyText(axis, axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width + 2f * gap();
    }

    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(GRID_COLOR);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xAxis.mEntries) {
                canvas.drawLine(pixelX(x), mContent.top, pixelX(x), mContent.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float y : axis.mEntries) {
                    canvas.drawLine(mContent.left, pixelY(axis, y), mContent.right, pixelY(axis, y), mPaint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(GRID_COLOR);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled()) {
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            applyText(xAxis, xAxis.getTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = bottom ? mContent.bottom + gap() - mPaint.ascent() : mContent.top - gap() - mPaint.descent();
            for (int i = 0; i < xAxis.mEntries.length; i++) {
                canvas.drawText(xAxis.getFormattedLabel(i), pixelX(xAxis.mEntries[i]), baseline, mPaint);
            }
        }
        drawYAxis(canvas, axisLeft, mContent.left, true);
        drawYAxis(canvas, axisRight, mContent.right, false);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(GRID_COLOR);
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        applyText(axis, axis.getTextSize());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        // Outside labels end at the left axis and begin at the right one; inside ones the other way
        boolean toLeft = left != inside;
        mPaint.setTextAlign(toLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = toLeft ? x - gap() : x + gap();
        for (int i = 0; i < axis.mEntries.length; i++) {
            float baseline = pixelY(axis, axis.mEntries[i]) - (mPaint.ascent() + mPaint.descent()) / 2f;
            canvas.drawText(axis.getFormattedLabel(i), textX, baseline, mPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        applyText(legend, legend.getTextSize());
        float form = legend.getFormSize() * mDensity;
        float height = Math.max(form, lineHeight());
        float top = (legend.isDrawInsideEnabled() ? mContent.bottom : getHeight()) - gap() - height;
        float baseline = top + height / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        float x = mContent.left + gap();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            mPaint.setColor(set.getGradientColor() != null ? set.getGradientColor().getStartColor() : set.getColor());
            canvas.drawRect(x, top + (height - form) / 2f, x + form, top + (height + form) / 2f, mPaint);
            x += form + gap();
            if (set.getLabel() != null) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(set.getLabel(), x, baseline, mPaint);
                x += mPaint.measureText(set.getLabel());
            }
            x += legend.getXEntrySpace() * mDensity;
        }
    }
}
