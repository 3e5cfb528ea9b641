/*
 * Read-only key and value strings, with no setters.
 */
package com.alnelin.nineteen.entity;

public class PushParams {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
