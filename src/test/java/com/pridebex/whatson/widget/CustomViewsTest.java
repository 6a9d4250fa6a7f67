package com.pridebex.whatson.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.pridebex.whatson.CustomSpinner;
import com.pridebex.whatson.CustomSwipeToRefresh;
import com.pridebex.whatson.widget.edittext.CustomTextInputLayout;
import com.pridebex.whatson.widget.image.SquaredImageView;
import com.pridebex.whatson.widget.text.TextHtmlView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void squaredImageIsAsHighAsItIsWide() {
        SquaredImageView view = new SquaredImageView(context);
        // The height is given as exactly 300, yet the measured height follows the width of 120.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }

    @Test
    public void htmlTextIsRenderedNotShown() {
        TextHtmlView view = new TextHtmlView(context);
        view.setText("<b>Bold</b> &amp; plain");
        Spanned text = (Spanned) view.getText();
        assertEquals("Bold & plain", text.toString());
        // Characters 0 to 4 are "Bold", the only bold run.
        StyleSpan[] spans = text.getSpans(0, 4, StyleSpan.class);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // Null gives empty text rather than an exception.
        view.setText(null);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void anErrorLeavesTheFieldBackgroundUntinted() {
        CustomTextInputLayout layout = new CustomTextInputLayout(
                new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        EditText editText = new EditText(layout.getContext());
        editText.setBackground(new ColorDrawable(Color.WHITE));
        layout.addView(editText);
        // The red filter is set before the error, so the null that follows shows that setError
        // cleared it.
        editText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        layout.setError("error");
        assertNull(editText.getBackground().getColorFilter());
    }

    @Test
    public void spinnerReportsOpeningAndClosingOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSpinner spinner = new CustomSpinner(activity, Spinner.MODE_DIALOG);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"a", "b"}));
        activity.setContentView(spinner);
        List<String> events = new ArrayList<>();
        spinner.setSpinnerEventsListener(new CustomSpinner.SpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(Spinner s) {
                events.add("closed");
            }

            @Override
            public void onSpinnerOpened(Spinner s) {
                events.add("opened");
            }
        });
        // Regaining focus before any open gives no event.
        spinner.onWindowFocusChanged(true);
        // The click opens the spinner, which gives "opened".
        spinner.performClick();
        spinner.onWindowFocusChanged(false);
        // Focus lost and then regained after opening gives one "closed".
        spinner.onWindowFocusChanged(true);
        // A repeated regain gives nothing more, so each event is reported once.
        spinner.onWindowFocusChanged(true);
        assertEquals(List.of("opened", "closed"), events);
    }

    @Test
    public void aSidewaysDragIsLeftToTheChildAndADownwardPullIsTaken() {
        // Sideways past the slop first, then down as well
        assertFalse(drag(swipeLayout(), 40, 2, 100, 60));
        // Each drag gets a fresh layout, so the first drag leaves nothing behind for the second.
        assertTrue(drag(swipeLayout(), 2, 40, 2, 100));
    }

    private CustomSwipeToRefresh swipeLayout() {
        CustomSwipeToRefresh layout = new CustomSwipeToRefresh(context);
        layout.addView(new FrameLayout(context));
        return layout;
    }

    /**
     * Down at (0, 0), then two moves at 10 and 20 ms. The second move's answer decides.
     */
    private static boolean drag(CustomSwipeToRefresh layout, float x1, float y1, float x2, float y2) {
        layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        return layout.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
    }
}
