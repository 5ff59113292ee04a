package com.nornera.android.private_;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Input-Output utilities.
 */
public final class IoUtils
{

    /**
     * Read all the bytes from an input stream into a string.
     *
     * @param inputStream The input stream.
     *
     * @return The string read, or null if the stream is null.
     *
     * @throws IOException
     */
    public static String readString(InputStream inputStream) throws IOException
    {
        if (inputStream != null)
        {
            return new String(readBytes(inputStream));
        }
        else
        {
            return null;
        }
    }

    /**
     * Copy bytes from an input stream to an output stream.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     *
     * @return the number of bytes copied, or -1 if it is more than Integer.MAX_VALUE
     *
     * @throws IOException                      In case of an I/O problem
     */
    public static int copy(final InputStream input, final OutputStream output) throws IOException
    {
        final long count = copyLong(input, output);
        if (count > Integer.MAX_VALUE)
        {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy bytes from an input stream to an output stream.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     *
     * @return the number of bytes copied
     *
     * @throws IOException if an I/O error occurs
     */
    public static long copyLong(final InputStream input, final OutputStream output) throws IOException
    {
        try
        {
            final byte[] buffer = new byte[4096];
            long count = 0;
            int n;
            while (-1 != (n = input.read(buffer)))
            {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }
        finally
        {
            closeQuietly(input);
        }
    }

    /**
     * Convert bytes array to an input stream.
     *
     * @param bites The bytes array.
     *
     * @return The input stream.
     */
    public static InputStream toInputStream(byte[] bites)
    {
        return new ByteArrayInputStream(bites);
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream byteBuffer = null;
        try
        {
            byteBuffer = new ByteArrayOutputStream();
            int nRead;
            final int bufferSize = 1024;
            byte[] data = new byte[bufferSize];
            while ((nRead = inputStream.read(data, 0, data.length)) != -1)
            {
                byteBuffer.write(data, 0, nRead);
            }

            byteBuffer.flush();
            byte[] byteArray = byteBuffer.toByteArray();

            return byteArray;
        }
        finally
        {
            closeQuietly(byteBuffer);
            closeQuietly(inputStream);
        }
    }

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p/>
     * Equivalent to {@link java.io.Closeable#close()}, except any exceptions will be ignored and no exception will be thrown.
     * This is typically used in finally blocks.
     *
     * @param closeable the object to close, may be null
     */
    public static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (IOException ioe)
        {
            // ignore
        }
    }
}
