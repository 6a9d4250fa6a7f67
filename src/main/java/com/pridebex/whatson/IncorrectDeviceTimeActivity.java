/*
 * Screen shown while the device clock disagrees with the server. A button opens a settings screen
 * through an intent action. Each resume and each back press sends a readiness request on the io
 * scheduler, observed on the main thread. Both requests compare a header value with the local
 * clock using a 30-second tolerance. On resume the screen closes only when the clock is within
 * range. On back, a clock still off closes the whole task, and otherwise just this screen. Errors
 * go to the shared singleton handlers, which log and discard them.
 */
package com.pridebex.whatson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.subscription.ViewIds;
import app.util.text.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import okhttp3.Headers;

import retrofit2.Response;

/**
 * Maps view ids to views already found, filled lazily by findCachedViewById.
 */
public final class IncorrectDeviceTimeActivity extends AppCompatActivity {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  static {
    k.a.a.a.a(-82535247710556L);
  }

  /**
   * Runs inside map() for the back-press request. The header value is read as epoch milliseconds
   * and compared with System.currentTimeMillis(). Example: header 1,000,000 and local 1,045,000
   * give a 45,000 ms gap, which exceeds 30,000, so finishAffinity closes every activity in the
   * task. A 20,000 ms gap only finishes this screen. A missing or non-numeric header makes
   * parseLong throw, which sends the stream to BackPressErrorHandler instead.
   */
  public static final Unit exitIfTimeWrong(final IncorrectDeviceTimeActivity incorrectDeviceTimeActivity,
      Response response) {
    k.a.a.a.a(-82414988626268L);
    k.a.a.a.a(-82445053397340L);
    Headers headers = response.headers();
    // Clock still more than 30 seconds off the server time: leave the app
    if (Math.abs(System.currentTimeMillis() - Long.parseLong(headers.get(k.a.a.a.a(-82457938299228L)))) > (long)
        30 * 1000L) {
      incorrectDeviceTimeActivity.finishAffinity();
    } else {
      incorrectDeviceTimeActivity.finish();
    }

    return Unit.INSTANCE;
  }

  /**
   * Starts the activity for the intent action built here; the current screen stays open
   * underneath.
   */
  public static final void openSettings(IncorrectDeviceTimeActivity incorrectDeviceTimeActivity, View it) {
    k.a.a.a.a(-82131520784732L);
    Intent intent = new Intent(k.a.a.a.a(-82161585555804L));
    incorrectDeviceTimeActivity.startActivity(intent);
  }

  /**
   * Same comparison as exitIfTimeWrong, except that nothing happens when the gap is over 30 s, so
   * the screen stays up until a later resume finds the clock corrected.
   */
  public static final Unit closeIfTimeSynced(IncorrectDeviceTimeActivity incorrectDeviceTimeActivity,
      Response response) {
    k.a.a.a.a(-82294729541980L);
    k.a.a.a.a(-82324794313052L);
    Headers headers = response.headers();
    if (Math.abs(System.currentTimeMillis() - Long.parseLong(headers.get(k.a.a.a.a(-82337679214940L)))) <= (long)
        30 * 1000L) {
      incorrectDeviceTimeActivity.finish();
    }

    return Unit.INSTANCE;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.ab);
    ((Button)this.findCachedViewById(ViewIds.btn_go_to_settings)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        openSettings(IncorrectDeviceTimeActivity.this, it);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Network work runs on Schedulers.io() and the result is delivered on the main thread, because
    // closeIfTimeSynced calls finish(). Failures go to ResumeErrorHandler and success needs no
    // extra action.
    new CompositeDisposable().add(SubscribersKt.subscribeBy(StringUtils.observeOnMainThread(App.Companion.getWatrackerApi().readiness().map(response -> {
      return closeIfTimeSynced(this, response);
    }).subscribeOn(Schedulers.io()), -81693434120540L), ResumeErrorHandler.INSTANCE, unit -> Unit.INSTANCE));
  }

  @Override
  public void onBackPressed() {
    // Back never closes the screen directly; it waits for the server time, so the outcome is
    // decided in exitIfTimeWrong.
    new CompositeDisposable().add(SubscribersKt.subscribeBy(StringUtils.observeOnMainThread(App.Companion.getWatrackerApi().readiness().map(response -> {
      return exitIfTimeWrong(this, response);
    }).subscribeOn(Schedulers.io()), -81912477452636L), BackPressErrorHandler.INSTANCE, unit -> Unit.INSTANCE));
  }

  /**
   * Returns the cached view or asks findViewById once. Only non-null results are stored, so an id
   * absent from the layout is looked up again on every call and yields null.
   */
  public View findCachedViewById(int id) {
    Map<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      if (view != null) {
        cache.put(id, view);
      } else {
        view = null;
      }
    }

    return view;
  }

  public IncorrectDeviceTimeActivity() {
    super();
  }
}
