package com.dallevio.ui.activity;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsClientNetworkServerException;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 /**
  * The activity finishes on every outcome before the result is handled, so errors go out as local
  * broadcasts.
  */
 class SearchableActivity$1$1 implements Callback<SearchResponse>
{

    final SearchableActivity$1 runnable;

     SearchableActivity$1$1(SearchableActivity$1 searchableactivity$1)
    {
        runnable = searchableactivity$1;
    }

    public void onFailure(Call<SearchResponse> call, Throwable throwable)
    {
        runnable.activity.finish();
        // A cancelled call ends silently; other failures are broadcast with code 0.
        if(!call.isCanceled())
            Bws.sendLocalBroadCastError(runnable.activity.getActivityContext(), new BwsClientNetworkServerException(0, throwable));
    }

    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response)
    {
        runnable.activity.finish();
        SearchResponse searchresponse = response.body();
        // A null body or one that is not isSuccess is reported with the HTTP message and code.
        if(searchresponse != null && searchresponse.isSuccess())
        {
            FacebookEventsUtil.setSearchEvent(runnable.activity, searchresponse);
            GAUtil.with(runnable.activity.getActivityContext()).setEvent(SearchableActivity.GA_CATEGORY_SEARCHABLE, "Realizar Busca", runnable.activity.mQuery);
            // Only searches tagged "Home" set the home-origin dimension to "Busca".
            if("Home".equals(SearchableActivity.GA_CATEGORY_SEARCHABLE))
                GAUtil.gaCustomDimensionHomeOrigin = "Busca";
            FlowUtil.next(runnable.activity, searchresponse);
        } else
        {
            Bws.sendLocalBroadCastError(runnable.activity.getActivityContext(), new BwsClientNetworkServerException(response.message(), response.code()));
        }
    }
}
