package com.nornera.android;

import com.nornera.android.models.RetailMapImage;

/**
 * Success runnable for NorneRa$6. It reads the listener through the callback when it runs, not
 * when it is built.
 */
class NorneRa$6$1 implements Runnable {
    final  com.nornera.android.NorneRa$6 callback;
    final  RetailMapImage response;

    NorneRa$6$1(com.nornera.android.NorneRa$6 callback, RetailMapImage response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs on whatever thread TaskExecutor uses for posted tasks.
        callback.listener.onRequestFinished(response);
        return;
    }
}
