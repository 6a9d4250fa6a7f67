package com.pridebex.whatson.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pridebex.whatson.R;
import com.pridebex.whatson.widget.countdown.CountDownView;
import com.pridebex.whatson.widget.image.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void circleImageClipsToTheCircleOfItsContent() {
        CircleImageView view = new CircleImageView(context);
        view.setPadding(10, 10, 10, 10);
        int size = View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        // A 120 square with padding of 10 gives 100 of content. The outline is therefore 100 by
        // 100 with radius 50.
        view.layout(0, 0, 120, 120);

        Outline outline = new Outline();
        view.getOutlineProvider().getOutline(view, outline);
        Rect rect = new Rect();
        assertTrue(view.getClipToOutline());
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 100, 100), rect);
        assertEquals(50f, outline.getRadius(), 0f);
    }

    @Test
    public void countDownBarTakesItsColourFromTheLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countDownColor, "#FF00FF00").build();
        // The attribute set holds only countDownColor, so the colour can come from nothing else.
        assertEquals(0xFF00FF00, new CountDownView(context, attrs).paint.getColor());
        // With no attributes, the bar falls back to red.
        assertEquals(Color.RED, new CountDownView(context).paint.getColor());
    }
}
