/*
 * Login screen with two states: a welcome view with new-user and registered-user buttons, and a
 * token-entry form. Only a 30-character token is sent to the server's validity check. The request
 * runs on io and is delivered on the main thread. A success result goes to TokenValidationHandler,
 * which either stores the token and returns RESULT_OK or shows an error and re-arms the form. A
 * request failure goes to TokenCheckHandler, which records analytics and offers a retry. Back
 * first leaves the token form, then needs a second press within 2 s to exit.
 */
package com.pridebex.whatson;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import app.subscription.LoginCallback;
import app.subscription.PrefsHolder;
import app.subscription.ProfileErrorDialog;
import app.subscription.ToastHelper;
import app.subscription.ViewIds;
import app.util.text.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginActivity extends AppCompatActivity {

  /**
   * True while the token-entry form is visible. It is set by showTokenEntry and cleared by the
   * first back press.
   */
  public boolean awaitingToken;

  /**
   * Set by a back press on the welcome view and cleared 2000 ms later. A second press inside that
   * window exits.
   */
  public boolean exitPending;
  public SharedPreferences preferences;
  /**
   * Holds the token-check subscription so that onDestroy can dispose it.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  static {
    k.a.a.a.a(-4989613181276L);
  }

  public LoginActivity() {
    super();
  }

  @Override
  public void onBackPressed() {
    // Restores the welcome view exactly as showTokenEntry changed it. The typed token is also
    // cleared, so reopening the form starts empty.
    if (this.awaitingToken) {
      this.awaitingToken = false;
      ((TextView) this.findCachedViewById(ViewIds.enterAuthtokenTitle)).setVisibility(View.GONE);
      ((EditText) this.findCachedViewById(ViewIds.enterAuthtokenField)).setVisibility(View.GONE);
      ((Button) this.findCachedViewById(ViewIds.approveTokenBtn)).setVisibility(View.INVISIBLE);
      ((TextView) this.findCachedViewById(ViewIds.tv_dont_have_token)).setVisibility(View.GONE);
      ((Button) this.findCachedViewById(ViewIds.btn_create_new_profile_in_activity)).setVisibility(View.GONE);
      ((EditText) this.findCachedViewById(ViewIds.enterAuthtokenField)).setText(k.a.a.a.a(-4027540506972L));
      ((Button) this.findCachedViewById(ViewIds.registeredUserBtn)).setVisibility(View.VISIBLE);
      ((Button) this.findCachedViewById(ViewIds.newUserBtn)).setVisibility(View.VISIBLE);
      ((ProgressBar) this.findCachedViewById(ViewIds.progressBar)).setVisibility(View.INVISIBLE);
      ((ImageView) this.findCachedViewById(ViewIds.ivLogo)).setVisibility(View.VISIBLE);
      ((TextView) this.findCachedViewById(ViewIds.welcomeLabel)).setVisibility(View.VISIBLE);
      ((TextView) this.findCachedViewById(ViewIds.welcomeDescription)).setVisibility(View.VISIBLE);
    } else if (this.exitPending) {
      // Second press within the 2 s window closes every activity in the task.
      this.finishAffinity();
    } else {
      // The flag is set before the toast and delayed reset, so only presses in the next 2000 ms
      // count as the second one.
      this.exitPending = true;
      String message = this.getString(com.pridebex.whatson.R.string.iw);
      k.a.a.a.a(-4031835474268L);
      ToastHelper.showToast(this, message, 0, false);
      (new Handler()).postDelayed(new Runnable() {
        public final void run() {
          resetExitPending(LoginActivity.this);
        }
      }, 2000L);
    }
  }

  /**
   * Static entry point that forwards a token to verifyToken on the given activity.
   */
  public static final void startTokenVerification(LoginActivity loginActivity, String token) {
    loginActivity.verifyToken(token);
  }

  /**
   * Builds the check request for the given token and registers it in disposables. The local class
   * captures both the activity and the token, so a retry can resubmit the same value.
   */
  public final void verifyToken(final String token) {
    k.a.a.a.a(-4207929133404L);
    k.a.a.a.a(-4268058675548L);
    final class TokenCheckHandler extends Lambda implements Function1 {
      /**
       * Request failure: logs, sends an analytics event, and shows a retry dialog. The dialog's
       * flag is true only when one counter equals 2, with a missing counter counting as 0. A
       * LoginCallback carries the activity and token. Then another counter value, taken as 1 when
       * missing, is passed to putModuloValue with 3 and a key.
       */
      @Override
      public Object invoke(Object error) {
        StringUtils.logThreeLongs(-214167405398364L, -214180290300252L, -214240419842396L);
        FirebaseAnalytics analytics = App.Companion.getFirebaseAnalytics();
        String eventString = k.a.a.a.a(-214390743697756L);
        Bundle bundle = new Bundle();
        StringUtils.logAnalyticsEvent(-214532477618524L, bundle,
            StringUtils.putLongAndFormat(-214446578272604L, bundle, k.a.a.a.a(-214429398403420L), -214506707814748L),
            analytics, eventString, bundle);
        LoginActivity activity = LoginActivity.this;
        Integer attempts = App.Companion.getCounters().get(k.a.a.a.a(-214682801473884L));
        ToastHelper.showRetryDialog(activity, (attempts != null ? attempts.intValue() : 0) == 2, new LoginCallback(LoginActivity.this, token));
        Map<String, Integer> counters = App.Companion.getCounters();
        String counterKey = k.a.a.a.a(-214824535394652L);
        Integer current = App.Companion.getCounters().get(k.a.a.a.a(-214966269315420L));
        StringUtils.putModuloValue(current != null ? current.intValue() : 1, 3, counters, counterKey);
        return Unit.INSTANCE;
      }

      public TokenCheckHandler() {
        super(1);
      }
    }

    this.disposables.add(SubscribersKt.subscribeBy(StringUtils.observeOnMainThread(App.Companion.getWatrackerApi().checkTokenValidity(token).subscribeOn(Schedulers.io()), -4371137890652L), new TokenCheckHandler(), new TokenValidationHandler(token, this)));
  }

  /**
   * Switches to the token form. The approve button is re-enabled here because submitToken disables
   * it during a request. The clicked button itself is hidden, and onBackPressed brings it back.
   */
  public static final void showTokenEntry(LoginActivity loginActivity, View view) {
    k.a.a.a.a(-4620245993820L);
    loginActivity.awaitingToken = true;
    ((Button) loginActivity.findCachedViewById(ViewIds.approveTokenBtn)).setEnabled(true);
    ((TextView) loginActivity.findCachedViewById(ViewIds.enterAuthtokenTitle)).setVisibility(View.VISIBLE);
    ((EditText) loginActivity.findCachedViewById(ViewIds.enterAuthtokenField)).setVisibility(View.VISIBLE);
    ((Button) loginActivity.findCachedViewById(ViewIds.approveTokenBtn)).setVisibility(View.VISIBLE);
    ((TextView) loginActivity.findCachedViewById(ViewIds.tv_dont_have_token)).setVisibility(View.VISIBLE);
    ((Button) loginActivity.findCachedViewById(ViewIds.btn_create_new_profile_in_activity)).setVisibility(View.VISIBLE);
    view.setVisibility(View.GONE);
    ((Button) loginActivity.findCachedViewById(ViewIds.newUserBtn)).setVisibility(View.GONE);
    ((ImageView) loginActivity.findCachedViewById(ViewIds.ivLogo)).setVisibility(View.GONE);
    ((TextView) loginActivity.findCachedViewById(ViewIds.welcomeLabel)).setVisibility(View.GONE);
    ((TextView) loginActivity.findCachedViewById(ViewIds.welcomeDescription)).setVisibility(View.GONE);
  }

  /**
   * Length is the gate: for example, 29 or 31 characters show the error dialog and send nothing.
   * At exactly 30 characters the approve button is disabled and hidden and the progress bar is
   * shown, which blocks a second submit until TokenValidationHandler restores the button.
   */
  public static final void submitToken(final LoginActivity loginActivity, View view) {
    k.a.a.a.a(-4650310764892L);
    if (((EditText) loginActivity.findCachedViewById(ViewIds.enterAuthtokenField)).getText().length() == 30) {
      ((Button) loginActivity.findCachedViewById(ViewIds.approveTokenBtn)).setEnabled(false);
      ((Button) loginActivity.findCachedViewById(ViewIds.approveTokenBtn)).setVisibility(View.INVISIBLE);
      ((ProgressBar) loginActivity.findCachedViewById(ViewIds.progressBar)).setVisibility(View.VISIBLE);
      loginActivity.verifyToken(((EditText) loginActivity.findCachedViewById(ViewIds.enterAuthtokenField)).getText().toString());
    } else {
      ProfileErrorDialog.Companion dialogFactory = ProfileErrorDialog.Companion;
      String message = loginActivity.getResources().getString(com.pridebex.whatson.R.string.iy);
      k.a.a.a.a(-4680375535964L);
      DialogFragment dialog = dialogFactory.newInstance(message);
      dialog.setStyle(0, com.pridebex.whatson.R.style.fh);
      dialog.show(loginActivity.getSupportFragmentManager(), k.a.a.a.a(-4869354096988L));
      ((ProgressBar) loginActivity.findCachedViewById(ViewIds.progressBar)).setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Result 0 is RESULT_CANCELED; the caller receives no token.
   */
  public static final void abortLogin(LoginActivity loginActivity, View it) {
    k.a.a.a.a(-4929483639132L);
    loginActivity.setResult(0);
    loginActivity.finish();
  }

  /**
   * Runs from the delayed Runnable posted in onBackPressed and closes the double-press window.
   */
  public static final void resetExitPending(LoginActivity loginActivity) {
    k.a.a.a.a(-4959548410204L);
    loginActivity.exitPending = false;
  }

  /**
   * Wired to the new-user button. It behaves the same as abortLogin and returns RESULT_CANCELED.
   */
  public static final void cancelLogin(LoginActivity loginActivity, View it) {
    k.a.a.a.a(-4590181222748L);
    loginActivity.setResult(0);
    loginActivity.finish();
  }


  /**
   * Preferences are set before any listener is attached, because a successful token check writes
   * through getLoginPreferences.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(com.pridebex.whatson.R.layout.ac);
    PrefsHolder.Companion prefsHolder = PrefsHolder.Companion;
    Context applicationContext = this.getApplicationContext();
    k.a.a.a.a(-3924461291868L);
    this.setPreferences(prefsHolder.getPrefs(applicationContext));
    ((Button) this.findCachedViewById(ViewIds.newUserBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        cancelLogin(LoginActivity.this, it);
      }
    });
    ((Button) this.findCachedViewById(ViewIds.registeredUserBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        showTokenEntry(LoginActivity.this, it);
      }
    });
    ((Button) this.findCachedViewById(ViewIds.approveTokenBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        submitToken(LoginActivity.this, it);
      }
    });
    ((Button) this.findCachedViewById(ViewIds.btn_create_new_profile_in_activity)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        abortLogin(LoginActivity.this, it);
      }
    });
    // -65536 is opaque red (0xFFFF0000); MULTIPLY tints the spinner's indeterminate drawable.
    this.getWindow().setNavigationBarColor(this.getResources().getColor(com.pridebex.whatson.R.color.gw));
    ((ProgressBar) this.findCachedViewById(ViewIds.progressBar)).getIndeterminateDrawable().setColorFilter(-65536, PorterDuff.Mode.MULTIPLY);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing stops a pending token check from calling back into a destroyed activity.
    this.disposables.dispose();
  }

  /**
   * Returns null until setPreferences has run in onCreate, so callers must not use it before then.
   */
  public final SharedPreferences getLoginPreferences() {
    SharedPreferences current = this.preferences;
    if (current != null) {
      return current;
    }
    k.a.a.a.a(-3821382076764L);
    return null;
  }

  public final void setPreferences(SharedPreferences preferences) {
    k.a.a.a.a(-3890101553500L);
    this.preferences = preferences;
  }

  /**
   * Same lazy cache as the other activities: only views that were found are stored, and missing
   * ids return null each time.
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
}
