package app.util;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Small shared helpers of the key, random and TLS utilities: logging, the string/byte
 * conversions and the application context.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The application context, kept for the utilities that need one.
     */
    private static volatile Context appContext;

    /**
     * Logs the given text.
     *
     * @param message the text to log
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Logs, under the given tag, the method that called this one.
     *
     * @param tag the caller's tag
     */
    public static void trace(String tag) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.d(tag, stack.length > 1 ? stack[1].getMethodName() : "");
    }

    /**
     * @param values the array to check
     * @return whether the array is null or has no entries
     */
    public static boolean isEmpty(String[] values) {
        return values == null || values.length == 0;
    }

    /**
     * Converts a string to its UTF-8 bytes.
     *
     * @param str the string
     * @return its UTF-8 bytes, or an empty array for a null string
     */
    public static byte[] stringToBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Converts bytes to a string of two lower-case hex digits per byte.
     *
     * @param bytes the bytes
     * @return the hex string, empty for a null or empty array
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /**
     * Keeps the application context of the given context.
     *
     * @param context the context, ignored when null
     */
    public static void initContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
