package com.selsaza.utils;

import android.content.ContentResolver;
import android.provider.Settings;

import strings.obfuscation.decoder.StringDecoder;

public class Rakshasa {
    public final static String TAG = StringDecoder.decode(-3202906786140L);

    public static OnResult onResult = null;

    public static final byte[] signFormat = decodeHex(StringDecoder.decode(-3241561491804L));

    public final String androidId;
    public static final char[] HEX_ARRAY = StringDecoder.decode(-3520734366044L).toCharArray();
    /**
     * Each byte becomes two chars, high nibble first. HEX_ARRAY must hold 16 entries.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    public Rakshasa(final ContentResolver contentResolver, final OnResult onResultIn) {
        androidId = Settings.Secure.getString(contentResolver, StringDecoder.decode(-3129892342108L));

        // Only the first construction stores the callback, loads the library and installs the key.
        // Later instances just read the Android ID.
        if (onResult == null) {
            onResult = onResultIn;

            try {
                System.loadLibrary(StringDecoder.decode(-3177136982364L));
            } catch (Throwable e) {
                // Failure is reported, but the key setup below still runs. The native call then
                // throws UnsatisfiedLinkError, and that is swallowed.
                onResult.onFail();
            }

            // The native key is the raw Android ID bytes XOR-ed with signFormat
            byte[] key = new byte[32];
            try {
                byte[] raw_id = decodeHex(getAndroidId());
                // An ID shorter than 32 bytes leaves the tail of key zero. A longer one throws and
                // skips set_key silently.
                System.arraycopy(raw_id, 0, key, 0, raw_id.length);
                // Walks the whole of signFormat, so key must be at least that long.
                xor(signFormat, key);
                set_key(key);

            } catch (Exception | UnsatisfiedLinkError ignore) {
            }
        }
    }

    /**
     * Two hex chars per byte, high nibble first, e.g. "0a1F" gives {0x0a, 0x1f}. An odd length
     * throws on the last pair.
     */
    public static byte[] decodeHex(String input) {
        int len = input.length();
        byte[] output = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            output[i / 2] = (byte) ((Character.digit(input.charAt(i), 16) << 4) +
                    Character.digit(input.charAt(i+1), 16));
        }
        return output;
    }

    public static void xor(byte[] src, byte[] target) {
        int len = src.length;
        int i = 0;
        int j = 0;
        while (i < len) {
            target[j] = (byte) (src[i++] ^ target[j++]);
        }
    }

    public String getAndroidId() {
        return androidId;
    }

    public String signHex(String msg, byte[] key) {
        return bytesToHex(sign(msg, key));
    }

    private native boolean set_key(byte[] key);

    private native byte[] get_id();

    private native byte[] sign(String msg, byte[] key);

    public static abstract class OnResult {

        public abstract void onSuccess();

        public abstract void onFail();
    }
}
