package com.pridebex.whatson.statistics.clockActivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.statistics.charts.ChartActivity;
import com.pridebex.whatson.statistics.ui.statistics.clockpie.ClockPieView;
import com.pridebex.whatson.statistics.ui.statistics.datepicker.loop.LoopView;

import app.adcache.AdSettings;
import app.adcache.SessionRecord;
import app.adcache.SubscriptionPhoneRoomDao;
import app.clock.callbacks.ClockErrorLogger;
import app.clock.callbacks.ClockLoadAction;
import app.clock.callbacks.ClockRefreshAction;
import app.clock.callbacks.ClockResponseMapper;
import app.clock.callbacks.ClockRetryAction;
import app.clock.callbacks.ClockSubscriptionCheck;
import app.sessions.clock.pie.ClockPieTouchHandler;
import app.sessions.group.SessionGroup;
import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;
import app.sessions.model.time.ClockTime;
import app.statistics.date.DateLabelFormatter;
import app.subscription.ToastHelper;
import app.tracker.core.stats.ui.statistics.intervaltable.IntervalExpandableAdapter;
import app.tracker.core.stats.ui.statistics.segmented.RadioButtonStyler;
import app.tracker.core.stats.ui.statistics.segmented.StyledRadioButton;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

/**
 * One profile's online sessions of a chosen day (app.clock.callbacks names this screen
 * IntervalActivity): the day's or the night's hours on the 12-hour clock pie, and their session
 * groups in the interval table. The server's sessions are kept in the Room session table under the
 * profile's subscriptionphone row, where the charts read them, and the day's are read back from
 * there. The toolbar holds the day (a tap opens the date wheel), the notification switch and the
 * charts button; each load also checks the subscription's expiry.
 */
