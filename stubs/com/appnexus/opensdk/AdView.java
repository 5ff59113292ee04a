// Stand-in for the AppNexus open SDK's AdView: loads nothing; every request ends in a no-fill failure.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.appnexus.opensdk.utils.Clog;

public abstract class AdView extends FrameLayout {

    public enum GENDER { UNKNOWN, MALE, FEMALE }

    private AdListener adListener;
    private String placementID;

    AdView(Context context) {
        super(context);
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAge(String age) {
    }

    public void setGender(GENDER gender) {
    }

    /**
     * There is no ad network behind this stand-in: the listener hears of a no fill.
     */
    public boolean loadAd() {
        Clog.v("AdView", "no ad network: no fill for placement " + placementID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdRequestFailed(AdView.this, ResultCode.UNABLE_TO_FILL);
            }
        });
        return true;
    }

    public void destroy() {
        adListener = null;
    }
}
