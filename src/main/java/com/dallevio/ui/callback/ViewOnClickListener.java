/*
 * Click listener base that drops any click arriving less than 1000 ms after the last accepted one,
 * measured on the elapsedRealtime clock, and forwards accepted clicks to the no-argument
 * onClick().
 */
package com.dallevio.ui.callback;

import android.os.SystemClock;
import android.view.View;

public abstract class ViewOnClickListener implements View.OnClickListener {

    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        onClick();
    }

    abstract public void onClick();
}
