/*
 * Loads the token-jni native library on class initialization and exposes native token creation.
 */
package com.alnelin.nineteen.token;

public class Token {

    static {
        System.loadLibrary("token-jni");
    }

    public static native String createToken(ParamEntry[] paramEntries);
}
