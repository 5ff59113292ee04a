package com.nornera.android.private_;

import java.util.Locale;

/**
 * A server address of the SDK with its HTTP method. The hosts written in the request definitions
 * are not reached: getUrl places them under the SDK server set by the system property
 * "nornera.server" (default http://127.0.0.1:8080/nornera), so
 * https://ads.platform.example/api/v3/ad_for becomes &lt;server&gt;/ads.platform.example/api/v3/ad_for.
 */
public class Endpoint
{
    public static final String SERVER_PROPERTY = "nornera.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/nornera";

    public static final int GET = 0;
    public static final int POST = 1;

    private final int method;
    private String url;

    public Endpoint(int method, String url)
    {
        this.method = method;
        this.url = url;
    }

    public Endpoint(Endpoint template)
    {
        this(template.method, template.url);
    }

    public static Endpoint get(String url)
    {
        return new Endpoint(GET, url);
    }

    public static Endpoint post(String url)
    {
        return new Endpoint(POST, url);
    }

    /**
     * Fills the %s placeholders of the address, in order.
     */
    public Endpoint format(String... args)
    {
        url = String.format(Locale.US, url, (Object[]) args);
        return this;
    }

    public Endpoint build()
    {
        return this;
    }

    public int getMethod()
    {
        return method;
    }

    public String getUrl()
    {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        int start = url.indexOf("://");
        String hostAndPath = start < 0 ? url : url.substring(start + 3);
        return server.replaceAll("/+$", "") + "/" + hostAndPath;
    }
}
