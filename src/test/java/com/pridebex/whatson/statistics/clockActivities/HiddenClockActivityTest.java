package com.pridebex.whatson.statistics.clockActivities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A row tap on a profile whose online status is hidden opens the hidden clock. */
@RunWith(RobolectricTestRunner.class)
public class HiddenClockActivityTest extends ClockFixture {

    /**
     * The profile is hidden before the main screen opens, so a row tap goes to the hidden clock
     * and not to the ordinary one.
     */
    @Test
    public void aPaidUserSeesTheHiddenProfilesSessions() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        backend.hideOnlineStatus(token, "+100", (byte) 1);
        session("+100", 0, 10, 0, 30);
        // The user is marked paid before the main screen opens, so that screen's first check
        // already finds the user paid.
        backend.markPaid(token);
        // The list is taken once and read again after dialogs appear, so it must keep growing as
        // dialogs are shown.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        SubscriptionsActivity main = mainScreen(1);
        // the main screen's check has run: no trial offer, no payment prompt
        await(() -> main.getSupportActionBar().getSubtitle() != null);

        HiddenClockActivity clock = checked(main, HiddenClockActivity.class);
        assertEquals(0, dialogs.size());
        clock.findViewById(R.id.day_btn).performClick();
        await(() -> clock.adapter.getGroupCount() == 1);
    }

    @Test
    public void pastExpiryOffersPayment() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        backend.hideOnlineStatus(token, "+100", (byte) 1);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        SubscriptionsActivity main = mainScreen(1);
        // An unpaid user gets two dialogs from the main screen alone.
        await(() -> dialogs.size() == 2);

        HiddenClockActivity clock = checked(main, HiddenClockActivity.class);
        // The hidden clock adds a third dialog, the payment offer, which is index 2.
        assertEquals(3, dialogs.size());
        assertPaymentOpens(clock, (AlertDialog) dialogs.get(2), "-122452673759580");
    }
}
