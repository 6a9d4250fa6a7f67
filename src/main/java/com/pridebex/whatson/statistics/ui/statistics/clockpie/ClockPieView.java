/*
 * Renders session groups as a pie over a clock-face drawable, baked into a bitmap that becomes the
 * view background through a cross-fade. The constructor sizes everything from the screen's shorter
 * edge and draws the face once into backgroundBitmap. setIntervals turns groups into arcs and
 * label slices, hands the group arcs to the ClockPieTouchHandler and calls redraw. redraw paints
 * arcs and labels on a copy of the face and gives the label rectangles to the handler. The
 * handler's selectedIndex, set through select or reset by setIntervals, decides which group arc
 * and labels get the highlight paints.
 */
package com.pridebex.whatson.statistics.ui.statistics.clockpie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.pridebex.whatson.R;

import app.sessions.clock.pie.ClockPieTouchHandler;
import app.sessions.clock.pie.PieArc;
import app.sessions.clock.pie.PieSlice;
import app.sessions.group.SessionGroup;
import app.sessions.model.SessionItem;
import app.util.Checks;

import java.util.ArrayList;
import java.util.List;

/**
 * View for rendering the pie clock
 */
public class ClockPieView extends AppCompatImageView {

	/**
	 * Pie centre in view pixels, half of viewSize on each axis.
	 */
	public Point center = new Point();
	public float cornerRadiusX = 100;
	public float cornerRadiusY = 100;
	public RectF pieBounds = new RectF();
	public int pieSize;
	public int pieRadius;
	/**
	 * Shorter screen edge in pixels; used as both measured width and height.
	 */
	public int viewSize;
	public Bitmap backgroundBitmap;
	/**
	 * Reused by redraw, which points it at a fresh bitmap copy each time.
	 */
	public Canvas canvas;
	public Paint segmentPaint;
	public Paint selectedSegmentPaint;
	public Paint labelPaint;
	public Paint selectedLabelPaint;
	public Paint textPaint;
	public int labelPaddingH;
	public int labelPaddingV;
	public Context context;

	public ClockPieTouchHandler selector;
	/**
	 * Last bitmap background; it is the starting layer of the next cross-fade.
	 */
	public Drawable previousDrawable;
	/**
	 * One merged arc per group, in the order of the list given to setIntervals; selectedIndex
	 * indexes this list.
	 */
	public List<PieArc> selectedSegments = new ArrayList<>();
	/**
	 * Per-session arcs, filled only for groups with more than one session.
	 */
	public List<PieArc> segments = new ArrayList<>();
	public List<PieSlice> intervals = new ArrayList<>();
	/**
	 * Label boxes from the last redraw, one per entry of intervals and in the same order.
	 */
	public List<RectF> labelRects = new ArrayList<>();

	public ClockPieView(Context c) {
		this(c, null);
	}

	public ClockPieView(Context c, AttributeSet as) {
		super(c, as);

		canvas = new Canvas();
		context = c;
		selector = new ClockPieTouchHandler(this);

		int shortestEdge = Math.min(c.getResources().getDisplayMetrics().widthPixels, c.getResources().getDisplayMetrics().heightPixels);
		viewSize = shortestEdge;
		// Example: on a 1080 by 1920 screen, viewSize is 1080, pieSize is 864 and pieRadius is
		// 432.
		pieSize = Math.round(Math.min(c.getResources().getDisplayMetrics().widthPixels, c.getResources().getDisplayMetrics().heightPixels) * 0.8f);
		pieRadius = pieSize / 2;
		int textSizePx = getResources().getDimensionPixelSize(R.dimen.bw);
		labelPaddingH = getResources().getDimensionPixelOffset(R.dimen.bm);
		labelPaddingV = getResources().getDimensionPixelOffset(R.dimen.bj);
		cornerRadiusX = getResources().getDimensionPixelOffset(R.dimen.bk);
		cornerRadiusY = getResources().getDimensionPixelOffset(R.dimen.bl);
		Paint basePaint = new Paint();
		basePaint.setAntiAlias(true);

		segmentPaint = new Paint(basePaint);
		segmentPaint.setColor(ContextCompat.getColor(c, R.color.hx));
		selectedSegmentPaint = new Paint(basePaint);
		selectedSegmentPaint.setColor(ContextCompat.getColor(c, R.color.i2));
		labelPaint = new Paint(basePaint);
		labelPaint.setColor(ContextCompat.getColor(c, R.color.ag));
		selectedLabelPaint = new Paint(basePaint);
		selectedLabelPaint.setColor(ContextCompat.getColor(c, R.color.i1));

		textPaint = new Paint(basePaint);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSizePx);
		textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.getTextBounds("18", 0, 1, new Rect());

