/*
 * Shows the About screen opened from the navigation drawer: links that open web pages, a review
 * dialog or an email draft, plus a version line and a debug entry. onCreateView inflates the
 * layout and wires its views only once, then on every call rechecks the DebugKeyChecked preference
 * to show or hide the debug entry and its divider. The host activity, cast in onAttach, is told on
 * each resume which drawer item is active. onStart reports the screen name to analytics, and a
 * debug screen that returns result code 200 triggers bindValues again.
 */
package com.dallevio.ui.fragment.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.ui.activity.DebugActivity;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.AppReviewDialog;
import com.dallevio.ui.fragment.BaseFragment;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.BindUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.GAUtil;

public class AboutFragment extends BaseFragment {

	/**
	 * Set in onAttach, which the lifecycle runs before onResume, so the call in onResume always
	 * finds it assigned.
	 */
	private MainActivityManagerInterface mCallback;

	/**
	 * Serves as the analytics screen name and also as the event category of every tracked click
	 * below.
	 */
	public static final String GA_SCREEN_NAME_ABOUT = "Sobre o App";
	
	/**
	 * Kept across view recreations, so the layout is inflated and its views looked up once per
	 * fragment instance.
	 */
	protected View rootView;

	private Button btnSendRating;
	private TextView btnHowAppWorks;
	private TextView btnMoreAboutUs;
	private TextView btnUsageTerms;
	private TextView btnPrivacyPolicy;
	private TextView btnDebugArea;
	private TextView btnSacEmail;
	private TextView tvVersionCode;
	private View dividerDebugArea;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls return the cached view, so the listeners and texts set by bindValues are
		// kept.
		if (rootView == null) {
			super.onCreateView(inflater, container, savedInstanceState);

			rootView = inflater.inflate(R.layout.fragment_about, container,
					false);

			initViews();

			bindValues();
		}

		// Sits outside the first-inflate block, so a change to the preference shows the next time
		// the view is requested.
		if (SharedPreferencesUtil.getBoolean("DebugKeyChecked")) {
			btnDebugArea.setVisibility(View.VISIBLE);
			btnDebugArea.setOnClickListener(new ViewOnClickListener() {
				@Override
				public void onClick() {
					Intent intent = new Intent(getActivity(),
							DebugActivity.class);
					// onActivityResult ignores request code 1 and looks only at the result code.
					startActivityForResult(intent, 1);
				}
			});
			
			dividerDebugArea.setVisibility(View.VISIBLE);
			
		} else {
			dividerDebugArea.setVisibility(View.GONE);
			btnDebugArea.setVisibility(View.GONE);
		}
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.SOBRE_APP);
	}

	@Override
	public void onStart() {
		super.onStart();

		GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_ABOUT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Rebinding rereads the app name, the label and the version line, and reassigns every
		// listener on the existing views.
		if (resultCode == 200) {
			bindValues();
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		try {
			// A host that does not implement the interface fails here, at attach time, rather than
			// later in onResume.
			mCallback = (MainActivityManagerInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnAddressManager");
		}
	}

	/**
	 * Needs initViews to have run first, because every view field used here is looked up there.
	 */
	private void bindValues() {
		btnHowAppWorks.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {
				BindUtil.startWebView(getActivity(), getActivity().getString(R.string.url_conheca),
						R.string.como_funciona);
			}
		});

		// The formatted label is captured by two handlers: one uses it as the web view title, and
		// the SAC subject reuses the app name read here.
		final String appName = getResources().getString(R.string.app_name);
		final String textConhecaApp = getResources().getString(R.string.conheca_buscape, appName);
		btnMoreAboutUs.setText(textConhecaApp);
		btnMoreAboutUs.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {
				GAUtil.with(getActivityContext())
						.setEvent(GA_SCREEN_NAME_ABOUT,	"Ver Sobre o Buscap\u00e9");
				// Opens the same URL as the how-it-works link, but takes its title from the
				// formatted label rather than a string resource.
				BindUtil.startWebView(getActivity(), getActivity().getString(R.string.url_conheca),
					textConhecaApp);
			}
		});

		btnUsageTerms.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {
				GAUtil.with(getActivityContext())
						.setEvent(GA_SCREEN_NAME_ABOUT,	"Ver Termos de Uso");
				BindUtil.startWebView(getActivity(), getActivity().getString(R.string.url_termos_uso),
						R.string.termos_de_uso);
			}
		});

		btnPrivacyPolicy.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {
				GAUtil.with(getActivityContext())
						.setEvent(GA_SCREEN_NAME_ABOUT, "Ver Pol\u00edtica de Privacidade");
				BindUtil.startWebView(getActivity(), getActivity().getString(R.string.url_politica_privacidade),
						R.string.politica_privacidade);
			}
		});

		btnSendRating.setOnClickListener(new ViewOnClickListener() {

			@Override
			public void onClick() {
				// Unlike the link handlers, this one records no analytics event before showing the
				// dialog through the activity's fragment manager.
				new AppReviewDialog().show(getActivity().getFragmentManager(), "dialog_app_review");
			}
		});
		
		
		btnSacEmail.setOnClickListener(new ViewOnClickListener() {

			@Override
			public void onClick() {
				GAUtil.with(getActivityContext())
						.setEvent(GA_SCREEN_NAME_ABOUT, "Enviar E-mail SAC");
				String subject = getResources().getString(R.string.buscape_celular_sac, appName);
				ActionUtil.sendEmail(getActivity(), getActivity().getString(R.string.email_contato_app),
						subject, Util.getDefaultMessageContactMail(getActivity()));
			}
		});

		// For example, if the versao string is "Versão", the line reads "Versão 4.4.9".
		tvVersionCode.setText(String.format("%s %s",
				getText(R.string.versao), getAppVersionName()));
	}
	
	private void initViews() {
		btnHowAppWorks = (TextView) rootView.findViewById(R.id.about_comofunciona);
		btnMoreAboutUs = (TextView) rootView.findViewById(R.id.about_conhecaobuscape);
		btnUsageTerms = (TextView) rootView.findViewById(R.id.about_termosdeuso);
		btnPrivacyPolicy = (TextView) rootView.findViewById(R.id.about_politicaprivacidade);
		btnDebugArea = (TextView) rootView.findViewById(R.id.about_debugarea);
		dividerDebugArea = rootView.findViewById(R.id.about_debugDivider);
		tvVersionCode = (TextView) rootView.findViewById(R.id.about_app_version);
		btnSendRating = (Button) rootView.findViewById(R.id.about_opiniao);
		btnSacEmail = (TextView) rootView.findViewById(R.id.about_sac_email);
	}

	/**
	 * Returns a fixed literal and does not ask the package manager, so the displayed version
	 * changes only when this string is edited.
	 */
	public String getAppVersionName() {
		return "4.4.9";
	}
}
