/*
 * Draws two series of session groups and a set of labels over a clock-face bitmap, then
 * cross-fades the result in as the view background. The constructor colours the static paints and
 * builds the static face bitmap sized from the shorter screen edge. setData rebuilds the arc and
 * label lists, paints them on a copy of that bitmap and swaps the background. Paints, pie bounds,
 * centre and face bitmap are static, so every instance shares them and each constructor call
 * overwrites them for all.
 */
package com.pridebex.whatson.statistics.ui.statistics.clockpie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.pridebex.whatson.R;

import app.sessions.clock.pie.PieArc;
import app.sessions.clock.pie.PieSlice;
import app.sessions.group.SessionGroup;
import app.sessions.model.SessionItem;
import app.util.Checks;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CompareClockPieView extends AppCompatImageView {

	public static final Companion Companion = new Companion(null);

	public static final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static final Paint seriesAPaint = new Paint(basePaint);

	public static final Paint seriesBPaint = new Paint(basePaint);

	public static final Paint labelPaint = new Paint(basePaint);

	public static final Paint textPaint = new Paint(basePaint);

	public static final RectF pieBounds = new RectF();

	public static final Point center = new Point();

	/**
	 * Clock face for the whole class; each constructor replaces it, and setData only reads it
	 * through a copy.
	 */
	public static Bitmap sharedBitmap;

	/**
	 * First holds the per-session arcs of setData's first group list; second holds those of its
	 * second list.
	 */
	public Pair<? extends List<PieArc>, ? extends List<PieArc>> seriesA;

	/**
	 * First holds one merged arc per group of setData's first list; second holds one per group of
	 * its second list.
	 */
	public Pair<? extends List<PieArc>, ? extends List<PieArc>> seriesB;

	/**
	 * Label slices from all label groups, skipping any equal to one already added.
	 */
	public List<PieSlice> labels;
	public Canvas canvas;
	public Drawable previousDrawable;

	public CompareClockPieView(Context c, AttributeSet as) {
		super(c, as);
		seriesA = new Pair<>(new ArrayList<PieArc>(), new ArrayList<PieArc>());
		seriesB = new Pair<>(new ArrayList<PieArc>(), new ArrayList<PieArc>());
		labels = new ArrayList<>();
		canvas = new Canvas();
		// Paints were copied from basePaint when the class loaded, so they are anti-aliased from
		// its flag; setting it here again does not reach the copies.
		basePaint.setAntiAlias(true);
		seriesAPaint.setColor(ContextCompat.getColor(c, R.color.hy));
		seriesBPaint.setColor(ContextCompat.getColor(c, R.color.i0));
		labelPaint.setColor(ContextCompat.getColor(c, R.color.ag));
		int textSizePx = this.getResources().getDimensionPixelSize(R.dimen.bw);
		// -1 is opaque white as an int colour, and typeface style 1 is bold.
		textPaint.setColor(-1);
		textPaint.setTextSize((float) textSizePx);
		textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), 1));
		textPaint.setTextAlign(Paint.Align.CENTER);
		Drawable d = AppCompatResources.getDrawable(this.getContext(), R.drawable.fm);
		int viewSize = Math.min(this.getContext().getResources().getDisplayMetrics().widthPixels, this.getContext()
				.getResources()
				.getDisplayMetrics().heightPixels);
		// The pie is 0.8 of the shorter edge; for 1080 that is 864, radius 432.
		int pieSize = Checks.roundToInt((double) viewSize * 0.8);
		int pieRadius = pieSize / 2;
		CompareClockPieView.sharedBitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
		CompareClockPieView.center.set(viewSize / 2, viewSize / 2);
		pieBounds.set((float) (CompareClockPieView.center.x - pieRadius), (float) (CompareClockPieView.center.y
				- pieRadius), (float) (CompareClockPieView.center.x + pieRadius), (float) (CompareClockPieView.center.y
				+ pieRadius));
		Canvas canvas = new Canvas(CompareClockPieView.sharedBitmap);
		// This inset puts the face over pieBounds: 108 on each side with the numbers above.
		int center_x = (viewSize - pieSize) / 2;
		int center_y = (viewSize - pieSize) / 2;
		d.setBounds(center_x, center_y, canvas.getWidth() - center_x, canvas.getHeight() - center_y);
		d.draw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same formula as the constructor, so the measured square matches sharedBitmap while the
		// screen size is unchanged.
		int size = Math.min(this.getContext().getResources().getDisplayMetrics().widthPixels, this.getContext()
				.getResources()
				.getDisplayMetrics().heightPixels);
		this.setMeasuredDimension(size, size);
	}

	public final void setData(List<? extends SessionGroup> seriesA, List<? extends SessionGroup> seriesB,
			List<? extends SessionGroup> labels) {
		// Clearing first makes each call replace the previous data.
		this.seriesA.getFirst().clear();
		this.seriesA.getSecond().clear();
		this.seriesB.getFirst().clear();
		this.seriesB.getSecond().clear();
		this.labels.clear();

		for (SessionGroup group : seriesA) {
			this.seriesB.getFirst().add(new PieArc(Checks.mergeSessions(group.sessions), true));

			for (SessionItem item : group.sessions) {
				this.seriesA.getFirst().add(new PieArc(item));
			}
		}

		for (SessionGroup group : seriesB) {
			this.seriesB.getSecond().add(new PieArc(Checks.mergeSessions(group.sessions), true));

			for (SessionItem item : group.sessions) {
				this.seriesA.getSecond().add(new PieArc(item));
			}
		}

		// Collect the labels of all groups without duplicates
		for (SessionGroup group : labels) {
			for (PieSlice s : Checks.createSlices(group.sessions)) {
				// List.contains uses PieSlice equality, so that decides what counts as a
				// duplicate.
				if (!this.labels.contains(s)) {
					this.labels.add(s);
				}
			}
		}

		// The copy keeps sharedBitmap as the bare face for later calls and other instances.
		Bitmap bitmap = sharedBitmap.copy(sharedBitmap.getConfig(), sharedBitmap.isMutable());
		this.canvas.setBitmap(bitmap);
		Canvas arcCanvas = this.canvas;

		// Per-session arcs are painted before the merged arcs, so the merged ones cover them, and
		// in each pass the second list paints over the first.
		for (PieArc arc : this.seriesA.getFirst()) {
			arcCanvas.drawArc(pieBounds, arc.getStartAngle(), arc.getSweepAngle(), true, seriesAPaint);
		}

		for (PieArc arc : this.seriesA.getSecond()) {
			arcCanvas.drawArc(pieBounds, arc.getStartAngle(), arc.getSweepAngle(), true, seriesBPaint);
		}

		arcCanvas = this.canvas;

		for (PieArc arc : this.seriesB.getFirst()) {
			arcCanvas.drawArc(pieBounds, arc.getStartAngle(), arc.getSweepAngle(), true, seriesAPaint);
		}

		for (PieArc arc : this.seriesB.getSecond()) {
			arcCanvas.drawArc(pieBounds, arc.getStartAngle(), arc.getSweepAngle(), true, seriesBPaint);
		}

		Canvas labelCanvas = this.canvas;
		int labelPaddingH = this.getResources().getDimensionPixelOffset(R.dimen.bm);
		int labelPaddingV = this.getResources().getDimensionPixelOffset(R.dimen.bj);
		int viewSize = Math.min(this.getContext().getResources().getDisplayMetrics().widthPixels, this.getContext()
				.getResources()
				.getDisplayMetrics().heightPixels);
		int pieSize = Checks.roundToInt((double) viewSize * 0.8);
		int pieRadius = pieSize / 2;
		// Corner radii are fixed at 100 pixels here, not read from resources.
		float cornerRadiusX = 100.0F;
		float cornerRadiusY = 100.0F;

		for (PieSlice slice : this.labels) {
			String l = slice.getLabel();
			RectF rect = Checks.labelRect(slice.getAngle(), labelPaddingH, labelPaddingV, center, pieRadius);
			// Every label uses labelPaint; this view has no selected state.
			labelCanvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, labelPaint);
			// Subtracting half of descent plus ascent centres the text vertically in the rect.
			labelCanvas.drawText(l, rect.centerX(), rect.centerY() - (textPaint.descent() + textPaint.ascent()) / (float) 2, textPaint);
		}

		Drawable drawable = new BitmapDrawable(this.getContext().getResources(), bitmap);
		this.setBackground(drawable);
		// On the first call getBackground returns the drawable just set, so the transition fades
		// from the new picture to itself.
		if (this.previousDrawable == null) {
			this.previousDrawable = this.getBackground();
		}

		TransitionDrawable transition = new TransitionDrawable(new Drawable[]{this.previousDrawable, drawable});
		this.setBackground(transition);
		transition.setCrossFadeEnabled(true);
		transition.startTransition(200);
		// Kept so the next setData fades out from this picture.
		this.previousDrawable = drawable;
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}
	}
}
