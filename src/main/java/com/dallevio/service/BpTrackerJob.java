/*
 * Queued job that sends one tracker event. The constructor captures the event, screen name,
 * parameters and current time. onRun later builds an EventTrackerRequest, logs it as JSON and
 * posts it through sendEvent with fixed source and app id literals.
 */
package com.dallevio.service;

import android.os.Bundle;
import android.util.Log;

import com.dallevio.CompshopApplication;
import com.dallevio.model.Time;
import com.dallevio.model.request.EventTrackerRequest;
import com.dallevio.util.LocaleUtil;
import com.google.gson.Gson;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.TimeZone;

/**
 * Job da fila que registra um evento do tracker (INSTALL, PU_SHARE, favoritos...) com a hora em
 * que foi gerado. Nao e persistido: o Bundle dos parametros nao e serializavel.
 */
public class BpTrackerJob extends Job {

    public static final int PRIORITY = 1;
    private static final String TAG = "BpTrackerJob";

    private final String event;
    private final String screenName;
    /**
     * transient keeps the Bundle out of Java serialization of the job.
     */
    private final transient Bundle parameters;
    private final Time time;

    public BpTrackerJob(String event, String screenName, Bundle parameters) {
        super(new Params(PRIORITY));
        this.event = event;
        this.screenName = screenName;
        this.parameters = parameters;
        // Stamped at creation with the default time zone id, so time spent waiting in the queue
        // does not shift the event's time.
        this.time = new Time(System.currentTimeMillis(), TimeZone.getDefault().getID());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        EventTrackerRequest request = new EventTrackerRequest(event, parameters, time);
        Log.i(TAG, "screen=" + screenName + " " + new Gson().toJson(request));
        // execute() sends synchronously on the job's thread and its Response is not examined. An
        // HTTP error status ends the run normally, while an IOException is thrown out of onRun.
        new BwsRestClient(CompshopApplication.instance).buildApiService()
                .sendEvent(request, "shopcompare", "7757793877326f786f39343d", LocaleUtil.COUNTRY).execute();
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false drops a run that threw instead of queueing it again.
        return false;
    }
}
