/*
 * Dialog listener that finishes the given activity whichever way the dialog is left. The button
 * callback and the cancel callback both ignore their arguments and call the same finish step.
 */
package com.dallevio.ui.callback;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that just finishes the Activity, with no other action.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activityToFinish;

	public FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	private void run() {
		activityToFinish.finish();
	}

}
