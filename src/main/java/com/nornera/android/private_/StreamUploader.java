/*
 * Sends a batch of log lines synchronously as one JSON POST to the records path of the named
 * stream in the given region. The access key is added as a header to the prepared request.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ResponseParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts log lines on a record stream of the log service ("streams/&lt;name&gt;/records" of the
 * region's stream host, reached through Endpoint). Throws when the upload fails.
 */
public final class StreamUploader
{
    public static void upload(Context context, String streamName, String partitionKey, List<String> records,
            String region, String accessKey, String secretKey) throws Exception
    {
        // The body holds the stream name, the partition key and the lines as a JSON array under
        // records.
        JSONObject body = new JSONObject()
                .put("stream", streamName)
                .put("partition_key", partitionKey)
                .put("records", new JSONArray(records));
        // Copied to a final local so that the anonymous operation below can read it.
        final String key = accessKey;
        RequestExecutor.execute(new AbstractOperation<JSONObject>(
                Endpoint.post("https://" + region + ".streams.platform.example/streams/" + streamName + "/records"),
                body.toString(), ResponseParser.jsonObjectParser)
        {
            @Override
            public HttpRequest prepareRequest() throws Exception
            {
                // The base request is built first and the header is added afterwards, so the key
                // goes only on this request.
                HttpRequest request = super.prepareRequest();
                request.addHeader("X-Access-Key", key);
                return request;
            }
        });
    }
}
