/*
 * Parses JSON text into objects with Gson and reads single int or string fields with org.json,
 * turning parse failures into a fallback value instead of an exception. fromJson and fromJsonArray
 * return null when the input can't be used. Each getInteger or getString overload that takes a
 * String parses it into a JSONObject and delegates to its JSONObject twin. That twin returns the
 * caller's default when the object is null, when StringUtils.isEmpty rejects the key, or when the
 * lookup throws.
 */
package com.alnelin.nineteen.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        // Null input and malformed JSON both end with null, so callers can't tell the two apart.
        if (json != null) {
            com.google.gson.Gson parser = new com.google.gson.Gson();
            try {
                t = parser.fromJson(json.trim(), classOfT);
            } catch (Exception e) {
            }
        }
        return t;
    }

    public static <T> ArrayList<T> fromJsonArray(String json, Class<T> classOfT) {
        ArrayList<T> arrayList = null;
        // Null or empty text returns null, not an empty list.
        if (!(json == null || "".equals(json))) {
            com.google.gson.Gson parser = new com.google.gson.Gson();
            arrayList = new ArrayList<T>();
            try {
                JSONArray arr = new JSONArray(json.trim());
                int length = arr.length();
                for (int i = 0; i < length; i++) {
                    // Every element must be a JSON object; a primitive element makes this cast
                    // throw, and the catch then discards the whole list and returns null rather
                    // than a partial list.
                    JSONObject curObject = (JSONObject) arr.get(i);
                    if (curObject != null) {
                        arrayList.add(parser.fromJson(curObject.toString(), classOfT));
                    }
                }
            } catch (Exception e) {
                arrayList = null;
            }
        }
        return arrayList;
    }

    public static Integer getInteger(String json, String key,
                                     Integer defaultValue) {
        Integer returnValue = defaultValue;
        if (!StringUtils.isEmpty(json)) {
            try {
                // If the text isn't a valid JSON object, the exception is swallowed and the
                // default is returned.
                JSONObject jsonObject = new JSONObject(json);
                returnValue = getInteger(jsonObject, key, defaultValue);
            } catch (JSONException e) {
            }
        }
        return returnValue;
    }

    public static Integer getInteger(JSONObject jsonObject, String key,
                                     Integer defaultValue) {
        Integer returnValue = defaultValue;
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                // getInt throws when the key is absent or its value can't be read as a number,
                // which leaves the default in place.
                returnValue = jsonObject.getInt(key);
            } catch (JSONException ignore) {
            }
        }
        return returnValue;
    }

    public static String getString(String json, String key, String defaultValue) {
        String returnValue = defaultValue;
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                returnValue = getString(jsonObject, key, defaultValue);
            } catch (JSONException e) {
            }
        }
        return returnValue;
    }

    public static String getString(JSONObject jsonObject, String key,
                                   String defaultValue) {
        String value = defaultValue;
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                // getString throws when the key is absent, which leaves the default in place.
                value = jsonObject.getString(key);
            } catch (JSONException ignore) {
            }
        }
        return value;
    }

}