public class ClockActivity extends AppCompatActivity implements IntervalExpandableAdapter.GroupClickListener,
        ClockPieTouchHandler.SelectionListener {
    /** The profile shown (AdSettings). */
    public static final String EXTRA_PROFILE = "profile";
    /** The days the date wheel offers, today the last. */
    public static final int DAYS = 30;
    /** A session that starts at most this many seconds after the one before joins its group. */
    public static final int GROUP_GAP = 1200;
    /** The hours (from, to) that the day and the night show on the 12-hour face. */
    public static final int[][] DAY_HOURS = {{6, 18}};
    public static final int[][] NIGHT_HOURS = {{0, 6}, {18, 24}};
    public static final Companion companion = new Companion(ClockActivity.class);

    public final CompositeDisposable disposables = new CompositeDisposable();
    public AdSettings[] profiles;
    /** Each profile's sessions of the chosen day as the cache gives them; a lasting one has finish 0. */
    public final List<List<SessionRecord>> records = new ArrayList<>();
    /** The chosen day, in days back from today. */
    public int day;
    public boolean night;
    public int failures;
    public IntervalExpandableAdapter adapter;

    public static final class Companion {
        private final Class<?> screen;

        public Companion(Class<?> screen) {
            this.screen = screen;
        }

        /** The screen's name in its analytics events. */
        public final String getTag() {
            return screen.getSimpleName();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(layout());
        profiles = profiles();
        for (AdSettings profile : profiles) {
            records.add(new ArrayList<>());
        }
        findViewById(R.id.activityClockBackIcon).setOnClickListener(view -> finish());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        night = hour < DAY_HOURS[0][0] || hour >= DAY_HOURS[0][1];
        ((RadioButton) findViewById(night ? R.id.night_btn : R.id.day_btn)).setChecked(true);
        RadioGroup switcher = findViewById(R.id.day_night_switcher);
        RadioButtonStyler styler = new RadioButtonStyler(this);
        styler.styleGroup(switcher);
        styler.styleButtons((StyledRadioButton) findViewById(R.id.day_btn), (StyledRadioButton) findViewById(R.id.night_btn));
        switcher.setOnCheckedChangeListener((group, checked) -> {
            night = checked == R.id.night_btn;
            show();
        });
        TextView date = findViewById(R.id.tv_date);
        date.setText(new DateLabelFormatter(Calendar.getInstance()).getDayLabel());
        date.setOnClickListener(view -> chooseDay());
        bindViews();
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    public int layout() {
        return R.layout.activity_clock;
    }

    public AdSettings[] profiles() {
        return new AdSettings[] {getIntent().getParcelableExtra(EXTRA_PROFILE)};
    }

    /** The profile's name, the notification switch, the charts button, the pie and the table. */
    public void bindViews() {
        AdSettings profile = profiles[0];
        ((TextView) findViewById(R.id.clock_act_toolbar_label)).setText(profile.fileName);
        CompoundButton notifications = findViewById(R.id.switch_notif);
        notifications.setChecked(profile.enabled);
        notifications.setOnClickListener(this::switchNotifications);
        findViewById(R.id.btn_show_charts).setOnClickListener(view -> openCharts(this, profile));
        ((ClockPieView) findViewById(R.id.clock_pie)).setOnIntervalSelectedListener(this);
        adapter = new IntervalExpandableAdapter(this);
        ((ExpandableListView) findViewById(R.id.interval_list_view)).setAdapter(adapter);
    }

    /** The profile's charts; the chart screen and its tabs read the profile under these keys. */
    public static void openCharts(Activity activity, AdSettings profile) {
        activity.startActivity(new Intent(activity, ChartActivity.class)
                .putExtra(k.a.a.a.a(-124479898323292L), profile).putExtra(k.a.a.a.a(-126867900139868L), profile));
    }

    /** The chosen hours on the pie and in the table. */
    public void show() {
        List<SessionGroup> groups = groups(0);
        ((ClockPieView) findViewById(R.id.clock_pie)).setIntervals(groups);
        adapter.setGroups(groups);
    }

    /** Checks the subscription's expiry and loads the shown profiles' sessions again. */
    public void reload() {
        checkSubscription();
        for (int i = 0; i < profiles.length; i++) {
            fetch(App.companion.getLoginToken(), profiles[i], i);
        }
    }

    public static final void forwardFetch(ClockActivity activity, String label, AdSettings settings, int index) {
        activity.fetch(label, settings, index);
    }

    /**
     * The profile's sessions since the last one the cache holds go from the server (the login token
     * in label) into the cache; the chosen day's come back from it for the profile at index. A
     * failure offers to try this fetch again.
     */
    public void fetch(String label, AdSettings settings, int index) {
        int from = (int) dayStart(day);
        int to = (int) dayStart(day - 1) - 1;
        Single<List<SessionRecord>> load = Single.fromCallable(() -> {
            SubscriptionPhoneRoomDao phones = (SubscriptionPhoneRoomDao) App.Companion.getDatabase().subscriptionPhoneDao();
            int phoneId = phones.saveProfile(settings);
            return new int[] {phoneId, phones.sessionDao.getLastRetrieveDate(phoneId)};
        }).flatMap(ids -> App.companion.getWatrackerApi().getSessions(label, settings.topic, settings.priority, ids[1])
                .map(sessions -> cache(ids[0], sessions, from, to)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposables.add(SubscribersKt.subscribeBy(load, error -> {
            errorLogger().invoke(error);
            ToastHelper.showRetryDialog(this, ++failures >= 2, loadAction(label, settings, index));
            return Unit.INSTANCE;
        }, sessions -> {
            failures = 0;
            records.set(index, sessions);
            show();
            return Unit.INSTANCE;
        }));
    }

    /**
     * Stores the finished sessions under the phone row (one already there stays) and gives the
     * sessions between from and to, with the lasting ones that started by then.
     */
    public static List<SessionRecord> cache(int phoneId, List<SessionRecord> sessions, int from, int to) {
        SubscriptionPhoneRoomDao phones = (SubscriptionPhoneRoomDao) App.Companion.getDatabase().subscriptionPhoneDao();
        List<SessionRecord> finished = new ArrayList<>();
        List<SessionRecord> lasting = new ArrayList<>();
        for (SessionRecord session : sessions) {
            session.phoneId = phoneId;
            (session.finish == 0 ? lasting : finished).add(session);
        }
        phones.sessionDao.insertAll(finished);
        List<SessionRecord> day = phones.sessionDao.getSessionsBetween(from, to, phoneId);
        for (SessionRecord session : lasting) {
            if (session.start <= to) {
                day.add(session);
            }
        }
        return day;
    }

    /** Midnight of the day so many days back, in epoch seconds. */
    public static long dayStart(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * The profile's sessions in the chosen hours, cut at their edges, in groups: a session that
     * starts within GROUP_GAP of the one before joins its group. A lasting one ends now.
     */
    public List<SessionGroup> groups(int index) {
        long midnight = dayStart(day);
        long now = System.currentTimeMillis() / 1000;
        List<SessionSlot> slots = new ArrayList<>();
        for (SessionRecord record : records.get(index)) {
            long finish = record.finish == 0 ? now : record.finish;
            for (int[] hours : night ? NIGHT_HOURS : DAY_HOURS) {
                long from = Math.max(record.start, midnight + hours[0] * 3600L);
                long to = Math.min(finish, midnight + hours[1] * 3600L);
                if (from < to) {
                    SessionSlot slot = new SessionSlot(new ClockTime(from * 1000), new ClockTime(to * 1000));
                    slot.openEnded = record.finish == 0 && to == finish;
                    slots.add(slot);
                }
            }
        }
        Collections.sort(slots, (a, b) -> a.start.compareTo(b.start));
        List<SessionGroup> groups = new ArrayList<>();
        List<SessionItem> group = new ArrayList<>();
        for (SessionSlot slot : slots) {
            if (!group.isEmpty() && slot.start.millis - ((SessionSlot) group.get(group.size() - 1)).end.millis > GROUP_GAP * 1000L) {
                groups.add(new SessionGroup(group));
                group.clear();
            }
            group.add(slot);
        }
        if (!group.isEmpty()) {
            groups.add(new SessionGroup(group));
        }
        return groups;
    }

    /** The date wheel over the last DAYS days, today the last; its button shows the chosen one. */
    public void chooseDay() {
        View view = getLayoutInflater().inflate(R.layout.dialog_date, null);
        LoopView wheel = view.findViewById(R.id.date_picker);
        List<String> labels = new ArrayList<>();
        for (int i = DAYS - 1; i >= 0; i--) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            labels.add(new DateLabelFormatter(calendar).getDayLabel());
        }
        wheel.setItems(labels, DAYS - 1 - day);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        Function0 refresh = refreshAction();
        view.findViewById(R.id.dialog_datepicker_button).setOnClickListener(button -> {
            day = DAYS - 1 - wheel.selectedItem;
            ((TextView) findViewById(R.id.tv_date)).setText(labels.get(wheel.selectedItem));
            dialog.dismiss();
            refresh.invoke();
        });
    }

    /**
     * The server's expiry (SubscriptionsActivity.serverExpiry), in epoch seconds, goes to the expiry
     * check; a failure offers to load again.
     */
    public void checkSubscription() {
        Single<Long> expiry = SubscriptionsActivity.serverExpiry().map(latest -> latest / 1000)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposables.add(SubscribersKt.subscribeBy(expiry, error -> {
            errorLogger().invoke(error);
            ToastHelper.showRetryDialog(this, ++failures >= 2, retryAction());
            return Unit.INSTANCE;
        }, subscriptionCheck()));
    }

    /** The switch's new state goes to the server, whose answer persistNotifState applies. */
    public void switchNotifications(View view) {
        AdSettings profile = profiles[0];
        Single answer = App.companion.getWatrackerApi().setNotifications(App.companion.getLoginToken(), profile.topic,
                profile.priority, ((CompoundButton) view).isChecked())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(notificationMapper(profile, view));
        disposables.add(SubscribersKt.subscribeBy(answer, error -> {
            errorLogger().invoke(error);
            ((CompoundButton) view).setChecked(profile.enabled);
            return Unit.INSTANCE;
        }, response -> Unit.INSTANCE));
    }

    /**
     * On success the profile, and its row on the main list, keep the notification flag that the
     * server answers; the switch shows the profile's flag.
     */
    public static final void persistNotifState(AdSettings settings, View view, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            settings.enabled = (Boolean) response.body();
            for (AdSettings item : SubscriptionsActivity.Companion.getItems()) {
                if (item.equals(settings)) {
                    item.enabled = settings.enabled;
                }
            }
        }
        ((CompoundButton) view).setChecked(settings.enabled);
    }

    /** A group tapped in the table (newest first) is selected on the pie (oldest first). */
    @Override
    public void onGroupSelected(int position) {
        ((ClockPieView) findViewById(R.id.clock_pie)).select(position);
    }

    /** An arc tapped on the pie brings its group into the table's view. */
    @Override
    public void onSelected(int index) {
        ((ExpandableListView) findViewById(R.id.interval_list_view)).setSelectedGroup(adapter.getGroupCount() - 1 - index);
    }

    // The screen's callbacks; the hidden clock and the compare screen have their own.

    public Function1 errorLogger() {
        return ClockErrorLogger.INSTANCE;
    }

    public Function0 loadAction(String label, AdSettings settings, int index) {
        return new ClockLoadAction(this, label, settings, index);
    }

    public Function0 refreshAction() {
        return new ClockRefreshAction(this);
    }

    public Function0 retryAction() {
        return new ClockRetryAction(this);
    }

    public Function1 subscriptionCheck() {
        return new ClockSubscriptionCheck(this);
    }

    public Function notificationMapper(AdSettings settings, View view) {
        return new ClockResponseMapper(settings, view);
    }
}
