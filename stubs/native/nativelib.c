/*
 * Stand-in for the checkout screen's native library (com.pridebex.whatson.NativeLib), whose own
 * build is not in the tree. The Maven build compiles it with gcc under the name NativeLib asks for.
 * It does what CheckoutActivity hands it over for: a web view in the given frame, with the given
 * chrome and page clients and JavaScript on, that opens the checkout URL.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_pridebex_whatson_NativeLib_a(JNIEnv *env, jobject self, jobject activity,
        jobject chromeClient, jobject viewClient, jobject frame, jstring url) {
    jclass webViewClass = (*env)->FindClass(env, "android/webkit/WebView");
    if (webViewClass == NULL) {
        return;
    }
    jmethodID init = (*env)->GetMethodID(env, webViewClass, "<init>", "(Landroid/content/Context;)V");
    jobject webView = (*env)->NewObject(env, webViewClass, init, activity);
    if (webView == NULL) {
        return;
    }
    jmethodID getSettings = (*env)->GetMethodID(env, webViewClass, "getSettings", "()Landroid/webkit/WebSettings;");
    jobject settings = (*env)->CallObjectMethod(env, webView, getSettings);
    if (settings != NULL) {
        jclass settingsClass = (*env)->GetObjectClass(env, settings);
        jmethodID setJavaScript = (*env)->GetMethodID(env, settingsClass, "setJavaScriptEnabled", "(Z)V");
        (*env)->CallVoidMethod(env, settings, setJavaScript, JNI_TRUE);
    }
    (*env)->CallVoidMethod(env, webView, (*env)->GetMethodID(env, webViewClass, "setWebChromeClient",
            "(Landroid/webkit/WebChromeClient;)V"), chromeClient);
    (*env)->CallVoidMethod(env, webView, (*env)->GetMethodID(env, webViewClass, "setWebViewClient",
            "(Landroid/webkit/WebViewClient;)V"), viewClient);
    jclass frameClass = (*env)->FindClass(env, "android/view/ViewGroup");
    (*env)->CallVoidMethod(env, frame, (*env)->GetMethodID(env, frameClass, "addView", "(Landroid/view/View;)V"), webView);
    (*env)->CallVoidMethod(env, webView, (*env)->GetMethodID(env, webViewClass, "loadUrl", "(Ljava/lang/String;)V"), url);
}
