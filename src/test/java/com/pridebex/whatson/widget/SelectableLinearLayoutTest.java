package com.pridebex.whatson.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectableLinearLayoutTest {
    @Test
    public void aClickSelectsThatChildAlone() {
        Context context = RuntimeEnvironment.getApplication();
        SelectableLinearLayout layout = new SelectableLinearLayout(context);
        View first = new View(context);
        // The ids are set so that getSelectedId can be checked; 11 belongs to the first child.
        first.setId(11);
        View second = new View(context);
        second.setId(22);
        layout.addView(first);
        layout.addView(second);

        // no listener set yet: the click still selects
        first.performClick();
        assertTrue(first.isSelected());

        List<View> checked = new ArrayList<>();
        layout.setListener(checked::add);
        second.performClick();
        first.performClick();
        // Clicking the child that is already selected is reported again, so the listener gets
        // every click.
        first.performClick();

        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
        assertEquals(11, layout.getSelectedId());
        assertEquals(Arrays.asList(second, first, first), checked);
    }
}