		center.set(viewSize / 2, viewSize / 2);
		// With those numbers, center is (540, 540) and pieBounds spans 108 to 972 on both axes.
		pieBounds.set(center.x - pieRadius, center.y - pieRadius, center.x + pieRadius, center.y + pieRadius);

		// Must run after viewSize and pieSize are set, because it sizes the face from them; redraw
		// copies the bitmap it leaves.
		drawBackgroundIcon();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Parent specs are ignored, so the view is always a viewSize square.
		setMeasuredDimension(viewSize, viewSize);
	}

	public void setIntervals(List<SessionGroup> intvs) {
		// All four lists are rebuilt from scratch, so each call replaces the previous data instead
		// of adding to it.
		segments.clear();
		selectedSegments.clear();
		intervals.clear();
		labelRects.clear();
		for (SessionGroup i : intvs) {
			selectedSegments.add(new PieArc(Checks.mergeSessions(i.sessions), true));

			// A single-session group gets no per-session arc; its merged arc alone covers it.
			if (i.sessions.size() > 1) {
				for (SessionItem ii : i.sessions) {
					segments.add(new PieArc(ii));
				}
			}
		}

		for (SessionGroup i : intvs) {
			intervals.addAll(Checks.createSlices(i.sessions));
		}

		// The handler shares this list, and -1 matches no index in redraw, so new data starts with
		// nothing highlighted.
		selector.segments = selectedSegments;
		selector.selectedIndex = -1;

		redraw();
	}

	public void redraw() {
		// Drawing on a copy keeps backgroundBitmap as the bare face for later redraws.
		Bitmap bitmap = backgroundBitmap.copy(backgroundBitmap.getConfig(), backgroundBitmap.isMutable());
		canvas.setBitmap(bitmap);

		// Draw segments
		for (PieArc s: segments) {
			canvas.drawArc(pieBounds, s.getStartAngle(), s.getSweepAngle(), true, segmentPaint);
		}

		// Draw group segments over them, highlighting the selected one
		for (int i = 0; i < selectedSegments.size(); i ++) {
			Paint selectOrNot = i == selector.selectedIndex ? selectedSegmentPaint : segmentPaint;
			PieArc s = selectedSegments.get(i);
			canvas.drawArc(pieBounds, s.getStartAngle(), s.getSweepAngle(), true, selectOrNot);
		}

		// Draw labels
		labelRects.clear();
		for (int i = 0; i < intervals.size(); i ++) {
			PieSlice s = intervals.get(i);
			String l = s.getLabel();

			// Label rects are rebuilt on every redraw, one per label, in label order.
			RectF rect = Checks.labelRect(s.getAngle(), labelPaddingH, labelPaddingV, center, pieRadius);
			labelRects.add(rect);

			// Label i gets the highlight paint when the handler matches it to the selected group
			// arc.
			Paint selectOrNot = selector.matchesSegment(i, selector.selectedIndex) ? selectedLabelPaint : labelPaint;
			canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, selectOrNot);
			// Ascent is negative, so subtracting half of descent plus ascent shifts the baseline
			// down to centre the text vertically in the rect.
			canvas.drawText(l, rect.centerX(), rect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2f), textPaint);
		}
		selector.segmentBounds = labelRects;


		Drawable d = new BitmapDrawable(context.getResources(), bitmap);
		// Set first so that on the first call getBackground returns d, making the transition fade
		// from d to itself.
		setBackgroundDrawable(d);

		if (previousDrawable == null) {
			previousDrawable = getBackground();
		}
		TransitionDrawable transition = new TransitionDrawable(new Drawable[]{previousDrawable, d});
		setBackgroundDrawable(transition);
		transition.setCrossFadeEnabled(true);
		// 200 ms fade from the previous picture to the new one.
		transition.startTransition(200);
		previousDrawable = d;
	}

	public void select(int i) {
		// Counts from the end of the list: with 5 group arcs, select(0) highlights index 4 and
		// select(4) highlights index 0.
		selector.selectedIndex = selector.segments.size() - 1 - i;
		selector.clockPie.redraw();
	}

	public void setOnIntervalSelectedListener(ClockPieTouchHandler.SelectionListener l) {
		selector.listener = l;
	}

	// Draws the clock face drawable, centered on the pie, into the background bitmap
	public void drawBackgroundIcon() {
		Drawable d = AppCompatResources.getDrawable(context, R.drawable.fm);
		Bitmap bitmap;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			bitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		// Insets the face by (viewSize - pieSize) / 2 on every side so that it covers pieBounds;
		// with 1080 and 864 the inset is 108.
		int center_x = (viewSize - pieSize) / 2;
		int center_y = (viewSize - pieSize) / 2;
		d.setBounds(center_x, center_y, canvas.getWidth() - center_x, canvas.getHeight() - center_y);
		d.draw(canvas);

		// Left unmodified; redraw only ever draws on copies of it.
		backgroundBitmap = bitmap;
	}
}
