/*
 * Shows a bar chart of how many minutes were spent in each hour of the day over the last 30 days,
 * for the AdSettings selection passed in the arguments. onViewCreated reads the selection and
 * loads two asset typefaces. It then configures the chart, axes, legend and marker, and calls
 * loadUsage. loadUsage reads sessions on the io scheduler, then clamps and splits them into 24
 * hourly second sums on the main thread. On completion it fills or refreshes the chart. viewCache
 * memoizes view lookups, and both it and the disposables are cleared when the view is destroyed.
 */
package app.chart.marker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.pridebex.whatson.App;

import app.adcache.AdSettings;
import app.adcache.SessionDaoImpl;
import app.adcache.SessionRecord;
import app.adcache.SubscriptionPhoneDao;
import app.adcache.SubscriptionPhoneRoomDao;
import app.subscription.ViewIds;
import app.text.StringDecoder;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

public final class SecondChartFragment extends Fragment {

    /**
     * Null when there are no arguments. loadSessions writes the looked-up id back into it.
     */
    public AdSettings selection;

    /**
     * Stays null until onViewCreated sets it from an asset.
     */
    public Typeface typeface;

    /**
     * Maps view ids to views already found, so repeated findCachedView calls skip findViewById.
     */
    public Map<Integer, View> viewCache;

    /**
     * Holds the usage subscription made in loadUsage.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    static {
        StringDecoder.decode(-128040426211676L);
    }

    public SecondChartFragment() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Mutates and returns the same record. A session that began before the window counts only from
     * the window start: a start 600 seconds before roundedStart becomes roundedStart, so those 600
     * seconds are left out of both the total and the hourly sums.
     */
    public static final SessionRecord ensureMinStart(int roundedStart, SessionRecord a) {
        StringDecoder.decode(-128027541309788L);
        if (a.start < roundedStart) {
            a.start = roundedStart;
        }

        return a;
    }

    /**
     * Returns null when no typeface has been set yet. The axis setup in onViewCreated reads it, so
     * setTypeface must run first.
     */
    public final Typeface getTypeface() {
        Typeface typeface = this.typeface;
        if (typeface != null) {
            return typeface;
        }
        StringDecoder.decode(-126704691382620L);
        return null;
    }

    @Override
    public void onDestroyView() {
        // Clearing here stops pending session callbacks from touching the chart after its views
        // are gone, and leaves the container open for the next view; the view cache is dropped
        // for the same reason.
        super.onDestroyView();
        this.disposables.clear();
        this.clearViews();
    }

