package com.nornera.android.core.communication;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Interface with basic definitions for response parsers.
 * Any response parser should implement it to create solutions like JSONParser or JsonArrayParser.
 *
 * @param <T> parsed type.
 */
public interface ResponseParser<T>
{

    /**
     * The shown implementations keep no fields, so one shared instance of each serves all
     * requests.
     */
    T parse(byte[] resp) throws Exception;

    /** Parse responses as JSONObjects. */
    public static ResponseParser<JSONObject> jsonObjectParser = new JsonObjectResponseParser();

    /** Parse responses as JSONArrays. */
    public static ResponseParser<JSONArray> jsonArrayParser = new JsonArrayResponseParser();

    /** Parse responses as Bitmaps. */
    public static ResponseParser<Bitmap> bitmapParser = new BitmapResponseParser();

}
