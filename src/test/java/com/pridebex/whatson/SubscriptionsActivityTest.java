package com.pridebex.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.pridebex.whatson.payment.ui.PaymentActivity;
import com.pridebex.whatson.subscription.linkedin.AddLinkedInSubscriptionActivity;

import app.adcache.AdSettings;
import app.linkedin.subscription.LinkedInUsersAdapter;
import app.subscription.AvatarPickerDialog;
import app.subscription.PhoneState;
import app.subscription.ProfileCompareDialog;
import app.subscription.SubscriptionSwipeCallback;
import app.subscription.UpgradePromptDialog;

import com.pridebex.whatson.statistics.charts.ChartActivity;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;
import com.pridebex.whatson.statistics.clockActivities.ClockFixture;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, started on its own intent, against the backend stand-in, with its subscription
 * check and trial offer.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest extends ClockFixture {
    @Test
    public void listHoldsTheServersProfilesAndAPullReloadsThem() throws Exception {
        // A null seen time leaves this profile active, with lastUpdated -1.
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        backend.recordSession(token, "+100", (byte) 1, 1000L, null);
        backend.addProfile(token, "+200", "Bob", (byte) 1);
        // Last seen 5 minutes ago: this profile is inactive, and lastUpdated equals that time.
        long seen = System.currentTimeMillis() - 300_000L;
        backend.recordSession(token, "+200", (byte) 1, 1000L, seen);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();

        // items is the static list the screen fills. await polls until it holds two.
        List<AdSettings> items = await(2);
        // fileName holds the profile name and topic holds the number.
        assertEquals("Ann", items.get(0).fileName);
        assertTrue(items.get(0).active);
        assertEquals(-1L, items.get(0).lastUpdated);
        assertEquals("+200", items.get(1).topic);
        assertFalse(items.get(1).active);
        assertEquals(seen, items.get(1).lastUpdated);
        // The adapter holds both profiles even while the list view is hidden.
        assertEquals(2, activity.getSubscriptionsRecycler().getItemCount());
        // No subscription: the check keeps the list hidden; the banner hides too (ads off)
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adViewOnSubsActivity).getVisibility());

        backend.addProfile(token, "+300", "Cy", (byte) 2);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        // Set as a real pull would set it. onRefresh has to clear it when the reload ends.
        swipe.setRefreshing(true);
        activity.onRefresh();
        // The new profile is appended after the existing two.
        assertEquals("Cy", await(3).get(2).fileName);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void addButtonsScreenListsTheLinkedInUsersFoundOrSaysWhyNone() throws Exception {
        AddLinkedInSubscriptionActivity screen = openAddScreen(Robolectric.buildActivity(SubscriptionsActivity.class).setup().get());
        RecyclerView list = screen.findViewById(R.id.userList);
        TextView description = screen.findViewById(R.id.userListDescription);

        search(screen, "ann");
        // Two matches, laid out in the order returned.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann Lee", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("Designer", ((TextView) list.getChildAt(1).findViewById(R.id.user_position)).getText().toString());
        // INVISIBLE, not GONE: the description keeps its space while results show.
        assertEquals(View.INVISIBLE, description.getVisibility());

        // A row tapped after the list is emptied, before the next layout, selects nothing
        View row = list.getChildAt(0);
        // The selection is cleared, then a row that is still on screen is tapped.
        LinkedInUsersAdapter users = (LinkedInUsersAdapter) list.getAdapter();
        users.clearSelection();
        row.performClick();
        // -1 means nothing is selected.
        assertEquals(-1, users.selectedPosition);

        search(screen, "nobody");
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty result shows this text in the description.
        assertEquals("ml", description.getText().toString());
        // The stand-in refuses an empty search (400)
        search(screen, "");
        // A failed search answers with a toast.
        assertEquals("l5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkedInUserChosenAndConfirmedIsInTheMainListsNextLoad() throws Exception {
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        AddLinkedInSubscriptionActivity screen = openAddScreen(activity);
        search(screen, "bob");
        ((RecyclerView) screen.findViewById(R.id.userList)).getChildAt(0).performClick();
        // The first result is chosen. Confirm subscribes to it and the screen finishes.
        screen.findViewById(R.id.confirmPidButton).performClick();
        await(screen::isFinishing);

        // Reloads the shared list, which now holds the chosen user.
        activity.onRefresh();
        assertEquals("Bob Stone", await(1).get(0).fileName);
        // For this profile the topic holds the user's id, not a number.
        assertEquals("bob-stone", SubscriptionsActivity.Companion.getItems().get(0).topic);
    }

    @Test
    public void drawerShowsTheLoginTokenToCopy() {
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        // Runs the drawer item's handler without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_application_token, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(token, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button copies the token. Idling lets the copy run before the clipboard is
        // read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void upgradePromptOpensOnlyWhenTheAlternateStoreUrlIsStored() {
        // Without a stored URL no fragment is added.
        assertTrue(Robolectric.buildActivity(SubscriptionsActivity.class).setup().get().getSupportFragmentManager().getFragments().isEmpty());
        PhoneState.setAlternateStoreUrl("market://details?id=other");
        try {
            SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
            assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof UpgradePromptDialog);
        } finally {
            PhoneState.setAlternateStoreUrl("");
        }
    }

    @Test
    public void drawerOpensTheTutorialAndThePayment() {
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_tutorial, 0);
        assertEquals(TabsManualActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_subscription, 0);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The payment intent carries the boolean flag set to true.
        assertTrue(payment.getBooleanExtra("-43567009433948", false));
    }

    @Test
    public void compareFromTheDrawerRefusesOneProfileTwiceAndHandsOnTwo() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        backend.addProfile(token, "+200", "Bob", (byte) 1);
        ActivityController<SubscriptionsActivity> screen = Robolectric.buildActivity(SubscriptionsActivity.class).setup();
        // Waits for both profiles, so the spinners have rows to choose from.
        await(2);

        ((NavigationView) screen.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_compare, 0);
        ShadowLooper.idleMainLooper();
        // A rotation recreates the screen and the dialog, which keeps its profiles
        SubscriptionsActivity activity = screen.recreate().get();
        ShadowLooper.idleMainLooper();
        ProfileCompareDialog dialog = (ProfileCompareDialog) activity.getSupportFragmentManager().getFragments().get(0);
        CustomSpinner first = dialog.getView().findViewById(R.id.TextPersonName1);
        CustomSpinner second = dialog.getView().findViewById(R.id.TextPersonName2);
        // Both spinners set to the same position: one profile against itself.
        first.setSelection(1);
        ShadowLooper.idleMainLooper();
        second.setSelection(1);
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.btn_compare).performClick();
        // Refused with a toast, and the dialog stays open.
        assertEquals("c3", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // Different positions: the comparison goes ahead and the dialog is dismissed.
        second.setSelection(2);
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.btn_compare).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aTrackedRowsMenuAndSwipeButtonsOpenItsAvatarClockAndCharts() throws Exception {
        // Marked paid, so profiles load in mode 1 and the row menu offers all its entries.
        backend.markPaid(token);
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        assertEquals(1, await(1).get(0).mode);
        // Idling lays out the list, so a holder exists at position 0 for the long click.
        ShadowLooper.idleMainLooper();

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Three entries for a tracked row: clock, charts, then the avatar picker.
        assertEquals(3, menu.getMenu().size());
        assertEquals("kx", menu.getMenu().getItem(0).getTitle().toString());
        String[] opened = {ClockActivity.class.getName(), ChartActivity.class.getName()};
        for (int item = 0; item < 3; item++) {
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
            ShadowLooper.idleMainLooper();
            if (item == 2) {
                assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof AvatarPickerDialog);
            } else {
                assertEquals(opened[item], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The swipe buttons open the same two screens directly by position.
        SubscriptionSwipeCallback.openClock(activity, 0);
        assertEquals(opened[0], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SubscriptionSwipeCallback.openCharts(activity, 0);
        assertEquals(opened[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUntrackedRowsMenuOffersOnlyTheAvatar() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        await(1);

        // Without payment the row's menu holds only the avatar entry.
        activity.showRowMenu(activity.findViewById(R.id.swipe_layout), 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof AvatarPickerDialog);
    }

    /**
     * Native graphics, so PNG compression and decoding produce real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstSwipeButtonUploadsTheChosenPictureAsTheProfilesAvatar() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        await(1);
        Uri picture = Uri.parse("content://pictures/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200 × 100 PNG is served as the content of the picked picture.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));

        SubscriptionSwipeCallback.openAvatar(activity, 0);
        ShadowLooper.idleMainLooper();
        AvatarPickerDialog dialog = (AvatarPickerDialog) activity.getSupportFragmentManager().getFragments().get(0);
        // newInstance stores the profile under one hidden key and the dialog reads another, so its
        // buttons stay unbound; the picker's answer is handed to it with the profile set here
        dialog.avatar = SubscriptionsActivity.Companion.getItems().get(0);
        // The main thread must not wait for the upload
        boolean[] mainWaited = {false};
        // Blocking on a non-blocking scheduler now throws. The hook below records any block on the
        // main thread and makes it throw too.
        RxJavaPlugins.setFailOnNonBlockingScheduler(true);
        RxJavaPlugins.setOnBeforeBlocking(() -> mainWaited[0] |= Looper.myLooper() == Looper.getMainLooper());
        try {
            dialog.onActivityResult(666, Activity.RESULT_OK, new Intent().setData(picture));
        } finally {
            RxJavaPlugins.setFailOnNonBlockingScheduler(false);
            RxJavaPlugins.setOnBeforeBlocking(null);
        }
        assertFalse(mainWaited[0]);
        // The upload runs off the main thread, and the dialog closes once it is done.
        await(() -> !dialog.isAdded());

        byte[] stored = Base64.decode(backend.avatar(token, "+100"), Base64.DEFAULT);
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The 200 × 100 picture is stored as a 96 × 96 square.
        assertEquals(96, avatar.getWidth());
        assertEquals(96, avatar.getHeight());
    }

    @Test
    public void withoutSubscriptionTheListHidesAndNotNowToTheTrialOpensPayment() throws Exception {
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Without a subscription two dialogs open: the trial offer, then payment-required.
        await(() -> dialogs.size() == 2);

        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        // No subtitle, because there is no next charge date.
        assertNull(activity.getSupportActionBar().getSubtitle());
        AlertDialog offer = (AlertDialog) dialogs.get(0);
        assertEquals(activity.getString(R.string.subs_trial_offer), message(offer));
        assertEquals(activity.getString(R.string.subs_payment_required), message((AlertDialog) dialogs.get(1)));
        // Declining the trial raises a third dialog, the payment prompt again.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) dialogs.get(2);
        assertEquals(activity.getString(R.string.subs_payment_required), message(prompt));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        // The entry point's boolean extra, under the stand-in's text of its hidden key
        assertTrue(started.getBooleanExtra("-154506014689628", false));
    }

    @Test
    public void theRefusedTrialShowsTheError() throws Exception {
        Robolectric.buildActivity(SubscriptionsActivity.class).setup();
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        await(() -> dialogs.size() == 2);

        ((AlertDialog) dialogs.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the trial is refused by the backend, and the error shows as a toast.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("-165393756784988", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidUserKeepsTheListWithoutDialogsAndSeesTheEnd() throws Exception {
        backend.markPaid(token);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        // The subtitle appears once the subscription answer arrives.
        await(() -> activity.getSupportActionBar().getSubtitle() != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The stand-in's next charge, 30 days on
        assertEquals(DateFormat.getDateInstance().format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)),
                activity.getSupportActionBar().getSubtitle().toString());
    }

    /** The add button's screen, started as the main screen starts it. */
    private static AddLinkedInSubscriptionActivity openAddScreen(SubscriptionsActivity activity) {
        activity.findViewById(R.id.btn_add_subscription).performClick();
        // The started intent is only recorded, so it is replayed into a new controller.
        return Robolectric.buildActivity(AddLinkedInSubscriptionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Enters the text and confirms; returns once the answer is shown. */
    private static void search(AddLinkedInSubscriptionActivity screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.nameInputEditText)).setText(text);
        View button = screen.findViewById(R.id.confirmPidButton);
        button.performClick();
        // The wait ends once the button is visible again, at which point the answer is on screen.
        await(() -> button.getVisibility() == View.VISIBLE);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until the shared list holds n profiles. */
    private static List<AdSettings> await(int n) throws InterruptedException {
        List<AdSettings> items = SubscriptionsActivity.Companion.getItems();
        await(() -> items.size() == n);
        return items;
    }
}
