/*
 * Fans every Tracker call out to a list of trackers, built once from factory functions. Each
 * method walks the list in order and forwards its arguments unchanged, so an exception from one
 * tracker stops the call from reaching the trackers after it. With no factories, every call does
 * nothing.
 */
package app.analytics;

import android.app.Application;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeTracker implements Tracker {
    public final List<Tracker> trackers;

    /**
     * Each factory is invoked once, in iteration order, with the application, and that order is
     * the order in which calls are forwarded. The initial capacity is the iterable's size when it
     * is a Collection, otherwise 10.
     */
    public CompositeTracker(Application application, Iterable<? extends Function1<? super Application, ? extends Tracker>> iterable) {
        List<Tracker> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Function1<? super Application, ? extends Tracker> factory : iterable) {
            arrayList.add(factory.invoke(application));
        }
        this.trackers = arrayList;
        application.getApplicationContext();
    }

    @Override // app.analytics.Tracker
    public void setUserId(String str) {
        Iterator it = this.trackers.iterator();
        while (it.hasNext()) {
            ((Tracker) it.next()).setUserId(str);
        }
    }

    @Override // app.analytics.Tracker
    public void logSessionStart() {
        Iterator it = this.trackers.iterator();
        while (it.hasNext()) {
            ((Tracker) it.next()).logSessionStart();
        }
    }

    @Override // app.analytics.Tracker
    public void logSessionEnd() {
        Iterator it = this.trackers.iterator();
        while (it.hasNext()) {
            ((Tracker) it.next()).logSessionEnd();
        }
    }

    @Override // app.analytics.Tracker
    public void logPurchase(String str, String period, int profiles, String price, String currencyCode) {
        // Arguments keep the interface's parameter order, so each tracker sees the same five
        // values.
        Iterator it = this.trackers.iterator();
        while (it.hasNext()) {
            ((Tracker) it.next()).logPurchase(str, period, profiles, price, currencyCode);
        }
    }

    @Override // app.analytics.Tracker
    public void logPurchaseFailure(String str, String period, int profiles, String price, String currencyCode) {
        Iterator it = this.trackers.iterator();
        while (it.hasNext()) {
            ((Tracker) it.next()).logPurchaseFailure(str, period, profiles, price, currencyCode);
        }
    }

    @Override // app.analytics.Tracker
    public void logAppOpen() {
        Iterator it = this.trackers.iterator();
        while (it.hasNext()) {
            ((Tracker) it.next()).logAppOpen();
        }
    }
}
