/*
 * Click handler for a linkable item that either runs a search for its link or hands the link
 * straight to the click-to-open flow, chosen by the cfg_do_bws_search boolean resource. The search
 * path builds a service URI from the link and starts the request on a new thread. It shows
 * progress through the context when that context is a ProgressDialogHandler and, on success, moves
 * to the next screen with the response.
 */
package com.dallevio.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.Linkable;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.service.BwsUriBuilder;
import com.dallevio.util.FlowUtil;

import android.text.TextUtils;
import android.widget.Toast;

import retrofit2.Call;

public class FlowLinkClickListener extends ViewOnClickListener {

    private Linkable linkable;
    Context mContext;

    public FlowLinkClickListener(Linkable linkable, Context context) {
        this.linkable = linkable;
        mContext = context;
    }

    @Override
    public void onClick() {
        Log.d("FlowLinkClickListener", linkable.getLink());
        final Uri uri = BwsUriBuilder.build(Uri.parse(linkable.getLink()));
        Log.d("FlowLinkClickListener", "bws uri " + uri);

        if (mContext.getResources().getBoolean(R.bool.cfg_do_bws_search)) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    // do BWS search
                    final ProgressDialogHandler dialogHandler = mContext instanceof ProgressDialogHandler ? (ProgressDialogHandler) mContext : null;

                    Call<SearchResponse> call = Bws.search(uri, mContext, new BwsDefaultListener<SearchResponse>() {

                        @Override
                        public void success(Context context, SearchResponse data) {

                            FlowUtil.next(mContext, data);

                            // A non-empty warning message from the response is shown as a long
                            // toast after navigating.
                            if (!TextUtils.isEmpty(data.getWarningMessage())) {
                                Toast.makeText(mContext, data.getWarningMessage(), Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void complete(Context context, SearchResponse respose) {
                            if (dialogHandler != null) {
                                dialogHandler.dismissProgressDialog();
                            }
                        }
                    });

                    if (dialogHandler != null) {
                        dialogHandler.showProgress(call);
                    }
                }
            }).start();
        } else {

            // Without the search, the raw link goes into the intent, not the built service URI.
            Intent out = new Intent();
            out.setData(Uri.parse(linkable.getLink()));
            ClickToOpenManager.next(out, mContext);
        }
    }
}
