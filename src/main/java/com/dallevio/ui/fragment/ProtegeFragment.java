/*
 * Shows the signed-in user's protection tickets as expandable rows, each with a status checklist
 * and a comment history. listItems asks Bws for the list with a static ProtegeDefaultListener,
 * which posts ProtegeRequestEvent objects on the bus. onComplete is registered only between
 * onStart and onStop. On COMPLETE it dismisses the progress dialog, and on SUCCESS it stores the
 * response and redraws through fillTable. The response is kept in the saved state, so a restored
 * fragment redraws without a new request. A saved ticket from the form activity sends the drawer
 * back to its home item.
 */
package com.dallevio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.CommonApplication;
import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.Comment;
import com.dallevio.model.ProtegeStatus;
import com.dallevio.model.RgbCurrentColor;
import com.dallevio.model.response.ProtegeTicketResponse;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.MenuDrawerFragmentActivity;
import com.dallevio.ui.activity.ProtegeActivity;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.widget.ExpandableLayout;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ProtegeFragment extends BaseFragment implements NetworkAlertHandler {

	/**
	 * Last ticket list response. onCreate sets it on restore and onComplete sets it on SUCCESS;
	 * fillTable reads it, and onSaveInstanceState stores it under RESULT.
	 */
	private SearchResponse result;

	private Button btnAskHelp;
	private TextView tvOpenHelp;

	/**
	 * Inflated once and then reused, so later onCreateView calls do not bind views and listeners a
	 * second time.
	 */
	private View rootView;

	private static final String RESULT = "RESULT";
	/**
	 * Request code for the ticket form activity, checked again in onActivityResult.
	 */
	private static final int TICKET_SAVED = 9666;

	/**
	 * Action that the network alert's positive button repeats; LIST is the only constant, so a
	 * retry always reloads the list.
	 */
	private ProtegeActionRetryEnum retryEnum;

	public ProtegeFragment() {
		this.retryEnum = ProtegeActionRetryEnum.LIST;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a restored fragment can carry a saved response; on a fresh start result stays null
		// and the list is requested.
		if (savedInstanceState != null) {
			if (savedInstanceState.getParcelable(RESULT) != null) {
				result = savedInstanceState.getParcelable(RESULT);
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		if (rootView == null) {
			super.onCreateView(inflater, container, savedInstanceState);

			rootView = inflater.inflate(R.layout.fragment_protege, container, false);

			initViews();
			bindValues();
		}

		// Only a fresh start, or a restore without a saved result, requests the list. After a
		// restore, the saved result is shown, and retryEnum is reset so a retry lists the tickets again.
		if ((savedInstanceState == null) || (result == null)) {
			retryEnum = ProtegeActionRetryEnum.LIST;
			retryEnum.execute(this);
			listItems();
		} else {
			retryEnum = ProtegeActionRetryEnum.LIST;
			fillTable();
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		outState.putParcelable(RESULT, result);
		super.onSaveInstanceState(outState);

		setTargetFragment(null, -1);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Events posted while the fragment is stopped do not reach onComplete, so a response that
		// arrives then leaves the table as it was.
		BusUtil.register(this);

		GAUtil.with(getActivityContext()).setScreenName("Protege - Lista Histórico");
	}

	@Override
	public void onStop() {
		super.onStop();

		BusUtil.unregister(this);
	}

	private void bindValues() {
		// Open the form of ticket
		btnAskHelp.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {

				GAUtil.with(getActivityContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Pedir Ajuda");

				final Intent intent = new Intent(getActivityContext(), ProtegeActivity.class);
				// The outcome comes back through onActivityResult under TICKET_SAVED.
				startActivityForResult(intent, TICKET_SAVED);
			}
		});

		// Built as HTML so the hotsite text, which follows the question text, is drawn in the
		// accent colour.
		tvOpenHelp.setText(Html.fromHtml(getString(R.string.historico_ajuda_duvidas) + "<font color=" + ContextCompat.getColor(getActivityContext(), R.color.accent) + "> " + getString(R.string.historico_ajuda_hotsite) + "</font>"));
		tvOpenHelp.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {

				GAUtil.with(getActivityContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Acessar Hotsite");

				BindUtil.startWebView(getActivity(), getString(R.string.protege_url), getString(R.string.buscape_te_protege), getString(R.string.pedir_ajuda), 7310);
			}
		});
	}

	/**
	 * Fills the table with the user's tickets
	 */
	private void fillTable() {

		// Callers set result before calling, so the tickets come from the latest response.
		List<ProtegeTicketResponse> list = result.getTickets();

		// An empty list hides the card and shows the empty view; a non-empty list does the
		// reverse.
		if (list.isEmpty()) {
			rootView.findViewById(R.id.card_protege_call_list).setVisibility(View.GONE);
			rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);

		} else {
			rootView.findViewById(R.id.card_protege_call_list).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);

			final LinearLayout linearLayoutTable = (LinearLayout) rootView.findViewById(R.id.expandable_view_group);
			// Clears earlier rows so a later SUCCESS redraws the table instead of appending to it.
			linearLayoutTable.removeAllViews();

			for (int i = 0; i < list.size(); i++) {

				// A divider goes before every row except the first, so n tickets add 2n-1
				// children; 3 tickets give 5.
				if (i > 0) {
					linearLayoutTable.addView(getActivity().getLayoutInflater().inflate(R.layout.divider_default, linearLayoutTable, false));
				}

				final ProtegeTicketResponse response = list.get(i);
				final ExpandableLayout newRow = (ExpandableLayout) getActivity().getLayoutInflater().inflate(R.layout.protege_list_item, linearLayoutTable, false);

				TextView tvNumber = (TextView) newRow.getHeaderLayout().findViewById(R.id.tv_column_number);
				tvNumber.setText(String.valueOf(response.getId()));

				final TextView tvStoreName = (TextView) newRow.getHeaderLayout().findViewById(R.id.tv_column_store);
				tvStoreName.setText(response.getStoreName());

				ProtegeStatus status = response.getProtectionStatus();

				TextView tvCurrentStatus = (TextView) newRow.getHeaderLayout().findViewById(R.id.tv_column_status);
				// Shows the description and falls back to the raw status when the description is
				// null or empty.
				tvCurrentStatus.setText(TextUtils.isEmpty(status.getCurrentDescription()) ? status.getCurrentStatus() : status.getCurrentDescription());

				// With no colour the text keeps the layout's colour.
				if (status.getCurrentColor() != null) {
					RgbCurrentColor color = status.getCurrentColor();
					tvCurrentStatus.setTextColor(Color.rgb(color.getRed(), color.getGreen(), color.getBlue()));
				}

				final ImageView imgHandle = (ImageView) newRow.getHeaderLayout().findViewById(R.id.ico_handle);
				imgHandle.setVisibility(View.VISIBLE);

				// The detail content is filled once, when the row is created, not each time it
				// expands.
				bindProtegeTicketStatus(getActivity(), response, newRow.getContentLayout());

				newRow.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
					@Override
					public void onExpand(final ExpandableLayout layout, final View headerView, final View contentView) {

						imgHandle.setImageResource(R.drawable.ic_toggle_less);

						GAUtil.with(getActivityContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Expandir Detalhes do Ticket Loja", tvStoreName.getText().toString());

						// Collapse every other ticket row
						for (int i = 0; i < linearLayoutTable.getChildCount(); i++) {
							View child = linearLayoutTable.getChildAt(i);
							if (child instanceof ExpandableLayout && child != layout) {
								((ExpandableLayout) child).hide();
							}
						}
					}

					@Override
					public void onCollapse(final ExpandableLayout layout, final View headerView, final View contentView) {
						imgHandle.setImageResource(R.drawable.ic_toggle_more);

						GAUtil.with(getActivityContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Recolher Detalhes do Ticket Loja", tvStoreName.getText().toString());
					}
				});

				linearLayoutTable.addView(newRow);
			}
		}
	}

	/**
	 * Initialize views
	 */
	private void initViews() {
		btnAskHelp = (Button) rootView.findViewById(R.id.btn_ask_help);
		tvOpenHelp = (TextView) rootView.findViewById(R.id.tv_open_help_website);
	}

	/**
	 * Appends one checklist line per status and one chat row per comment to the given content
	 * view. Nothing is cleared first, so each call needs a freshly inflated row.
	 */
	public void bindProtegeTicketStatus(final Activity activity, final ProtegeTicketResponse ticket, final FrameLayout view) {
		ProtegeStatus status = ticket.getProtectionStatus();

		LinearLayout progress = (LinearLayout) view.findViewById(R.id.content_progress_protege);

		List<String> statusList = status.getStatusList();

		for (int i = 0; i < statusList.size(); i++) {

			TextView newTextView = new TextView(activity);
			newTextView.setText(statusList.get(i));
			newTextView.setTextColor(ContextCompat.getColor(activity, R.color.gray));

			// mutate gives each line its own drawable state, so tinting one line does not tint the
			// others.
			Drawable background = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_cpa_order_status_ok_off1)).mutate();

			DrawableCompat.setTintMode(background, PorterDuff.Mode.SRC_IN);

			// Tint the check icon according to the current status index
			switch (status.getIndexCurrentStatus()) {
				case 0:
					if (i == 0) {
						DrawableCompat.setTint(background, ContextCompat.getColor(activity, R.color.protege_check_green));
					}
					break;

				case 1:
					if (i <= 1) {
						DrawableCompat.setTint(background, ContextCompat.getColor(activity, R.color.protege_check_green));
					}
					break;

				case 2:
					DrawableCompat.setTint(background, ContextCompat.getColor(activity, R.color.protege_check_red));
					break;

				case 3:
				case 4:
				case 5:
				case 6:
					if (i <= 2) {
						DrawableCompat.setTint(background, ContextCompat.getColor(activity, R.color.protege_check_green));
					}
					break;

				case 7:
					DrawableCompat.setTint(background, ContextCompat.getColor(activity, R.color.protege_check_green));
					break;
			}

			// The padding of 40 and the bottom margin of 20 are raw pixels, not density-scaled
			// units.
			newTextView.setCompoundDrawablePadding(40);
			newTextView.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 20);
			newTextView.setLayoutParams(params);

			progress.addView(newTextView);
		}

		LinearLayout linearListView = (LinearLayout) view.findViewById(R.id.chat_history);
		if (ticket.getCommentList() != null) {

			for (Comment comment : ticket.getCommentList()) {

				RelativeLayout rowChat = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.protege_chat_item, linearListView, false);
				TextView tvCustomerService = (TextView) rowChat.findViewById(R.id.tv_customer_service);
				// Comments by any author other than SERVICE show the session profile's name and
				// photo. SERVICE rows keep the label and image from the layout.
				if (!comment.author.equals("SERVICE")) {
					tvCustomerService.setText(LoginManager.getSession().getProfile().getName());
					BindUtil.setCircleImage((ImageView) rowChat.findViewById(R.id.img_atendimento), LoginManager.getSession().getProfile().getPhotoUrl(), getContext(), R.drawable.img_placeholder_avatar_medium, R.drawable.img_placeholder_avatar_medium, LoginManager.getSession().getProfile().getName(), 0, 3.5f);
				}

				TextView tvDate = (TextView) rowChat.findViewById(R.id.tv_date);
				// Shown as date and time joined by " - ".
				tvDate.setText(comment.date + " - " + comment.time);

				TextView tvMessage = (TextView) rowChat.findViewById(R.id.tv_message_1);
				tvMessage.setText(comment.commentText);

				linearListView.addView(rowChat);
			}
		}

	}

	@Override
	public void onPositiveButton() {
		// Repeats the stored action, which reloads the ticket list.
		retryEnum.execute(this);
	}

	@Override
	public void onNegativeButton() {

	}

	@Subscribe
	public void onComplete(final ProtegeRequestEvent event) {
		// COMPLETE and SUCCESS arrive as separate events. The dialog closes on COMPLETE, and the
		// table is drawn only on SUCCESS.
		switch (event.status) {
			case ProtegeRequestEvent.COMPLETE:
				dismissProgressDialog();
				break;

			case ProtegeRequestEvent.SUCCESS:
				this.result = event.response;
				fillTable();
				break;
			default:
				break;
		}
	}

	/**
	 * Requests the list of tickets
	 */
	final void listItems() {
		// Passes what Bws.listProtectTickets returns to showProgress. The dialog stays up until a
		// COMPLETE event reaches onComplete.
		showProgress(Bws.listProtectTickets(CommonApplication.getContext(), new ProtegeDefaultListener()));
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only when the form activity reports RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TICKET_SAVED) {
				// when a new ticket is saved, return to home
				if (getActivity() != null && getActivity() instanceof MenuDrawerFragmentActivity) {
					((MenuDrawerFragmentActivity) getActivity()).selectItem(DrawerMenuHomeEnum.INICIO);
				}
			}
		}
	}

	/**
	 * As a static class it holds no fragment reference. Results reach the fragment only through
	 * the bus, after the base listener has handled each callback.
	 */
	public static class ProtegeDefaultListener extends BwsDefaultListener<SearchResponse> {

		@Override
		public void complete(final Context context, final SearchResponse result) {
			super.complete(context, result);

			BusUtil.post(new ProtegeRequestEvent(ProtegeRequestEvent.COMPLETE, result));
		}

		@Override
		public void success(Context context, SearchResponse response) {
			super.success(context, response);

			BusUtil.post(new ProtegeRequestEvent(ProtegeRequestEvent.SUCCESS, response));
		}

	}

	/**
	 * Bus payload. status is COMPLETE or SUCCESS, and response is whatever the matching listener
	 * callback received.
	 */
	static class ProtegeRequestEvent {
		private static final int COMPLETE = 0;
		private static final int SUCCESS = 1;

		int status;
		SearchResponse response;

		ProtegeRequestEvent(final int status, final SearchResponse response) {
			this.status = status;
			this.response = response;
		}
	}

	/**
	 * Each constant supplies execute, so the retry action can be kept as a single field.
	 */
	enum ProtegeActionRetryEnum {
		LIST {
			@Override
			final void execute(ProtegeFragment p) {
				p.listItems();
			}
		};

		abstract void execute(ProtegeFragment p);
	}

}
