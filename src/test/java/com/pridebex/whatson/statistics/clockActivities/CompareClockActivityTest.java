package com.pridebex.whatson.statistics.clockActivities;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pridebex.whatson.CustomSpinner;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.statistics.ui.statistics.clockpie.CompareClockPieView;

import app.subscription.ProfileCompareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Two profiles on one clock, opened by the compare dialog's choice on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CompareClockActivityTest extends ClockFixture {

    @Test
    public void theCompareDialogsChoiceShowsBothProfilesDay() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        backend.addProfile(token, "+200", "Bob", (byte) 1);
        session("+100", 0, 10, 0, 30);
        session("+100", 0, 14, 0, 10);
        session("+200", 0, 11, 0, 20);
        SubscriptionsActivity main = mainScreen(2);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_compare, 0);
        ShadowLooper.idleMainLooper();
        // The dialog is the only fragment on the main screen at this point.
        ProfileCompareDialog dialog = (ProfileCompareDialog) main.getSupportFragmentManager().getFragments().get(0);
        ((CustomSpinner) dialog.getView().findViewById(R.id.TextPersonName1)).setSelection(1);
        // Each selection's listener runs before the next selection is made.
        ShadowLooper.idleMainLooper();
        ((CustomSpinner) dialog.getView().findViewById(R.id.TextPersonName2)).setSelection(2);
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.btn_compare).performClick();
        ShadowLooper.idleMainLooper();

        CompareClockActivity compare = started(main, CompareClockActivity.class);
        assertEquals("Ann", ((TextView) compare.findViewById(R.id.compare_first_name)).getText().toString());
        assertEquals("+200", ((TextView) compare.findViewById(R.id.compare_second_number)).getText().toString());
        compare.findViewById(R.id.day_btn).performClick();
        CompareClockPieView pie = compare.findViewById(R.id.compare_clock_pie);
        // Each profile's groups, as merged arcs, in its own series
        await(() -> pie.seriesB.getFirst().size() == 2 && pie.seriesB.getSecond().size() == 1);
        assertEquals(2, ((TableLayout) compare.findViewById(R.id.compare_table)).getChildCount());
    }
}
