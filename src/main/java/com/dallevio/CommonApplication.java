package com.dallevio;

import android.app.Application;
import android.content.Context;

import com.path.android.jobqueue.JobManager;

/**
 * Base application: the static application context, the background job queue (logout, event
 * tracking) and the name of the screen in front, which the network error broadcast carries.
 */
public class CommonApplication extends Application {

    private static Context sContext;

    private JobManager mJobManager;

    /**
     * Canonical class name of the last activity or visible fragment that resumed.
     */
    private String mCallerScreenForDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        mJobManager = new JobManager(this);
    }

    public static Context getContext() {
        return sContext;
    }

    public JobManager getJobManager() {
        return mJobManager;
    }

    public String getCallerScreenForDialog() {
        return mCallerScreenForDialog;
    }

    public void setCallerScreenForDialog(String callerScreenForDialog) {
        mCallerScreenForDialog = callerScreenForDialog;
    }
}
