/*
 * Posts the locale to the categories endpoint through AdRequestHelper.operation and, in the
 * background, turns the answer into Category objects for the caller's callback; errors pass
 * through unchanged.
 */
package com.nornera.android.ads.core;

import android.content.Context;

import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ServiceRequests;
import com.nornera.android.models.Category;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ads categories, named in the given locale: {"categories": [{"id", "name"}]}.
 */
public final class AdsCategoriesService
{
    public static void requestCategories(Context context, Locale locale, final LoadCallback<List<Category>> callback)
    {
        // Locale.US gives the body {"locale":"en_US"}, since Locale.toString joins language and
        // country with an underscore.
        String body = "{\"locale\":\"" + locale.toString() + "\"}";
        RequestExecutor.executeAsync(AdRequestHelper.operation(context, ServiceRequests.getCategoriesRequest(), body),
                new LoadCallback<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject json)
                    {
                        List<Category> categories = new ArrayList<Category>();
                        JSONArray list = json.optJSONArray("categories");
                        // A missing or non-array "categories" gives an empty list, not an error.
                        for (int i = 0; list != null && i < list.length(); i++)
                        {
                            JSONObject item = list.optJSONObject(i);
                            // optString yields an empty string for a missing id or name.
                            categories.add(new Category(item.optString("id"), item.optString("name")));
                        }
                        // callback is used without a null check, so callers must pass one.
                        callback.onSuccess(categories);
                    }

                    @Override
                    public void onError(NorneRaException e)
                    {
                        callback.onError(e);
                    }
                });
    }
}
