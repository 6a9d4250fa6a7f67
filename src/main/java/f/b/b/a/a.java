package f.b.b.a;

import android.os.Bundle;

import app.util.text.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Single;

import java.util.Map;

/**
 * The app's outlined string and bundle helpers under their short names; each is the
 * {@link StringUtils} helper of the same shape, and {@code a(long)} alone the string-hiding stand-in.
 */
public class a {
    public static void a(StringBuilder builder, String prefix, long key) {
        StringUtils.appendStringAndLong(builder, prefix, key);
    }

    public static void a(StringBuilder builder, int value, long offset) {
        StringUtils.appendIntAndLong(builder, value, offset);
    }

    public static String a(StringBuilder builder, String prefix, char value) {
        return StringUtils.appendCharAndString(builder, prefix, value);
    }

    public static String a(StringBuilder builder, String a, String b) {
        return StringUtils.appendTwo(builder, a, b);
    }

    public static int b(String str, int lineNumber, int index) {
        return StringUtils.hashScaled(str, lineNumber, index);
    }

    public static StringBuilder a(long key) {
        return StringUtils.newBuilderLogLong(key);
    }

    public static StringBuilder a(String prefix) {
        return StringUtils.newBuilderFromString(prefix);
    }

    public static void a(long first, long second, long third) {
        StringUtils.logThreeLongs(first, second, third);
    }

    public static Single a(Single request, long startTime) {
        return StringUtils.applyTimeoutAndLog(request, startTime);
    }

    public static String a(long value, Bundle bundle, String key, long result) {
        return StringUtils.putLongAndFormat(value, bundle, key, result);
    }

    public static void a(long value, Bundle bundle, String name, FirebaseAnalytics analytics, String event, Bundle sent) {
        StringUtils.logAnalyticsEvent(value, bundle, name, analytics, event, sent);
    }

    public static void a(int value, int divisor, Map node, String key) {
        StringUtils.putModuloValue(value, divisor, node, key);
    }
}
