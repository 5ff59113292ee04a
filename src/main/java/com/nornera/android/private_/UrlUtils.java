/*
 * Builds URLs by appending URL-encoded query parameters to a base URI.
 */
package com.nornera.android.private_;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

final class UrlUtils
{
    /**
     * Appends the parameters as an encoded query, e.g. ubee://open?url=http%3A%2F%2Fa.
     */
    static String buildUrl(String uri, Map<String, Object> params) throws UnsupportedEncodingException
    {
        StringBuilder url = new StringBuilder(uri);
        if (params != null)
        {
            char separator = uri.indexOf('?') < 0 ? '?' : '&';
            for (Map.Entry<String, Object> param : params.entrySet())
            {
                // Keys and values are form-encoded as UTF-8, so spaces become '+'; a null value
                // becomes the text null through String.valueOf.
                url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                separator = '&';
            }
        }
        return url.toString();
    }
}
