package com.dallevio.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dallevio.model.History;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.AdwordsUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.Calendar;

 /**
  * Result handler for a scanned-barcode search.
  */
 class ScannerActivity$3 extends BwsDefaultListener<SearchResponse>
{

    final ScannerActivity scannerActivity;
    final String barcode;

     ScannerActivity$3(ScannerActivity scanneractivity)
    {
        super();
        scannerActivity = scanneractivity;
        barcode = scanneractivity.barcode;
    }

    public void complete(Context context, SearchResponse searchresponse)
    {
        super.complete(context, searchresponse);
        // Closes the progress that ScannerActivity$4 opened for this request.
        scannerActivity.dismissProgressDialog();
    }

    /**
     * Tracking runs only for a non-null response. The activity always finishes and the flow
     * continues, with a null response passed on as is.
     */
    public void success(Context context, SearchResponse response)
    {
        if(response != null)
        {
            FacebookEventsUtil.setProductEvent(context, response.getProduct(), response.getCategoryName(), FacebookEventsUtil.SCAN);
            // barcode was taken when this request was created, so a later scan does not replace it.
            GAUtil.with(context).setEvent("C\363digo de Barras", "Realizar Busca", barcode);
            AdwordsUtil.remarketing("scan", context, response.getProduct());
            // Names made only of digits stay out of history: "7891234" is skipped, "TV 42" is
            // kept.
            if(response.getProduct() != null && !TextUtils.isDigitsOnly(response.getProduct().getName()))
            {
                History history = new History();
                history.setDate(Calendar.getInstance());
                history.setLabel(response.getProduct().getName());
                SharedPreferencesUtil.addItemToHistory(history);
            }
        }
        scannerActivity.finish();
        FlowUtil.next(context, response);
    }
}
