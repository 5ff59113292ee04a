/*
 * Fetches bitmaps asynchronously by running a GET operation through RequestExecutor, which parses
 * the bytes with the bitmap parser and reports the result to a LoadCallback.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;

import com.nornera.android.core.communication.Request;
import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ResponseParser;

/**
 * Downloads images through the SDK's request executor.
 */
final class ImageDownloader
{
    static Request download(Context context, String url, String cacheKey, LoadCallback<Bitmap> callback)
    {
        // Same work as loadBitmap, but the handle from executeAsync is wrapped in a Request for
        // the caller.
        return Request.get(RequestExecutor.executeAsync(operation(url), callback));
    }

    static void loadBitmap(Context context, String url, LoadCallback<Bitmap> callback)
    {
        RequestExecutor.executeAsync(operation(url), callback);
    }

    private static AbstractOperation<Bitmap> operation(String url)
    {
        // An empty anonymous subclass with no body, so the GET endpoint and the bitmap parser
        // supply all of its behaviour.
        return new AbstractOperation<Bitmap>(Endpoint.get(url), null, ResponseParser.bitmapParser)
        {
        };
    }
}
