package app.chart.marker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import app.adcache.AdSettings;
import app.adcache.SessionRecord;
import app.adcache.SubscriptionPhoneRoomDao;
import app.subscription.ViewIds;
import app.text.StringDecoder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Tab 1 of the chart screen: one bar per day of the last 30 days with the minutes of use on that
 * day, for the selection taken from the fragment arguments. A bar's x value is its day of the year,
 * counted on past 365 into January, as the date formatters read it.
 */
public final class ChartFragment extends Fragment {

    /**
     * Null when the fragment has no arguments; then no sessions are loaded.
     */
    public AdSettings selection;

    /**
     * Holds the session load; it is cleared when the view is destroyed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The activity gives both tabs its extras; this reads the selection as SecondChartFragment does.
        selection = arguments != null ? (AdSettings) arguments.getParcelable(StringDecoder.decode(-126867900139868L)) : null;
        BarChart chart = (BarChart) view.findViewById(ViewIds.chart);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        // The chart draws bar values only while at most 30 bars are in view, so all 30 days can
        // show theirs.
        chart.setMaxVisibleValueCount(30);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        Calendar today = Calendar.getInstance();
        // The axis shows the day, the marker the day and month.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps the labels on whole days, so zooming in never repeats a day's label.
        xAxis.setGranularity(1.0F);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(7);
        // The formatter gets the current year and month.
        xAxis.setValueFormatter(new ShortDateAxisFormatter(chart, today.get(Calendar.YEAR), today.get(Calendar.MONTH)));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0F);
        // Both axes start at zero, so a bar's height is its full minutes.
        leftAxis.setAxisMinimum(0.0F);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15.0F);
        rightAxis.setAxisMinimum(0.0F);
        UsageMarkerView marker = new UsageMarkerView(getActivity(),
                new DateAxisFormatter(chart, today.get(Calendar.YEAR), today.get(Calendar.MONTH)));
        marker.setChartView(chart);
        chart.setMarker(marker);
        loadUsage(chart);
    }

    // Sums the seconds of use per day over the last 30 days and shows them in the chart as minutes
    public final void loadUsage(BarChart chart) {
        Calendar instance = Calendar.getInstance();
        // Today plus 29 earlier days, from local midnight, as on the hours tab.
        instance.add(Calendar.DAY_OF_MONTH, -29);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        // The range start in epoch seconds, which is the unit of the session start and finish
        // fields.
        final int roundedStart = (int) (instance.getTime().getTime() / 1000L);
        // x of the first bar. The following bars count up from it, so a range starting on day 350
        // ends at 379.
        final int firstDay = instance.get(Calendar.DAY_OF_YEAR);
        // 86,400 seconds.
        final int daysAsSec = (int) TimeUnit.DAYS.toSeconds(1L);
        // One slot per day; index 0 is the range start.
        final int[] sums = new int[30];
        // The database read runs on the io scheduler. fromIterable and the per-session summing
        // come after observeOn, so sums is only touched on the main thread.
        Observable<SessionRecord> sessions = Observable.fromCallable(() -> loadSessions(roundedStart))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .map(session -> SecondChartFragment.ensureMinStart(roundedStart, session));
        // The chart is built once, on completion, from the finished sums. After an error it goes
        // to ErrorReporter and no data is set.
        disposables.add(SubscribersKt.subscribeBy(sessions, ErrorReporter.INSTANCE, () -> {
            ArrayList<BarEntry> values = new ArrayList<>();
            for (int day = 0; day < sums.length; day++) {
                // Seconds become minutes: 5,400 s gives a bar of 90.
                values.add(new BarEntry((float) (firstDay + day), (float) sums[day] / 60.0F));
            }
            BarDataSet barSet = new BarDataSet(values, getString(R.string.iu),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.dl, null));
            barSet.setDrawIcons(false);
            barSet.setGradientColor(ContextCompat.getColor(getActivity(), R.color.b1), ContextCompat.getColor(getActivity(), R.color.b0));
            BarData data = new BarData(Collections.singletonList(barSet));
            data.setValueTextSize(10F);
            // A width of 0.9 leaves a gap of 0.1 between neighbouring days.
            data.setBarWidth(0.9F);
            chart.setData(data);
            chart.setExtraBottomOffset(12.0F);
            // Zooming stops at 7 days in view.
            chart.setVisibleXRangeMinimum(7.0F);
            return Unit.INSTANCE;
        }, session -> {
            // Day of the session's start and end, counted from the range start, and the seconds
            // into that day; after a clock change the last hour may count past the last day, which
            // then takes it
            int startDay = Math.min((session.start - roundedStart) / daysAsSec, sums.length - 1);
            // Seconds from the start of startDay to the session start.
            int startSec = session.start - roundedStart - startDay * daysAsSec;
            int endDay = Math.min((session.finish - roundedStart) / daysAsSec, sums.length - 1);
            int endSec = session.finish - roundedStart - endDay * daysAsSec;
            if (startDay == endDay) {
                // A session within one day adds only its own length.
                sums[startDay] += endSec - startSec;
            } else {
                // The start day gets the rest of its day, the end day the part already passed and
                // the days between whole days: 23:00 to 01:30 two days on gives 1 h, 24 h, 1.5 h.
                sums[startDay] += daysAsSec - startSec;
                sums[endDay] += endSec;
                for (int day = startDay + 1; day < endDay; day++) {
                    sums[day] += daysAsSec;
                }
            }
            return Unit.INSTANCE;
        }));
    }

    /**
     * Looks up the id for the selection's topic and priority, writes it back into selection.id,
     * then fetches sessions from roundedStart on. Returns no sessions when there is no selection.
     */
    public final List<SessionRecord> loadSessions(int roundedStart) {
        // Without a selection there is nothing to look up.
        if (selection == null) {
            return Collections.emptyList();
        }
        SubscriptionPhoneRoomDao phones = (SubscriptionPhoneRoomDao) App.Companion.getDatabase().subscriptionPhoneDao();
        // Overwrites the selection's id on the io thread. With no matching row the id is 0.
        selection.id = phones.getId(selection.topic, selection.priority);
        return phones.getSessions(roundedStart, selection.id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending session callbacks must not touch the chart after its views are gone.
        disposables.clear();
    }
}
