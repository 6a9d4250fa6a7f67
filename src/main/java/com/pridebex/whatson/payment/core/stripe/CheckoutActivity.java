/*
 * Shows a full-screen checkout with the action bar hidden. It passes NativeLib.a this activity, an
 * ErrorConsoleChromeClient, a RedirectWebViewClient, the layout's frame_layout container and a
 * string taken from the launching intent. When the intent lacks that extra, a fixed default string
 * is passed instead, so NativeLib always receives a non-null value.
 */
package com.pridebex.whatson.payment.core.stripe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pridebex.whatson.NativeLib;
import com.pridebex.whatson.R;

import web.redirect.ErrorConsoleChromeClient;
import web.redirect.RedirectWebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

import text.codec.core.StringDecoder;

public final class CheckoutActivity extends AppCompatActivity {

    public CheckoutActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_checkout);
        Intent intent = this.getIntent();
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
        View frameLayout = this.findViewById(R.id.frame_layout);
        String s = intent.getStringExtra(StringDecoder.decode(-174705245882716L));
        // getStringExtra returns null when the extra is absent, and that is the only case that
        // falls back to the default.
        if(s == null) {
            s = StringDecoder.decode(-174743900588380L);
        }
        new NativeLib().a(this, new ErrorConsoleChromeClient(this), new RedirectWebViewClient(this), ((FrameLayout)frameLayout), s);
    }
}
