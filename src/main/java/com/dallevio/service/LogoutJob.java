/*
 * Queued job that sends a logout for one session over HTTPS. Its params require network and
 * persistence, so the queue holds the job until the device is online and keeps it stored
 * meanwhile.
 */
package com.dallevio.service;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.dallevio.CompshopApplication;
import com.dallevio.model.LoginSession;
import com.dallevio.model.response.LogoutResponse;
import com.dallevio.util.LocaleUtil;

public class LogoutJob extends Job {

    public static final int PRIORITY = 1;

    private LoginSession session;

    public LogoutJob(LoginSession session) {
        super(createJobParams());
        this.session = session;
    }

    private static Params createJobParams() {
        Params params = new Params(PRIORITY);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A missing session token is sent as an empty string.
        LogoutResponse body = new LogoutResponse(session.getSessionToken() != null ? session.getSessionToken() : "");

        BwsRestClient client = new BwsRestClient(CompshopApplication.instance);
        client.enableHttps().buildApiService().logout(body, "shopcompare", "7757793877326f786f39343d", LocaleUtil.COUNTRY).execute();
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false drops the job after any thrown failure instead of running it again.
        return false;
    }

}
