/*
 * Routes an incoming deep-link Intent to the screen it names. next creates the origin counter,
 * then getClickToOpenManagerEnum picks an enum constant from the Intent's URI, and that constant's
 * execute opens the target activities. Several constants first call launchMainActivity so the
 * app's launcher activity starts before the target screen. LOGIN, ORDER and HOME reach back into
 * the helper methods on the outer class. DEFAULT treats anything unmatched as a search: it runs on
 * a background thread, and the result is handed to FlowUtil.next.
 */
package com.dallevio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.Const;
import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.MySignInSignUpActivity;
import com.dallevio.ui.activity.OrderDetailActivity;
import com.dallevio.ui.activity.PromotionalActivity;
import com.dallevio.ui.activity.SearchUrlActivity;
import com.dallevio.ui.activity.TourActivity;
import com.dallevio.ui.callback.ProgressDialogHandler;
import com.dallevio.util.BindUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.SiteOrigemCountDownTimerUtil;
import com.dallevio.util.URICompatUtil;
import com.crashlytics.android.Crashlytics;

import retrofit2.Call;

public class ClickToOpenManager {
	/**
	 * A null URI is dispatched to HOME. Most execute bodies create the counter again with the same
	 * URI.
	 */
	public static void next(final Intent intent, Context context) {
		SiteOrigemCountDownTimerUtil.createCounter(intent.getData());
		ClickToOpenManagerEnum.getClickToOpenManagerEnum(intent.getData()).execute(intent, context);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainFragmentActivity in the task forward and
	 * finishes the activities above it. The chosen drawer section travels as the
	 * "DrawerMenuHomeEnum" extra.
	 */
	static void goToFragmentInMainActivity(Context context, DrawerMenuHomeEnum drawerMenu) {
		Intent intentInicio = new Intent(context, MainFragmentActivity.class);
		intentInicio.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentInicio.putExtra("DrawerMenuHomeEnum", drawerMenu);
		context.startActivity(intentInicio);
	}

	/**
	 * The URI's query parameters are attached under Const.QUERY_PARAMETER. A null requestCode
	 * means a plain startActivity; otherwise the caller's onActivityResult receives the result.
	 */
	static void openIntentAndSendQueryParams(Activity activityContext, Intent intent, Uri queryParameter, Integer requestCode) {
		intent.putExtra(Const.QUERY_PARAMETER, URICompatUtil.getQueryParameters(queryParameter));
		if (requestCode != null) {
			activityContext.startActivityForResult(intent, requestCode);
		} else {
			activityContext.startActivity(intent);
		}
	}

	/**
	 * When already logged in, this delegates to HOME with a fresh ACTION_VIEW intent carrying the
	 * same URI, so the query parameters still reach the launcher activity.
	 */
	static void startLoginActivity(Activity activityContext, Uri queryParameter) {
		if (LoginManager.isLogged()) {
			ClickToOpenManagerEnum.HOME.execute(new Intent(Intent.ACTION_VIEW, queryParameter), activityContext);
		} else {
			Intent it = new Intent(activityContext, MySignInSignUpActivity.class);
			it.putExtra(Const.QUERY_PARAMETER, URICompatUtil.getQueryParameters(queryParameter));
			if (activityContext instanceof SearchUrlActivity) {
				//se activityContext for a SearchUrlActivity eh preciso iniciar a home antes de iniciar a activity
				launchMainActivity(activityContext);
				activityContext.startActivity(it);
			} else {
				// 14010 is the request code the calling activity sees in onActivityResult after
				// sign-in.
				activityContext.startActivityForResult(it, 14010);
			}
		}
	}

	/**
	 * Also marks the login suggestion as shown. The launcher intent's flags and package are reset
	 * to none before it is started from this context.
	 */
	static void launchMainActivity(Context context) {
		SuggestionLoginManager.markAsShown();
		String packageName = context.getPackageName();
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		launchIntent.setFlags(0);
		launchIntent.setPackage(null);
		context.startActivity(launchIntent);
	}

	/**
	 * Each constant's type is compared against the URI's host, its path with every "/" removed,
	 * and its scheme; see getClickToOpenManagerEnum.
	 */
	enum ClickToOpenManagerEnum {
		WEB("web") {
			@Override
			void execute(Intent it, Context context) {
				launchMainActivity(context);
				// The destination comes from the "link" query parameter. With "open_nav" it goes
				// to an external ACTION_VIEW handler, with "customtab" to a Chrome tab, and
				// otherwise to the in-app web view. Because launchMainActivity runs first, the
				// link opens on top of the main activity.
				if (URICompatUtil.hasQueryParam(it.getData(), "open_nav")) {
					Intent actionView = new Intent(Intent.ACTION_VIEW, Uri.parse(it.getData().getQueryParameter("link")));
					context.startActivity(actionView);
				} else if (URICompatUtil.hasQueryParam(it.getData(), "customtab")) {
					BindUtil.startChromeTab(context, it.getData().getQueryParameter("link"));
				} else {
					BindUtil.startWebView(context, it.getData().getQueryParameter("link"), "");
				}
			}
		},
		FAVORITE("favorite") {
			@Override
			void execute(Intent it, Context context) {
				SiteOrigemCountDownTimerUtil.createCounter(it.getData());
				Intent intent = new Intent(context, MainFragmentActivity.class);
				// NEW_TASK with CLEAR_TOP and SINGLE_TOP reuses a running MainFragmentActivity and
				// delivers the intent to it rather than stacking a new copy.
				intent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK) | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("DrawerMenuHomeEnum", DrawerMenuHomeEnum.FAVORITOS);
				context.startActivity(intent);
			}
		},
		LOGIN("login") {
			@Override
			void execute(Intent it, Context context) {
				SiteOrigemCountDownTimerUtil.createCounter(it.getData());
				// Precondition: context must be an Activity, or this cast throws
				// ClassCastException. The same holds for ORDER.
				startLoginActivity((Activity) context, it.getData());

			}
		},
		ORDER("order") {
			@Override
			void execute(Intent it, Context context) {
				SiteOrigemCountDownTimerUtil.createCounter(it.getData());
				// Order details need a session. Without one, the user gets a toast and lands on
				// the INICIO section.
				if (LoginManager.isLogged()) {
					launchMainActivity(context);
					openIntentAndSendQueryParams((Activity) context, new Intent(context, OrderDetailActivity.class), it.getData(), null);

				} else {
					Toast.makeText(context, R.string.msg_precisa_logar_ver_pedido, Toast.LENGTH_LONG).show();
					goToFragmentInMainActivity(context, DrawerMenuHomeEnum.INICIO);
				}

			}
		},
		TOUR("tour") {
			@Override
			void execute(Intent it, Context context) {
				launchMainActivity(context);
				SiteOrigemCountDownTimerUtil.createCounter(it.getData());
				Intent intent = new Intent(context, TourActivity.class);
				// The whole query-parameter map, not a single value, is stored under
				// Const.TOUR_ID.
				intent.putExtra(Const.TOUR_ID, URICompatUtil.getQueryParameters(it.getData()));
				context.startActivity(intent);
			}
		},
		PROMOTIONAL_ITEM("promotionalItem") {
			@Override
			void execute(Intent it, Context context) {
				launchMainActivity(context);
				SiteOrigemCountDownTimerUtil.createCounter(it.getData());
				Intent intent = new Intent(context, PromotionalActivity.class);
				// The full URI is passed as the activity's data, so PromotionalActivity can read
				// any part of it.
				intent.setData(it.getData());
				context.startActivity(intent);
			}
		},
		HOME("home") {
			@Override
			void execute(Intent it, Context context) {
				SiteOrigemCountDownTimerUtil.createCounter(it.getData());
				String packageName = context.getPackageName();
				// Starts the package's launcher activity itself with the same reuse flags as
				// FAVORITE. It opens the INICIO section and forwards the URI's query parameters.
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				launchIntent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK) | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				launchIntent.putExtra("DrawerMenuHomeEnum", DrawerMenuHomeEnum.INICIO);
				launchIntent.putExtra(Const.QUERY_PARAMETER, URICompatUtil.getQueryParameters(it.getData()));
				context.startActivity(launchIntent);
			}
		},
		MAIN("main") {
			@Override
			void execute(Intent it, Context context) {
				// Alias: "main" links behave exactly like "home".
				HOME.execute(it, context);
			}
		},
		HTTP("http") {
			@Override
			void execute(Intent it, Context context) {
				try {
					// Unlike WEB, the link is the whole http URI itself rather than a "link"
					// parameter, and no main activity is launched first.
					if (URICompatUtil.hasQueryParam(it.getData(), "open_nav")) {
						Intent actionView = new Intent(Intent.ACTION_VIEW, it.getData());
						context.startActivity(actionView);
					} else if (URICompatUtil.hasQueryParam(it.getData(), "customtab")) {
						String link = it.getData().toString() != null ? it.getData().toString() : "";
						BindUtil.startChromeTab(context, link);
					} else {
						String link = it.getData().toString() != null ? it.getData().toString() : "";
						BindUtil.startWebView(context, link, "");
					}
				} catch (Exception e) {
					Crashlytics.getInstance().core.logException(e);
					Crashlytics.getInstance().core.log("INTENT DATA: " + it.getData());
					HOME.execute(it, context);
				}
			}
		},
		DEFAULT("") {
			@Override
			void execute(final Intent it, final Context context) {

				final Uri data = it.getData();

				if ((data.toString().contains("buscape://com.dallevio/") || data.toString().contains("bondfaro://com.dallevio.bondfaro") || data.toString().contains("bondfaro://br.com.bondfaro")) && !data.getPath().contains("search")) {
					//Interpreta o path da url como uma palavra de busca
					final Uri changedData = data.buildUpon().path("/search").build();
					it.setData(changedData);
				}

				// The search call is made on a new thread. Progress is only shown when the context
				// implements ProgressDialogHandler, which receives the Call of the running
				// request.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final ProgressDialogHandler progress;

						if (context instanceof ProgressDialogHandler) {
							progress = (ProgressDialogHandler) context;
						} else {
							progress = null;
						}
						Call<SearchResponse> call = Bws.search(it, context.getApplicationContext(), new BwsDefaultListener<SearchResponse>() {
							@Override
							public void success(Context c, SearchResponse t) {
								// On success the response drives the next screen, using the
								// original intent flags and the query parameters of the possibly
								// rewritten URI.
								FlowUtil.next(context, t, it.getFlags(), URICompatUtil.getQueryParameters(it.getData()));
							}

							@Override
							public void complete(Context c, SearchResponse t) {
								// Dismissal happens in complete, after the parent handler runs,
								// rather than in success.
								super.complete(c, t);
								if (progress != null) {
									progress.dismissProgressDialog();
								}
							}
						});
						if (progress != null) {
							progress.showProgress(call);
						}
					}
				}).start();
			}
		};
		private String type;

		ClickToOpenManagerEnum(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public static ClickToOpenManagerEnum getClickToOpenManagerEnum(Uri data) {
			if (data != null) {
				String host = data.getHost();
				// A path such as "/a/b" becomes "ab". A missing or "/" path becomes "", which
				// matches DEFAULT's empty type only after every other constant has failed.
				String path = data.getPath() != null ? data.getPath().replace("/", "") : "";
				Log.v("ClickToOpen", host + "/" + path);
				for (ClickToOpenManagerEnum value : values()) {
					if (value.getType().equals(host) || value.getType().equals(path) || value.getType().equals(data.getScheme())) {
						return value;
					}
				}

				return ClickToOpenManagerEnum.DEFAULT;
			} else {
				return ClickToOpenManagerEnum.HOME;
			}
		}

		abstract void execute(Intent it, Context context);

	}
}
