package com.pridebex.whatson.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pridebex.whatson.R;
import com.pridebex.whatson.payment.core.stripe.CheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.redirect.RedirectWebViewClient;

import static org.robolectric.Shadows.shadowOf;

/** The checkout screen hands its frame to the native library, which opens the URL in a web view. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
    @Test
    public void checkoutUrlOpensInAWebViewWithTheRedirectClient() {
        // The URL extra's key is a hidden string: the stand-in's text of its id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("-174705245882716", "http://127.0.0.1:18431/stripe/checkout/s1");
        // setup() runs through resume, so the web view is already in the frame when it is read.
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();

        FrameLayout frame = activity.findViewById(R.id.frame_layout);
        // The web view is expected as the frame's first child.
        WebView webView = (WebView) frame.getChildAt(0);
        assertEquals("http://127.0.0.1:18431/stripe/checkout/s1", shadowOf(webView).getLastLoadedUrl());
        // The page must load with JavaScript on, and its navigation must go through
        // RedirectWebViewClient.
        assertTrue(shadowOf(webView).getWebViewClient() instanceof RedirectWebViewClient);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
