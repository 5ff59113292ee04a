/*
 * Hex-encodes a MessageDigest result for a string, giving null for null input or when any
 * exception occurs.
 */
package com.nornera.android.private_;

import android.util.Log;

import java.security.MessageDigest;

public final class HashUtils
{
    private static final String TAG = HashUtils.class.getSimpleName();

    private HashUtils()
    {
        // No instances.
    }

    public static String hash(String input)
    {
        String result = null;
        if (input != null)
        {
            try
            {
                MessageDigest md = MessageDigest.getInstance("");
                // getBytes() encodes with the platform default charset.
                md.update(input.getBytes());
                byte[] digest = md.digest();
                StringBuilder hexString = new StringBuilder();
                // Masking with 0xFF stops sign extension, so %02x prints exactly two digits: byte
                // -1 becomes ff.
                for (byte aDigest : digest)
                    hexString.append(String.format("%02x", 0xFF & aDigest));
                result = hexString.toString();
            }
            catch (Exception exception)
            {
                // The exception is swallowed, so with logging off a null result is the only sign
                // of failure.
                if (ApplicationState.isLoggingEnabled())
                    Log.e(TAG, "Exception on closing MD5 input stream", exception);
            }
        }
        return result;
    }
}
