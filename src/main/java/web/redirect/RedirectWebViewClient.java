/*
 * Intercepts WebView navigations inside an activity and finishes that activity when the target
 * host matches one of three fixed hosts. The first sets result code 1 and copies a query parameter
 * into an Intent extra, the second sets result code 2, and the third sets no result. Both
 * shouldOverrideUrlLoading overloads route through handleRedirect, and any other URL gets the
 * default handling.
 */
package web.redirect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import k.a.a.a;
import kotlin.jvm.internal.Intrinsics;

public final class RedirectWebViewClient extends WebViewClient {
    public final Activity activity;

    public RedirectWebViewClient(Activity activity) {
        super();

        a.a(-174335878695260L);

        this.activity = activity;
    }

    public final boolean handleRedirect(Uri uri) {
        // Hosts are compared exactly with Intrinsics.areEqual, so a URL without a host matches no
        // branch.
        if (Intrinsics.areEqual(uri.getHost(), a.a(-174421778041180L))) {
            Intent intent = new Intent();

            intent.putExtra(a.a(-174494792485212L), uri.getQueryParameter(a.a(-174542037125468L)));

            this.activity.setResult(1, intent);
            this.activity.finish();

            return true;
        }

        if (Intrinsics.areEqual(uri.getHost(), a.a(-174589281765724L))) {
            this.activity.setResult(2);
            this.activity.finish();

            return true;
        }

        // There is no setResult here, so the caller sees any result set earlier, by default
        // RESULT_CANCELED.
        if (Intrinsics.areEqual(uri.getHost(), a.a(-174658001242460L))) {
            this.activity.finish();

            return true;
        }

        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);

                a.a(-174374533400924L);

                return handleRedirect(uri);
            } catch (Exception e) {
                // fall back to the default handling below
            }
        }

        // Reached for a null url or one that failed to parse.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = null;

        if (request != null) {
            uri = request.getUrl();
        }

        if (uri != null) {
            return handleRedirect(uri);
        }

        return super.shouldOverrideUrlLoading(view, request);
    }
}
