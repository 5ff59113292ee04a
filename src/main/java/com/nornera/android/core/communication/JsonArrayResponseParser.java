package com.nornera.android.core.communication;

import com.nornera.android.private_.JsonUtils;

import org.json.JSONArray;

/**
 * Parser responsible for parsing a http response as Json array response.
 */
final class JsonArrayResponseParser implements ResponseParser
{
    /**
     * Raw ResponseParser, so parse returns Object; parseJsonArray gives the typed result.
     */
    @Override
    public Object parse(byte[] resp) throws Exception
    {
        return parseJsonArray(resp);
    }

    public final JSONArray parseJsonArray(byte[] resp) throws Exception
    {
        return JsonUtils.toJsonArray(resp);
    }

}