    public final void setTypeface(Typeface typeface) {
        StringDecoder.decode(-126739051120988L);
        this.typeface = typeface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringDecoder.decode(-126807770597724L);
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(com.pridebex.whatson.R.layout.bs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StringDecoder.decode(-126846425303388L);
        Bundle var3 = this.getArguments();
        // With no selection, loadSessions returns an empty list. The completion callback then
        // still runs and draws 24 zero bars.
        this.selection = var3 != null ? (AdSettings) var3.getParcelable(StringDecoder.decode(-126867900139868L)) : null;
        Typeface boldTypeface = Typeface.createFromAsset(this.getActivity().getAssets(), StringDecoder.decode(-126923734714716L));
        StringDecoder.decode(-127013929027932L);
        this.applyTypeface(boldTypeface);
        Typeface tpface = Typeface.createFromAsset(this.getActivity().getAssets(), StringDecoder.decode(-127232972360028L));
        StringDecoder.decode(-127314576738652L);
        // Must come before the axis setup below, which reads getTypeface.
        this.setTypeface(tpface);
        ((BarChart) this.findCachedView(ViewIds.chart)).setDrawBarShadow(false);
        ((BarChart) this.findCachedView(ViewIds.chart)).setDrawValueAboveBar(true);
        ((BarChart) this.findCachedView(ViewIds.chart)).getDescription().setEnabled(false);
        ((BarChart) this.findCachedView(ViewIds.chart)).setMaxVisibleValueCount(30);
        ((BarChart) this.findCachedView(ViewIds.chart)).setPinchZoom(false);
        ((BarChart) this.findCachedView(ViewIds.chart)).setDrawGridBackground(false);
        // The same instance labels the X axis and feeds the marker, so hours appear as whole
        // numbers 0 to 23.
        IntegerValueFormatter valueFormatter = new IntegerValueFormatter();
        XAxis xAxis = ((BarChart) this.findCachedView(ViewIds.chart)).getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(this.getTypeface());
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole hours, so no fractional hour labels appear when
        // zoomed.
        xAxis.setGranularity(1.0F);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(valueFormatter);
        YAxis leftAxis = ((BarChart) this.findCachedView(ViewIds.chart)).getAxisLeft();
        leftAxis.setTypeface(this.getTypeface());
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0F);
        // Both Y axes start at 0 because the bars are non-negative minute totals.
        leftAxis.setAxisMinimum(0.0F);
        YAxis rightAxis = ((BarChart) this.findCachedView(ViewIds.chart)).getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(this.getTypeface());
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15.0F);
        rightAxis.setAxisMinimum(0.0F);
        Legend legend = ((BarChart) this.findCachedView(ViewIds.chart)).getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12.0F);
        legend.setTextSize(11.0F);
        legend.setXEntrySpace(4.0F);
        // The marker gets the chart view before it is installed on the chart.
        ChartMarkerView marker = new ChartMarkerView(this.getActivity(), valueFormatter);
        marker.setChartView((BarChart) this.findCachedView(ViewIds.chart));
        ((BarChart) this.findCachedView(ViewIds.chart)).setMarker(marker);
        // Runs last, so the completion callback finds the chart already configured.
        this.loadUsage(marker);
    }

    // Sums the seconds of use per hour of the day over the last 30 days and shows them in the chart
    public final void loadUsage(ChartMarkerView markerView) {
        StringDecoder.decode(-127533620070748L);
        StringDecoder.decode(-127572274776412L);
        StringDecoder.decode(-127649584187740L);
        final ArrayList<BarEntry> values = new ArrayList<>();
        // Each Ref.IntRef is a mutable int the lambdas can capture. totalAmountSeconds persists
        // across items. The others are scratch values overwritten for each session.
        final Ref.IntRef totalAmountSeconds = new Ref.IntRef();
        final Ref.IntRef startDay = new Ref.IntRef();
        final Ref.IntRef sec = new Ref.IntRef();
        final Ref.IntRef startHour = new Ref.IntRef();
        final Ref.IntRef startSec = new Ref.IntRef();
        final Ref.IntRef endDay = new Ref.IntRef();
        final Ref.IntRef endHour = new Ref.IntRef();
        final Ref.IntRef endSec = new Ref.IntRef();
        final Calendar instance = Calendar.getInstance();
        // Moves to local midnight 29 days back, so with today the window covers 30 calendar days.
        instance.add(Calendar.DAY_OF_MONTH, -29);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        // The millisecond field is not reset, but integer division by 1000 drops the leftover
        // milliseconds from the Unix seconds.
        final int roundedStart = (int)(instance.getTime().getTime() / 1000L);
        final int hourAsSec = (int)TimeUnit.HOURS.toSeconds(1L);
        final int daysAsSec = (int)TimeUnit.DAYS.toSeconds(1L);
        // An Integer array starts out filled with nulls, so without this loop the first += would
        // throw a NullPointerException on unboxing.
        final Integer[] sums = new Integer[24];
        for (int i = 0; i < 24; i++) {
            sums[i] = 0;
        }
        // loadSessions runs on the io scheduler. observeOn switches to the main thread before
        // flatMap, so the flattening, clamping and every update of the shared sums happen on the
        // main thread. Each session is emitted separately and its start is clamped to the window.
        io.reactivex.Observable flatHours = io.reactivex.Observable.fromCallable(() -> loadSessions(this, roundedStart))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap(SecondChartFragment::flattenList)
        .map(session ->
        ensureMinStart(roundedStart, (SessionRecord) session));
        StringDecoder.decode(-127765548304732L);
        // subscribeBy takes onError, onComplete and onNext in that order. Adding the result to
        // disposables lets onDestroyView cancel it.
        disposables.add(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(flatHours, ErrorReporter.INSTANCE,
        () -> {
            // Hands the total over all sessions, in seconds, to the marker.
            markerView.setTotalAmountSeconds(totalAmountSeconds.element);
            Integer[] hourSums = sums;
            int length = hourSums.length;

            for (int hour = 0; hour < length; ++hour) {
                Integer hourSum = hourSums[hour];
                // Converts the hourly seconds to minutes for the bar height; for example, 5400
                // seconds gives 90.0.
                float minutes = (float)sums[hour] / 60.0F;
                values.add(new BarEntry((float)hour, minutes));
            }

            // On a reload the chart already has data. The first dataset's entries are then
            // replaced, and both the data and the chart are notified so they recompute their
            // ranges. Otherwise a new dataset is built.
            if (((BarChart) findCachedView(ViewIds.chart)).getData() != null && ((BarData) ((BarChart) findCachedView(ViewIds.chart)).getData()).getDataSetCount() > 0) {
                IDataSet dataSet = ((BarData) ((BarChart) findCachedView(ViewIds.chart)).getData()).getDataSetByIndex(0);
                if (dataSet == null) {
                    // A missing first dataset is reported as a NullPointerException with a fixed
                    // message.
                    throw new NullPointerException(StringDecoder.decode(-124995294398812L));
                }

                DataSet chartSet = (BarDataSet) dataSet;
                chartSet.setValues(values);
                ((BarData) ((BarChart) findCachedView(ViewIds.chart)).getData()).notifyDataChanged();
                ((BarChart) findCachedView(ViewIds.chart)).notifyDataSetChanged();
            } else {
                // The new dataset takes its label from a string resource and an icon drawable;
                // drawing the icons is turned off.
                BarLineScatterCandleBubbleDataSet barSet = new BarDataSet(values, getString(com.pridebex.whatson.R.string.iu),
                        androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), com.pridebex.whatson.R.drawable.dl, null));
                barSet.setDrawIcons(false);
                int startColor = androidx.core.content.ContextCompat.getColor(getActivity(), com.pridebex.whatson.R.color.b1);
                int endColor = androidx.core.content.ContextCompat.getColor(getActivity(), com.pridebex.whatson.R.color.b0);
                // Bars are filled with a gradient between two color resources.
                barSet.setGradientColor(startColor, endColor);
                ArrayList dataSets = new ArrayList<>();
                dataSets.add(barSet);
                // Bar value text uses SuffixValueFormatter, which always appends the suffix.
                barSet.setValueFormatter(new SuffixValueFormatter(StringDecoder.decode(-125347481717084L)));
                BarData data = new BarData(dataSets);
                data.setValueTextSize(10F);
                data.setValueTypeface(getTypeface());
                // Bars sit one unit apart on X, so a width of 0.9 leaves a small gap between
                // neighbouring hours.
                data.setBarWidth(0.9F);
                ((BarChart) findCachedView(ViewIds.chart)).setData(data);
                ((BarChart) findCachedView(ViewIds.chart)).setExtraBottomOffset(12.0F);
                ((BarChart) findCachedView(ViewIds.chart)).setVisibleXRangeMinimum(7.0F);
            }

            return kotlin.Unit.INSTANCE;
        },
        item -> {
            SessionRecord record = (SessionRecord) item;
            // Adds the whole session length to the total before it is split into hours.
            totalAmountSeconds.element += record.finish - record.start;
            // Day and hour of the session's start and end, counted from the range start
            int sStart = record.start - roundedStart;
            // Worked example with roundedStart 0, start 90000 and finish 97500. The start is on
            // day 1, 3600 seconds into the day, which is hour 1 at second 0. The finish is on day
            // 1, 11100 seconds in, which is hour 3 at second 300.
            startDay.element = sStart / daysAsSec;
            sec.element = sStart % daysAsSec;
            startHour.element = sec.element / hourAsSec;
            startSec.element = sec.element % hourAsSec;
            sStart = record.finish - roundedStart;
            endDay.element = sStart / daysAsSec;
            sec.element = sStart % daysAsSec;
            endHour.element = sec.element / hourAsSec;
            endSec.element = sec.element % hourAsSec;
            int hourIndex;
            // Same hour on the same day: only the seconds between start and end go to that hour.
            // For example, seconds 120 to 900 add 780.
            if (startHour.element == endHour.element && startDay.element == endDay.element) {
                hourIndex = startHour.element;
                sums[hourIndex] = sums[hourIndex] + endSec.element - startSec.element;
            } else {
                // Otherwise the start hour gets the rest of its hour and the end hour gets the
                // seconds into it. In the example above, hour 1 gets 3600 and hour 3 gets 300.
                hourIndex = startHour.element;
                sums[hourIndex] += hourAsSec - startSec.element;
                hourIndex = endHour.element;
                sums[hourIndex] += endSec.element;
            }

            // Full hours between the start hour and the end hour
            int totalHours = endHour.element - startHour.element;
            // Hour difference that counts whole days. In the example it is 3 - 1 = 2. From hour 23
            // of day 0 to hour 1 of day 1 it is 1 - 23 + 24 = 2.
            int totalHoursDiff = totalHours + 24 * (endDay.element - startDay.element);
            // The loop skips i = 0 and i = totalHoursDiff, the start and end hours already handled
            // above. Each hour in between adds a full 3600, wrapping modulo 24: in the example
            // hour 2 gets 3600, so the three hours sum to 7500, the session length. Sessions
            // longer than a day add to the same hour several times.
            for (int i = 1; i < totalHoursDiff; i++) {
                hourIndex = (i + startHour.element) % 24;
                sums[hourIndex] += hourAsSec;
            }

            return kotlin.Unit.INSTANCE;
        }));
    }

    /**
     * Looks up the id for the selection's topic and priority, writes it back into selection.id,
     * then fetches sessions from roundedStart on. Returns no sessions when there is no selection.
     */
    public static final List loadSessions(SecondChartFragment fragment, int roundedStart) {
        StringDecoder.decode(-127984591636828L);
        AdSettings selection = fragment.selection;
        List<SessionRecord> sessions;
        if (selection != null) {
            // Runs inside fromCallable on the io scheduler, so these blocking database calls stay
            // off the main thread.
            SubscriptionPhoneDao phones = App.Companion.getDatabase().subscriptionPhoneDao();
            String topic = selection.topic;
            byte priority = selection.priority;
            int id = ((SubscriptionPhoneRoomDao) phones).getId(topic, priority);
            selection.id = id;
            sessions = ((SubscriptionPhoneRoomDao) App.Companion.getDatabase().subscriptionPhoneDao()).getSessions(roundedStart, id);
        } else {
            // An empty list makes the stream complete at once, so the chart is still built, with
            // zero bars.
            sessions = java.util.Collections.emptyList();
        }

        return sessions;
    }

    /**
     * Emits one item per session so onNext handles them one at a time; an empty list completes
     * immediately.
     */
    public static final io.reactivex.ObservableSource flattenList(List a) {
        StringDecoder.decode(-128014656407900L);
        return io.reactivex.Observable.fromIterable(a);
    }

    /**
     * Drops views cached from the destroyed hierarchy, so later lookups search the new view
     * instead of returning stale ones.
     */
    public void clearViews() {
        this.viewCache.clear();
    }

    public final void applyTypeface(Typeface boldTypeface) {
        StringDecoder.decode(-126670331644252L);
    }

    /**
     * Returns null before the fragment has a view or when the id is absent. Null results are not
     * cached, so a later call searches again. Callers in this class cast the result to BarChart
     * without a null check.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }
}
