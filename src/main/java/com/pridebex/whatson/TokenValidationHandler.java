/*
 * Success callback for LoginActivity's token check. It always resets a counter to 0. A valid state
 * stores the token in three places: App's companion, the auth manager (saved immediately), and the
 * login preferences. It then finishes with RESULT_OK. An invalid state shows the profile error
 * dialog and undoes what submitToken did to the form.
 */
package com.pridebex.whatson;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import app.subscription.ProfileErrorDialog;
import app.subscription.ViewIds;
import com.pridebex.whatson.network.TokenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TokenValidationHandler extends Lambda implements Function1 {
  public final String token;
  public final LoginActivity activity;

  @Override
  public Object invoke(Object result) {
    // The result is cast to TokenState, so the stream must emit that type.
    TokenState state = (TokenState) result;
    App.Companion.getCounters().put(k.a.a.a.a(-167670089451868L), 0);
    // Order matters on this path: the token is stored before finish(), so the caller sees it once
    // RESULT_OK arrives. getLoginPreferences() must be non-null here, which holds after
    // LoginActivity.onCreate.
    if (state.isValid()) {
      k.a.a.a.a(-167811823372636L);
      k.a.a.a.a(-167871952914780L);
      App.companion.setLoginToken(this.token);
      App.instance.authManager.setToken(this.token);
      App.instance.authManager.save();
      SharedPreferences.Editor editor = this.activity.getLoginPreferences().edit();
      String savedToken = this.token;
      editor.putString(k.a.a.a.a(-167923492522332L), savedToken).apply();
      this.activity.setResult(-1);
      this.activity.finish();
    } else {
      // Re-arms the form: submitToken hid and disabled the approve button and showed the progress
      // bar, and these lines reverse that so another token can be tried.
      ProfileErrorDialog.Companion dialogFactory = ProfileErrorDialog.Companion;
      String message = this.activity.getResources().getString(com.pridebex.whatson.R.string.iy);
      k.a.a.a.a(-167970737162588L);
      DialogFragment dialog = dialogFactory.newInstance(message);
      dialog.setStyle(0, com.pridebex.whatson.R.style.fh);
      dialog.show(this.activity.getSupportFragmentManager(), k.a.a.a.a(-168159715723612L));
      k.a.a.a.a(-168219845265756L);
      k.a.a.a.a(-168279974807900L);
      ((ProgressBar) this.activity.findCachedViewById(ViewIds.progressBar)).setVisibility(View.INVISIBLE);
      ((Button) this.activity.findCachedViewById(ViewIds.approveTokenBtn)).setVisibility(View.VISIBLE);
      ((Button) this.activity.findCachedViewById(ViewIds.approveTokenBtn)).setEnabled(true);
    }

    return Unit.INSTANCE;
  }

  public TokenValidationHandler(String token, LoginActivity activity) {
    super(1);
    this.token = token;
    this.activity = activity;
  }
}
