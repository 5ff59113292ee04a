/*
 * Sends one HttpRequest over HttpURLConnection and returns an HttpResponse with status, body and
 * error instead of throwing; failures before a status arrives give code -1. Endpoints not marked
 * POST are sent as GET with the body moved into a query parameter, while POST sends the body raw.
 * getResponse opens the connection and always ends by calling close, which disconnects it.
 */
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs an HttpRequest over HttpURLConnection.
 */
public class DefaultHttpRequester extends HttpRequester
{
    private final HttpRequest request;
    private HttpURLConnection connection;

    /**
     * Private constructor, so instances are made only through create.
     */
    private DefaultHttpRequester(HttpRequest request)
    {
        this.request = request;
    }

    /**
     * The prepared request is sent; the operation's own request is the one it was prepared from.
     */
    public static DefaultHttpRequester create(HttpRequest prepared, HttpRequest original)
    {
        // Falls back to the original request when preparation produced none.
        return new DefaultHttpRequester(prepared != null ? prepared : original);
    }

    public HttpResponse getResponse()
    {
        try
        {
            // Any method other than POST is sent as GET.
            boolean get = request.endpoint.getMethod() != Endpoint.POST;
            String url = request.endpoint.getUrl();
            // Uses & when the URL already has a query, e.g. .../maps?floor=2 becomes
            // .../maps?floor=2&data=..., with the body URL-encoded as UTF-8.
            if (get && request.body != null)
            {
                // a GET carries its JSON in the data parameter
                url += (url.indexOf('?') < 0 ? "?" : "&") + "data="
                        + java.net.URLEncoder.encode(new String(request.body, "UTF-8"), "UTF-8");
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 20 seconds each to connect and to read; a timeout lands in the catch and gives code
            // -1.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(get ? "GET" : "POST");
            // Headers, such as a Bearer token, have to be set before the body is written or the
            // response is read.
            for (Map.Entry<String, String> header : request.headers.entrySet())
            {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!get && request.body != null)
            {
                // Enables a request body, and must come before getOutputStream.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.body);
                out.close();
            }
            int code = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream at 400 and above, so error bodies are
            // read from the error stream, which may be null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = read(in);
            // Only 2xx counts as success: e.g. 204 carries no error, while 304 or 404 carries one
            // alongside whatever body came back.
            NorneRaException error = code >= 200 && code < 300 ? null
                    : new NorneRaException("Server answered " + code + " for " + request.endpoint.getUrl());
            return new HttpResponse(code, body, error);
        }
        catch (Exception e)
        {
            // -1 marks a failure with no HTTP status, and the body is null here; a status with no
            // content gives an empty array instead.
            return new HttpResponse(-1, null, new NorneRaException("Request has failed", e));
        }
        finally
        {
            // Runs on both the success and the failure path, so each call releases its connection.
            close();
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null)
        {
            byte[] buffer = new byte[4096];
            // Copies the stream in 4 KB chunks until read signals its end.
            for (int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    public void close()
    {
        // HttpRequester's own cleanup runs first, then the connection opened by getResponse is
        // disconnected.
        super.close();
        if (connection != null)
        {
            connection.disconnect();
        }
    }
}
