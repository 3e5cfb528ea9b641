/*
 * Mutable pair of key and value strings.
 */
package com.alnelin.nineteen.token;

/**
 * One request parameter handed to the token-jni library, which reads the key and value fields.
 */
public class ParamEntry {
    /**
     * The native side reads these fields, so renaming key or value needs the same change there.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
