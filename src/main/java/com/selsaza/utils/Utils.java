package com.selsaza.utils;

public class Utils {

    /**
     * Calling this before its native library is loaded throws UnsatisfiedLinkError.
     */
    public static native void run(String key, int channel, byte[] results, int grade);
}
