package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevio.CompshopApplication;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.ProgressDialogHandler;

/**
 * Generic Task Fragment for every WebServices that run any BWsService
 */
public class BaseTaskFragment extends BaseFragment {

    /**
     * Set in onAttach from the target fragment, or from the host context when no target is set,
     * and cleared in onDetach; onComplete, onSuccess and onError skip it while it is null.
     */
    private BaseTransactionListener mListener;

    /**
     * Copied onto each result before it reaches the listener, so one listener can tell apart
     * several requests.
     */
    private int requestId;

    protected ProgressDialogHandler mDialogHandler;

    /**
     * Built in the constructor so it exists before any task starts; the runnables cast it to the
     * service's listener type.
     */
    protected BwsDefaultListener<? extends BwsDetailedBase> bwsDefaultListener;

    /**
     * Indicates if the task is running
     */
    protected boolean mRunning;

    /**
     * Indicate if the progress must be shown
     */
    private boolean showProgress = true;

    /**
     * Saved Result used when Fragment is reestablished
     */
    protected BwsDetailedBase mResult;

    /**
     * Complete the task
     *
     * @param context The application context
     * @param result  The task result
     */
    protected void onComplete(Context context, BwsDetailedBase result) {
        // The listener hears complete before mRunning clears; the result is kept in mResult so
        // onCreateView can replay it after the fragment is re-attached.
        if (mListener != null) {
            mListener.complete(context, result);
        }

        mRunning = false;
        mResult = result;
    }

    /**
     * Transaction where the result are valid
     *
     * @param context The application context
     * @param result  The task result
     */
    protected void onSuccess(Context context, BwsDetailedBase result) {
        // No null check here, unlike onError, so a success result must be non-null.
        result.setRequestId(requestId);
        if (mListener != null) {
            mListener.onSuccess(context, result);
        }
    }

    /**
     * Transaction where the result is an error
     *
     * @param context The application context
     * @param result  The task result, may be null
     */
    protected void onError(Context context, BwsDetailedBase result) {
        // An error may arrive without a result; the listener then gets null and no request id.
        if (result != null) {
            result.setRequestId(requestId);
        }
        if (mListener != null) {
            mListener.onError(context, result);
        }
    }

    public BaseTaskFragment() {
        bwsDefaultListener = new TaskDefaultListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps mRunning, mResult and the callback listener alive across Activity recreation while
        // a task thread is still running.
        setRetainInstance(true); // Important - this will preserve the fragment
        // when the orientation changes
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mCurrentRequest != null) {// For retained threads
            // Still running: show the progress again on the new Activity.
            if (mRunning) {
                if (showProgress) {
                    mProgressDialogHandlerImpl.showProgress(getActivity(), this);
                }
                Log.e("TASK_FRAGMENT", "RESHOW");
            } else {
                // Finished while the view was gone: replay complete, then onSuccess or onError
                // chosen by mResult.isSuccess().
                if (mResult != null) {// The process was finish, we must notify
                    // the listener here
                    mListener.complete(getActivity(), mResult);

                    if (mResult.isSuccess()) {
                        mListener.onSuccess(getActivity(), mResult);
                    } else {
                        mListener.onError(getActivity(), mResult);
                    }

                }
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The end Fragment
        Fragment target = getTargetFragment();

        // A target fragment takes priority over the host context; whichever is used must implement
        // both interfaces, or attaching throws ClassCastException.
        if (target != null) {
            try {
                mDialogHandler = (ProgressDialogHandler) target;
                mListener = (BaseTransactionListener) target;
            } catch (ClassCastException e) {
                throw new ClassCastException(target.toString() + " must implement BaseTransactionListener");
            }
        } else {
            // Original context
            try {
                mDialogHandler = (ProgressDialogHandler) context;
                mListener = (BaseTransactionListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement BaseTransactionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        mDialogHandler = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        cancel();
        CompshopApplication.instance.mustDie(this);

        super.onDestroy();
    }

    /**
     * Only clears the flag; a request thread already started is not stopped and its callbacks
     * still reach this fragment.
     */
    private void cancel() {
        if (mRunning) {
            mRunning = false;
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void onDialogCancelled() {

    }

    /**
     * Call before starting a task; the value is stamped on results in onSuccess and onError.
     */
    public void setRequestIdForResult(int requestId) {
        this.requestId = requestId;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Interface used to notify the complete transaction
     */
    public interface BaseTransactionListener {
        /**
         * Transaction where the result are valid
         *
         * @param context The application context
         * @param result The result
         */
        public void onSuccess(Context context, BwsDetailedBase result);

        /**
         * Result that the field are invalidate
         * or the information are insufficient to success result
         *
         * @param context The application context
         * @param result The result
         */
        public void onError(Context context, BwsDetailedBase result);

        /**
         * Complete the task, independent of the result.
         *
         * @param context The application context
         * @param result The task result
         */
        public void complete(Context context, BwsDetailedBase result);
    }
}
