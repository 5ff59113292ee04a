package com.nornera.android.core.communication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a response as a image and returns it as a {@link Bitmap}.
 */
final class BitmapResponseParser implements ResponseParser {

    @Override
    public Object parse(byte[] resp) throws Exception {
        return parseBitmap(resp);
    }

    /**
     * BitmapFactory.decodeByteArray returns null when the bytes cannot be decoded, so null is a
     * possible result.
     */
    public final Bitmap parseBitmap(byte[] resp) throws Exception {
        return BitmapFactory.decodeByteArray(resp, 0, resp.length);
    }
}
