/*
 * Callback that delivers three strings together in one result.
 */
package com.alnelin.nineteen.callback;

public interface TripleStringCallback {
    public void onResult(String first, String second, String third);
}
