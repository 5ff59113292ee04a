/*
 * Fetches retail data from the maps server asynchronously: each public method builds an endpoint
 * through ServiceRequests, wraps it in an operation and hands it, with the caller's callback, to
 * RequestExecutor.executeAsync. List requests use Parsed, which turns the response bytes into a
 * JSONArray and lets each anonymous subclass map the items to models. Image requests go through
 * image, which relies on the bitmap parser instead. Every method except requestRetails returns the
 * Request that Request.get builds from the executor's result.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.nornera.android.core.communication.Request;
import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ResponseParser;
import com.nornera.android.core.communication.ServiceRequests;
import com.nornera.android.models.Retail;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.RetailMapImage;
import com.nornera.android.models.Store;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the maps server: retails, their images, floor maps and stores (areas).
 */
public final class RetailService
{
    public static void requestRetails(Context context, LoadCallback<List<Retail>> callback)
    {
        // No request body is passed here; within this class only requestStores sends one.
        RequestExecutor.executeAsync(new Parsed<List<Retail>>(ServiceRequests.getRetailsRequest(), null)
        {
            @Override
            List<Retail> parse(JSONArray list)
            {
                List<Retail> retails = new ArrayList<Retail>();
                for (int i = 0; i < list.length(); i++)
                {
                    Retail retail = new Retail();
                    // optString yields an empty string for a missing key, so an item without id or
                    // name is still added as a Retail.
                    retail.setId(list.optJSONObject(i).optString("id"));
                    retail.setName(list.optJSONObject(i).optString("name"));
                    retails.add(retail);
                }
                return retails;
            }
        }, callback);
    }

    public static Request requestRetailImage(Context context, String retailId, boolean useCache, LoadCallback<Bitmap> callback)
    {
        return image(ServiceRequests.getRetailImageRequest(retailId), callback);
    }

    public static Request requestRetailImageThumbnail(Context context, String retailId, boolean useCache, LoadCallback<Bitmap> callback)
    {
        return image(ServiceRequests.getRetailThumbRequest(retailId), callback);
    }

    public static Request requestMaps(Context context, String retailId, LoadCallback<List<RetailMap>> callback)
    {
        return Request.get(RequestExecutor.executeAsync(new Parsed<List<RetailMap>>(ServiceRequests.getRetailMapsRequest(retailId), null)
        {
            @Override
            List<RetailMap> parse(JSONArray list)
            {
                List<RetailMap> maps = new ArrayList<RetailMap>();
                for (int i = 0; i < list.length(); i++)
                {
                    JSONObject item = list.optJSONObject(i);
                    // A missing floor reads as 0 through optInt, and a missing id or name as an
                    // empty string.
                    maps.add(new RetailMap(item.optString("id"), item.optString("name"), item.optInt("floor")));
                }
                return maps;
            }
        }, callback));
    }

    public static Request requestMapImage(Context context, String retailId, final String mapId, boolean useCache,
            final LoadCallback<RetailMapImage> callback)
    {
        // The Bitmap answer is adapted: on success it is paired with mapId into a RetailMapImage,
        // and errors are passed on unchanged.
        return image(ServiceRequests.getRetailMapSvgRequest(retailId, mapId), new LoadCallback<Bitmap>()
        {
            @Override
            public void onSuccess(Bitmap bitmap)
            {
                callback.onSuccess(new RetailMapImage(mapId, bitmap));
            }

            @Override
            public void onError(NorneRaException e)
            {
                callback.onError(e);
            }
        });
    }

    public static Request requestStores(Context context, String retailId, Locale locale, LoadCallback<List<Store>> callback)
    {
        // The body is JSON holding the locale's toString form, e.g. Locale("pt", "BR") gives
        // {"locale":"pt_BR"}.
        return Request.get(RequestExecutor.executeAsync(new Parsed<List<Store>>(ServiceRequests.getRetailAreasRequest(retailId),
                "{\"locale\":\"" + locale + "\"}")
        {
            @Override
            List<Store> parse(JSONArray list)
            {
                List<Store> stores = new ArrayList<Store>();
                for (int i = 0; i < list.length(); i++)
                {
                    JSONObject item = list.optJSONObject(i);
                    // A missing x or y reads as NaN through optDouble and stays NaN after the
                    // float cast; the store is still added with that point.
                    stores.add(new Store(item.optString("id"), item.optString("name"), item.optString("retail_map_id"),
                            new PointF((float) item.optDouble("x"), (float) item.optDouble("y"))));
                }
                return stores;
            }
        }, callback));
    }

    private static Request image(Endpoint endpoint, LoadCallback<Bitmap> callback)
    {
        // The empty braces make an anonymous subclass that overrides nothing and relies on
        // ResponseParser.bitmapParser for the body, unlike Parsed, which passes null and overrides
        // parseResponse.
        return Request.get(RequestExecutor.executeAsync(
                new AbstractOperation<Bitmap>(endpoint, null, ResponseParser.bitmapParser)
                {
                }, callback));
    }

    /**
     * Operation whose answer is a JSON array.
     */
    private abstract static class Parsed<T> extends AbstractOperation<T>
    {
        Parsed(Endpoint endpoint, String body)
        {
            // No parser object is given; parseResponse below does the parsing instead.
            super(endpoint, body, null);
        }

        abstract T parse(JSONArray list) throws Exception;

        @Override
        public T parseResponse(byte[] body) throws Exception
        {
            // The whole body must be a JSON array; whatever JsonUtils.toJsonArray throws on other
            // input leaves parseResponse, as its throws clause allows.
            return parse(JsonUtils.toJsonArray(body));
        }
    }
}
