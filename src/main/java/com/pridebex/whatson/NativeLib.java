package com.pridebex.whatson;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Wrapper around the bundled native library; the library loads when this class is first used.
 */
public class NativeLib {

    // Loads the bundled native library.
    static {
        // The library name is decoded at class load; if the load fails, the class cannot be used.
        System.loadLibrary( k.a.a.a.a(-3156150620L));
    }

    /**
     * Implemented in the bundled native library.
     */
    public native void a(Activity activity,WebChromeClient webChromeClient,WebViewClient webViewClient,FrameLayout linearLayout,String more);
}
