/*
 * Runs a multi-step form in one fragment container. It starts with ProtegeSortingFragment plus a
 * viewless ProtegeOpenTicketTaskFragment kept under a tag, then moves between screens whenever
 * onFormFilled is called with a Bundle naming the next ProtegeActivity$ProtegeFragmentEnum step.
 * That step's execute builds mNextFragment; most steps are shown at once, but SUCCESS first starts
 * the save through the task fragment and the screen changes only when the task calls onSuccess.
 * fragmentEnum, formData and protegeTicketRequest hold this state, and onSaveInstanceState with
 * onCreate carry a pending SUCCESS across recreation.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.request.ProtegeTicketRequest;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ProtegeOnFormFilledListener;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.ui.fragment.ProtegeOpenTicketFragment;
import com.dallevio.ui.fragment.ProtegeOpenTicketTaskFragment;
import com.dallevio.ui.fragment.ProtegeSortingFragment;
import com.dallevio.ui.fragment.ProtegeSuccessFragment;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

public class ProtegeActivity extends BaseFragmentActivity
		implements NetworkAlertHandler,	ProtegeOnFormFilledListener,
		BaseTaskFragment.BaseTransactionListener {

	private FragmentManager mFragManager;
	ProtegeOpenTicketTaskFragment mTaskFragment;
	private Fragment mNextFragment;
	private ProtegeActivity$ProtegeFragmentEnum fragmentEnum;
	private Bundle formData;
	ProtegeTicketRequest protegeTicketRequest;
	ProtegeActivity$ProtegeOpenTicketActionRetryEnum retryEnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_help);

		ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar),
				R.string.pedir_ajuda, R.string.buscape_te_protege);

		mFragManager = getSupportFragmentManager();

		// Fresh start: any task fragment left under the tag is removed in the same transaction
		// that adds the new one, so only one task fragment is ever found by that tag.
		if (savedInstanceState == null) {
			FragmentTransaction fragTransaction = mFragManager.beginTransaction();
			if (mFragManager.findFragmentByTag("task_fragment_protect_ticket") != null) {
				fragTransaction.remove(mFragManager.findFragmentByTag("task_fragment_protect_ticket"));
			}
			ProtegeSortingFragment fragment = new ProtegeSortingFragment();
			mTaskFragment = new ProtegeOpenTicketTaskFragment();
			// Progress is not shown by the task fragment itself; complete() here dismisses the
			// activity's progress dialog instead.
			mTaskFragment.setShowProgress(false);
			fragTransaction.add(R.id.fragment_container, fragment)
					.add(mTaskFragment, "task_fragment_protect_ticket").commit();

			fragmentEnum = ProtegeActivity$ProtegeFragmentEnum.SORTING;
		} else {
			// On recreation the fragment manager has restored the task fragment, so it is looked
			// up by tag instead of being created again.
			mTaskFragment = (ProtegeOpenTicketTaskFragment) mFragManager
					.findFragmentByTag("task_fragment_protect_ticket");

			fragmentEnum = (ProtegeActivity$ProtegeFragmentEnum) savedInstanceState
					.getSerializable("fragmentEnum");

			Fragment currentFragment = mFragManager
					.findFragmentById(R.id.fragment_container);
			// SUCCESS with the open-ticket screen still visible means the save had started but
			// onSuccess had not yet switched screens; re-running SUCCESS rebuilds the success
			// fragment from the saved "ticket" and starts the save again on the restored task
			// fragment.
			if (fragmentEnum != null && fragmentEnum == ProtegeActivity$ProtegeFragmentEnum.SUCCESS &&
					currentFragment instanceof ProtegeOpenTicketFragment) {
				mNextFragment = fragmentEnum.execute(savedInstanceState, this);
				// formData is rebuilt with only "email" so a second onSaveInstanceState in this
				// same state still finds it.
				formData = new Bundle();
				formData.putString("email", savedInstanceState.getString("email"));
			}
		}
	}

	@Override
	public void onBackPressed() {
		GAUtil.with(this).setEvent(
				ProtegeManager.GA_EVENT_CATEGORY_PROTEGE,
				"Voltar");

		Fragment currentFragment = mFragManager.findFragmentById(R.id.fragment_container);
		// On the success screen back does not pop the stack; it ends the activity with RESULT_OK
		// so the caller sees the request was opened.
		if (currentFragment instanceof ProtegeSuccessFragment) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ToolbarUtil.onMenuItemSelected(item, this);
		return super.onOptionsItemSelected(item);
	}

	private void switchFragments() {

		FragmentTransaction fragTransaction = mFragManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(R.id.fragment_container, mNextFragment);
		// Only the OPEN_TICKET screen is pushed to the back stack, so back from it returns to the
		// screen it replaced; other steps replace without a way back.
		if (fragmentEnum == ProtegeActivity$ProtegeFragmentEnum.OPEN_TICKET) {
			fragTransaction.addToBackStack(null);
		}
		fragTransaction.commit();
	}

	@Override
	public void onFormFilled(Bundle arguments) {

		this.formData = arguments;
		fragmentEnum = (ProtegeActivity$ProtegeFragmentEnum) formData
				.getSerializable("nextFragment");

		if (fragmentEnum != null) {
			mNextFragment = fragmentEnum.execute(formData, this);
			// SUCCESS is not shown here; switchFragments runs later from onSuccess, once the save
			// request reports success.
			if (fragmentEnum != ProtegeActivity$ProtegeFragmentEnum.SUCCESS) {
				switchFragments();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Fragment currentFragment = mFragManager.findFragmentById(R.id.fragment_container);
		// Only the case replayed in onCreate needs "email" and the ticket. It reads formData, which
		// onFormFilled sets, or onCreate restores, whenever fragmentEnum is SUCCESS.
		outState.putSerializable("fragmentEnum", fragmentEnum);
		if (fragmentEnum == ProtegeActivity$ProtegeFragmentEnum.SUCCESS &&
				currentFragment instanceof ProtegeOpenTicketFragment) {
			outState.putString("email", formData.getString("email"));
			outState.putParcelable("ticket", protegeTicketRequest);
		}
	}

	@Override
	public void onSuccess(Context context, BwsDetailedBase response) {
		// Shows the mNextFragment built by the SUCCESS step, using fragmentEnum, which is still
		// SUCCESS at this point.
		switchFragments();
	}

	@Override
	public void onError(Context context, BwsDetailedBase response) {}

	@Override
	public void complete(Context context, BwsDetailedBase response) {
		dismissProgressDialog();
	}

	@Override
	public void onPositiveButton() {
		// Repeats the last recorded action with the current ticket, e.g. SAVE restarts the task
		// fragment with protegeTicketRequest.
		retryEnum.execute(this, protegeTicketRequest);
	}

	@Override
	public void onNegativeButton() {

	}
}
