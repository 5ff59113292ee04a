/*
 * Runs the init request on a new thread and forwards its error and complete callbacks to the base
 * listener, so that the waiting loadInBackground is released with the response. A weak activity
 * reference lets a successful init clear the first-run flag without keeping the activity alive.
 */
package com.dallevio.loader;

import java.lang.ref.WeakReference;

import android.app.Activity;

import com.dallevio.model.response.InitResponse;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;

import android.content.Context;

public class InitLoader extends BwsAsyncTaskLoader<InitResponse> {
	Boolean firstRun;
	private final WeakReference<Activity> activityRef;

	public InitLoader(Activity context, Boolean firstRun) {
		super(context);
		this.firstRun = firstRun;
		this.activityRef = new WeakReference<Activity>(context);
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Passes true when firstRun is set and null otherwise. The error and complete
				// overrides call the base listener, and only its complete callback counts down the
				// latch.
				Bws.init(getContext(), firstRun ? InitLoader.this.firstRun : null, new BwsDefaultListener<InitResponse>() {

					@Override
					public void success(Context context, InitResponse response) {
						// The first-run flag is cleared only after a successful init, and only
						// when the creating activity is a MainFragmentActivity.
						Activity activity = activityRef.get();
						if (activity instanceof MainFragmentActivity) {
							((MainFragmentActivity) activity).setIsFirstRun(false);
						}
					}

					@Override
					public void error(Context context, InitResponse response) {
						// Passes the loader's own context rather than the context given to this
						// callback.
						bwsDefaultListener.error(getContext(), response);
					}

					@Override
					public void complete(Context context, InitResponse response) {
						bwsDefaultListener.complete(getContext(), response);
					}
				});
			}
		}).start();
		
	};

}
