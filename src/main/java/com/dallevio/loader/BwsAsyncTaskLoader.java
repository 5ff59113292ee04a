/*
 * Turns a callback-based Bws request into a blocking loader call. loadInBackground creates a
 * one-count latch, has the subclass start its request through executeRequest, then waits until the
 * shared listener's complete callback stores the response and releases the latch. onStartLoading
 * reuses a stored result or forces another load.
 */
package com.dallevio.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.service.BwsDefaultListener;

import java.util.concurrent.CountDownLatch;

public abstract class BwsAsyncTaskLoader<T extends BwsDetailedBase> extends AsyncTaskLoader<T> {
	private static final int MAX_RETRY = 2;
	private int counter = 0;
	CountDownLatch mLatch;
	T mResult;
	
	public BwsDefaultListener<T> bwsDefaultListener = new BwsDefaultListener<T>() {
		
		@Override
		public void init(Context ctx) {
		}
		
		@Override
		public void error(Context ctx, T response) {
		}
		
		@Override
		public void success(Context ctx, T response) {
		}
		
		@Override
		public void complete(Context ctx, T response) {
			mResult = response;
			mLatch.countDown();
		}
	};
			
	public BwsAsyncTaskLoader(Context context) {
		super(context);
	}

	public abstract void executeRequest();

	@Override
	public T loadInBackground() {
		// The latch must exist before executeRequest runs, since complete may count it down at
		// once.
		mLatch = new CountDownLatch(1);
		try {
			executeRequest();
			mLatch.await();
		} catch (InterruptedException e) {
		}
		return mResult;
	}

	@Override
	protected void onStartLoading() {
		// With no result, the first two starts raise counter to 1 and then 2, each forcing a load;
		// the third start delivers the possibly null result and resets counter to zero.
		if ((mResult != null && !takeContentChanged()) || counter == MAX_RETRY) {
			counter = 0;
			deliverResult(mResult);
		} else {
			counter++;
			forceLoad();
		}
	}
	
	@Override
	public void deliverResult(T response) {
		if (isStarted()) {
			super.deliverResult(response);
		}
	}
}
