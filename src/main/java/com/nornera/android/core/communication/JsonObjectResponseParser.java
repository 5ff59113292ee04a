package com.nornera.android.core.communication;

import com.nornera.android.private_.JsonUtils;

import org.json.JSONObject;

/**
 * Parser responsible for parsing a http response as Json object.
 */
final class JsonObjectResponseParser implements ResponseParser{

    /**
     * Raw ResponseParser, so parse returns Object; parseJsonObject gives the typed result.
     */
    @Override
    public Object parse(byte[] resp) throws Exception {
        return parseJsonObject(resp);
    }

    public final JSONObject parseJsonObject(byte[] resp) throws Exception
    {
        return JsonUtils.toJsonObject(resp);
    }

}
