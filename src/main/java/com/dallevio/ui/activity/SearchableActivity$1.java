package com.dallevio.ui.activity;

import com.dallevio.service.Bws;

 class SearchableActivity$1 implements Runnable
{

    final SearchableActivity activity;

     SearchableActivity$1(SearchableActivity searchableactivity)
    {
        activity = searchableactivity;
    }

    public void run()
    {
        // Runs on the thread from executeRequest and sends the trimmed query. The returned call
        // goes to showProgress.
        activity.showProgress(Bws.search(activity.mQuery.trim(), activity.getApplicationContext(), new SearchableActivity$1$1(this)));
    }
}
