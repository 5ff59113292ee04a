/*
 * Loads the user profile on a new thread. Whatever Bws.profile returns goes to the weakly held
 * progress handler's showProgress if that handler is still alive, and the base listener's
 * completion releases the waiting load.
 */
package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.ui.callback.ProgressDialogHandler;

import java.lang.ref.WeakReference;

public class ProfileFragmentLoader extends BwsAsyncTaskLoader<LoginResponse> {

	WeakReference<ProgressDialogHandler> dialogHandler;

	public ProfileFragmentLoader(Context context, ProgressDialogHandler dialogHandler) {
		super(context);
		this.dialogHandler = new WeakReference<ProgressDialogHandler>(dialogHandler);
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ProgressDialogHandler handler = dialogHandler.get();
				if (handler != null) {
					handler.showProgress(Bws.profile(getContext().getApplicationContext(), bwsDefaultListener));
				} else {
					Bws.profile(getContext().getApplicationContext(), bwsDefaultListener);
				}

			}
		}).start();
	}
}
