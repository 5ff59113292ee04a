package com.dallevio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.internal.view.SupportMenuItem;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import br.com.buscape.MainPack.R;

import com.dallevio.CommonApplication;
import com.dallevio.CompshopApplication;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ProgressDialogHandler;
import com.dallevio.ui.callback.ProgressDialogHandlerImpl;
import com.google.android.gms.analytics.GoogleAnalytics;

import retrofit2.Call;

/**
 * Base fragment. It tracks the last request so the progress dialog can cancel it, swaps list and
 * progress containers, and expands the search action.
 */
public class BaseFragment extends Fragment implements ProgressDialogHandler, SearchableFragment {

	/**
	 * Options menu holding the search action
	 */
    private Menu mMenu;

	/**
	 * Attribute used to control the progress bar visibility
	 */
	boolean mListShown;
	
	/**
	 * Attribute which keeps the container of the progress bar
	 */
	private ViewGroup mProgressContainer;
	
	/**
	 * Attribute which keeps the container of the list
	 */
	private ViewGroup mListContainer;

    private Handler mHandler;

    protected Call<?> mCurrentRequest;

    ProgressDialogHandlerImpl mProgressDialogHandlerImpl = new ProgressDialogHandlerImpl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Bound to the looper of the thread running onCreate. showProgress posts here so the
        // dialog is shown on that thread even when called from a worker.
        mHandler = new Handler( Looper.myLooper() );
    }

    @Override
    public void onDialogCancelled() {
        // Only the last Call passed to showProgress is referenced, so only that one is cancelled.
        if( mCurrentRequest != null ) {
            mCurrentRequest.cancel();
        }
    }

    @Override
	public void onStart() {
		super.onStart();
		// As in BaseFragmentActivity: the connection alert of the calls made while this fragment
		// is the caller screen (setCaller).
		mProgressDialogHandlerImpl.registerLocalBroadCastErrorHandler(this);
        GoogleAnalytics.getInstance((Context) getActivity()).reportActivityStart(getActivity());
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	setCaller();
    }

	@Override
	public void onStop() {
		super.onStop();
		// Any progress dialog is closed whenever the fragment stops.
		dismissProgressDialog();
		mProgressDialogHandlerImpl.unregisterLocalBroadCastErrorHandler(getActivity());

        GoogleAnalytics.getInstance((Context) getActivity()).reportActivityStop(getActivity());
	}

    @Override
    public void onDestroy() {
        CompshopApplication.instance.mustDie( this );
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu( menu, inflater );
        this.mMenu = menu;
    }

    @Override
    public void performSearchItemClick() {
        SupportMenuItem searchItem = (SupportMenuItem) mMenu.findItem( R.id.action_search );
        if (searchItem != null) searchItem.expandActionView();
    }

	/**
	 * Control the visibility of the progress bar and show the result of list request
	 * @param show
     * @param animate
     */
	public void setListShown( boolean show, boolean animate ) {
		// A repeated state is a no-op. Before setListFragmentViews supplies containers, mListShown
		// is left unchanged so a later call still applies.
		if( mListShown == show ) return;
		if( mProgressContainer == null ) return;

		mListShown = show;
		if( show ) {
			if (animate) {
				mProgressContainer.startAnimation( AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out) );
				mListContainer.startAnimation( AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in) );
			}
			mProgressContainer.setVisibility( View.GONE );
			mListContainer.setVisibility( View.VISIBLE );
		} else {
			if (animate) {
				mProgressContainer.startAnimation( AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in) );
				mListContainer.startAnimation( AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out) );
			}
			mProgressContainer.setVisibility( View.VISIBLE );
			// INVISIBLE rather than GONE keeps the list's layout space while progress shows.
			mListContainer.setVisibility( View.INVISIBLE );
		}
	}

    /**
     * Control the visibility of the progress bar and show the result of list request
     * @param show
     */
    public void setListShown( boolean show ) {
        setListShown( show, true );
    }

    /**
     * Control the visibility of the progress bar and show the result of list request
     * @param show
     */
    public void setListShownNoAnimation( boolean show ) {
        setListShown( show, false );
    }

	/**
	 * Control the visibility of the progress bar and show the result of list request
	 */
	public void setListShownOnBack() {
		// Resetting first keeps the same-state check from skipping the call, so the list is forced
		// visible.
		mListShown = false;
		setListShownNoAnimation( true );
	}

	public void removeProgressBar() {
        // Animate only while resumed; otherwise switch immediately.
        if( isResumed() ) {
            setListShown( true );
        } else {
            setListShownNoAnimation( true );
        }
	}

	/**
	 * Keeps the container of the list and the progress bar
	 * @param listContainer
	 * @param progressContainer
     */
	public void setListFragmentViews( ViewGroup listContainer, ViewGroup progressContainer ) {
		mListContainer = listContainer;
		mProgressContainer = progressContainer;
	}

    @Override
    public void showProgress( Call<?> call ) {
        mCurrentRequest = call;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialogHandlerImpl.showProgress(getActivity(), BaseFragment.this);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialogHandlerImpl.cancelProgressDialog();
    }


    public void dismissProgressDialog( int delay ) {
        // new Handler() uses the calling thread's looper, so this must run on a thread with a
        // Looper. The delay is in milliseconds.
        Handler handler=new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, delay );
    }

    @Override
    public boolean isNotFinishing() {
        // Hidden or detached fragments report as finishing.
        return isVisible();
    }

    @Override
    public boolean canManipulateNetworkAlertHandler() {
        return this instanceof NetworkAlertHandler;
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public NetworkAlertHandler getNetworkAlertHandler() {
        return this instanceof NetworkAlertHandler ? (NetworkAlertHandler) this : null;
    }

    @Override
    public ProgressDialogHandler getProgressDialogHandler() {
        return this;
    }

    public void setCaller() {
        // Records this fragment's canonical class name as the dialog caller only while it is
        // visible.
        if (isVisible()) {
            ((CommonApplication) getActivity().getApplication()).setCallerScreenForDialog(getClass().getCanonicalName());
        }
    }
}
