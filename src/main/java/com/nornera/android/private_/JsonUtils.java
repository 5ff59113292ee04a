/*
 * Decodes a byte array as UTF-8 text and parses it as a JSON object or array, throwing
 * JSONException when the text is not that kind of value.
 */
package com.nornera.android.private_;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils
{
    public static JSONObject toJsonObject(byte[] bytes) throws JSONException
    {
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    public static JSONArray toJsonArray(byte[] bytes) throws JSONException
    {
        return new JSONArray(new String(bytes, StandardCharsets.UTF_8));
    }
}
