/*
 * Static helpers that join strings and numbers, fill StringBuilders, and update maps, sets,
 * bundles and providers, with a few hooks into logging, analytics and RxJava scheduling. The class
 * has no fields, so all state lives in the arguments. The caller owns those arguments and sees
 * them changed after each call. Several helpers return a new builder or list so the caller can
 * keep filling it.
 */
package app.util.text;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.JsonReader;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.support.log.HMSLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.conscrypt.OpenSSLProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shared static helpers for string building, collection updates and value lookups.
 */
public class StringUtils {
    /**
     * Shifts v by amt, scales by invAmt and offsets by w, for example v=5, amt=1, invAmt=0.5, w=2
     * gives 4.0.
     */
    public static float lerpScaled(float v, float amt, float invAmt, float w) {
        return (v - amt) * invAmt + w;
    }
    /**
     * String.valueOf turns a null requestId into "null", so null counts as length 4 instead of
     * throwing.
     */
    public static int lengthPlus(String requestId, int suffixLength) {
        return String.valueOf(requestId).length() + suffixLength;
    }
    /**
     * Maps character to c in the raw map, boxing c, and hands back c2 untouched so the call can
     * sit inside an expression.
     */
    public static Character putCharMapping(char c, HashMap symbolsMapping, Character character, char c2) {
        symbolsMapping.put(character, c);
        return c2;
    }
    /**
     * The capacity only presizes the builder; a negative value makes the StringBuilder constructor
     * throw.
     */
    public static String buildStringInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }
    /**
     * Both sizes go through the same conversion; only newFileSize is stored under key, and the
     * converted maxFileSize is returned.
     */
    public static String putLongAndFormat(long newFileSize, Bundle bundle, String key, long maxFileSize) {
        bundle.putString(key, k.a.a.a.a(newFileSize));
        return k.a.a.a.a(maxFileSize);
    }
    /**
     * The copy is shallow, so later changes to cache are not seen, but the values are shared
     * objects.
     */
    public static Map unmodifiableCopy(HashMap cache) {
        return Collections.unmodifiableMap(new HashMap(cache));
    }
    /**
     * The reader is left positioned inside the array; the returned list is new and empty.
     */
    public static ArrayList readJsonArray(JsonReader reader) throws IOException {
        ArrayList XMLPresets = new ArrayList();
        reader.beginArray();
        return XMLPresets;
    }
    /**
     * Appends str, stores list under the boxed key, and returns a fresh empty list presized to
     * capacity for the caller's next batch.
     */
    public static ArrayList addAndPutList(ArrayList arrayList, String str, int key, HashMap item, ArrayList list, int capacity) {
        arrayList.add(str);
        item.put(key, list);
        return new ArrayList(capacity);
    }
    public static String concatWithInt(String prefix, int i, String str2) {
        return prefix + i + str2;
    }
    public static String concatIntPair(String prefix, int i, String str2, int i2) {
        return prefix + i + str2 + i2;
    }
    /**
     * The i2 characters at the start and the i characters at the end are dropped, for example
     * "abcdef" with i=1, i2=2 gives "cde". It throws if i2 exceeds str.length() - i.
     */
    public static String substringTrimmed(String str, int i, int i2) {
        return str.substring(i2, str.length() - i);
    }
    public static String concatLong(String str, long j) {
        return str + j;
    }
    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }
    public static String concatStringInt(String str, int i) {
        return str + i;
    }
    public static String concatTwo(String str, String str2) {
        return str + str2;
    }
    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }
    /**
     * The builder is mutated and kept by the caller; the returned String is a snapshot of its
     * whole content, not just the appended part.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
    public static String appendCharAndString(StringBuilder builder, String prefix, char value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }
    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
    /**
     * Puts the parser's current position description before message, so error text shows where in
     * the XML it arose.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String message) {
        builder.append(parser.getPositionDescription());
        builder.append(message);
        return builder.toString();
    }
    public static StringBuilder newBuilderFromChar(char value) {
        return new StringBuilder().append(value);
    }
    public static StringBuilder newBuilderFromFour(int capacity, String prefix, String a, String b, String c) {
        return new StringBuilder(capacity).append(prefix).append(a).append(b).append(c);
    }
    public static StringBuilder newBuilderLogLong(long key) {
        k.a.a.a.a(key);
        return new StringBuilder();
    }
    public static StringBuilder newBuilderFromString(String prefix) {
        return new StringBuilder().append(prefix);
    }
    public static StringBuilder newBuilderFromMixed(String prefix, int a, String b, int c, String d) {
        return new StringBuilder().append(prefix).append(a).append(b).append(c).append(d);
    }
    /**
     * A Provider is a Properties map, so a repeated key replaces the earlier value; the returned
     * builder is unrelated to the provider.
     */
    public static StringBuilder putTwoProviderPairs(OpenSSLProvider provider, String key1, String value1, String key2, String prefix) {
        provider.put(key1, value1);
        provider.put(key2, prefix);
        return new StringBuilder();
    }
    /**
     * Stores list str under the boxed oldMaxSampleCount, then starts a new list presized to
     * requestId with str2 as its first element. A negative requestId throws.
     */
    public static ArrayList putListAndCreate(int oldMaxSampleCount, HashMap maxSampleCount, ArrayList str, int requestId, String str2) {
        maxSampleCount.put(oldMaxSampleCount, str);
        ArrayList str3 = new ArrayList(requestId);
        str3.add(str2);
        return str3;
    }
    public static void buildAndDiscard(int row, String node, String message, String path) {
        new StringBuilder(row).append(node).append(message).append(path).toString();
    }
    public static void buildAndDiscardPair(String str, int lineNumber) {
        String str3 = str + lineNumber;
    }
    public static void buildAndDiscardConcat(String node, String path) {
        String str = node + path;
    }
    /**
     * path goes first and message with id appended goes second, for example "count=" and 3 give
     * "count=3".
     */
    public static void logInfoWithCount(String message, int id, String path) {
        HMSLog.i(path, message + id);
    }
    public static void logThreeLongs(long httpRequest, long httpResponse, long httpException) {
        k.a.a.a.a(httpRequest);
        k.a.a.a.a(httpResponse);
        k.a.a.a.a(httpException);
    }
    /**
     * The string goes into bundle, but the event is logged with bundle2, so it appears in the
     * event only when both arguments are the same Bundle.
     */
    public static void logAnalyticsEvent(long videoId, Bundle bundle, String name, FirebaseAnalytics analytics, String str, Bundle bundle2) {
        bundle.putString(name, k.a.a.a.a(videoId));
        analytics.logEvent(str, bundle2);
    }
    public static void appendIntAndLong(StringBuilder builder, int value, long offset) {
        builder.append(value);
        builder.append(k.a.a.a.a(offset));
    }
    public static void appendCharSequence(StringBuilder builder, String a, char sep, String b) {
        builder.append(a);
        builder.append(sep);
        builder.append(b);
    }
    public static void appendStringAndLong(StringBuilder builder, String prefix, long key) {
        builder.append(prefix);
        builder.append(k.a.a.a.a(key));
    }
    /**
     * The builder's full content after both appends becomes the value stored under prefix in the
     * provider.
     */
    public static void putAppendedProvider(StringBuilder builder, String key1, String value1, OpenSSLProvider key2, String prefix) {
        builder.append(key1);
        builder.append(value1);
        key2.put(prefix, builder.toString());
    }
    /**
     * Set semantics collapse duplicates, so equal strings among the four add one entry.
     */
    public static void addFourToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }
    /**
     * Java % keeps the sign of sampleRate, for example -7 % 3 stores -1, and a zero value throws
     * ArithmeticException.
     */
    public static void putModuloValue(int sampleRate, int value, Map node, String message) {
        node.put(message, sampleRate % value);
    }
    /**
     * Arithmetic is in int and wraps silently on overflow, so large hashes can yield negative
     * results.
     */
    public static int hashScaled(String str, int lineNumber, int index) {
        return (str.hashCode() + lineNumber) * index;
    }
    public static StringBuilder newBuilderIntString(String prefix, int depth, String message) {
        return new StringBuilder().append(prefix).append(depth).append(message);
    }
    public static StringBuilder newBuilderTwoStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }
    /**
     * observeOn returns a new Single whose downstream callbacks run on the Android main thread;
     * request itself is unchanged.
     */
    public static Single observeOnMainThread(Single request, long key) {
        Single observed = request.observeOn(AndroidSchedulers.mainThread());
        k.a.a.a.a(key);
        return observed;
    }
}
