/*
 * Displays a policy text passed in the intent as Markdown, rendered with Markwon's core plugin
 * into the agreement view. The accept button returns RESULT_OK. Back uses a double-press rule: the
 * first press shows a toast and opens a 2-second window, and a second press inside it closes the
 * whole task.
 */
package com.pridebex.whatson;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;

public final class PrivacyPolicyActivity extends AppCompatActivity {
  /**
   * Marks that back was pressed once in the last 2000 ms.
   */
  public boolean exitRequested;
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Called by the delayed Runnable to end the double-press window.
   */
  public static final void resetExitRequested(PrivacyPolicyActivity policyActivity) {
    k.a.a.a.a(-62533585013084L);
    policyActivity.exitRequested = false;
  }

  /**
   * Result -1 is RESULT_OK, which tells the caller the policy was accepted.
   */
  public static final void acceptPolicy(PrivacyPolicyActivity policyActivity, View view) {
    k.a.a.a.a(-62503520242012L);
    policyActivity.setResult(-1);
    policyActivity.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.ca);
    // The extra may be absent. In that case nothing is rendered and the text view keeps its layout
    // content.
    String policyText = this.getIntent().getStringExtra(k.a.a.a.a(-62207167498588L));
    Markwon.Builder builder = Markwon.builder(this);
    CorePlugin plugin = CorePlugin.create();
    Markwon.Builder builderImpl = builder;
    builderImpl.usePlugin(plugin);
    Markwon renderer = builderImpl.build();
    k.a.a.a.a(-62271592008028L);
    if (policyText != null) {
      renderer.setMarkdown((TextView)this.findCachedViewById(ViewIds.agreementText), policyText);
    }


    ((Button)this.findCachedViewById(ViewIds.acceptLicense)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        acceptPolicy(PrivacyPolicyActivity.this, it);
      }
    });
  }

  @Override
  public void onBackPressed() {
    if (this.exitRequested) {
      this.finishAffinity();
    } else {
      // The flag is set before scheduling its reset, so the next press within 2000 ms reaches
      // finishAffinity.
      this.exitRequested = true;
      String message = this.getString(R.string.iw);
      k.a.a.a.a(-62327426582876L);
      ToastHelper.showToast(this, message, 0, false);
      (new Handler()).postDelayed(new Runnable() {
        public final void run() {
          resetExitRequested(PrivacyPolicyActivity.this);
        }
      }, 2000L);
    }
  }

  /**
   * Lookups are cached only when found, so an absent id is searched again and returns null.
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

  public PrivacyPolicyActivity() {
    super();
  }
}
