package com.dallevio.ui.callback;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/** {@link android.widget.AdapterView.OnItemClickListener} that debounces multiple clicks posted in
 * rapid succession.
 */
public abstract class AdapterViewOnItemClickListener implements AdapterView.OnItemClickListener {

    // To keep track of two consecutive clicks
    private long mLastClickTime;

    public AdapterViewOnItemClickListener() {
        mLastClickTime = 0;
    }

    /**
     * Accepts a click only if at least 1000 ms have passed since the last accepted one. Dropped
     * clicks leave the timestamp unchanged, so a burst of taps cannot extend the wait.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Prevents two clicks in sequence
        if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000){
            mLastClickTime = SystemClock.elapsedRealtime();
            onItemClick(parent, view, position);
        }
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position);

}
