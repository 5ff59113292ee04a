/*
 * Runs one ad slot's request cycle: it builds an XTransaction, sends it through
 * XHttpConnectionManager with itself as the callback, and turns the parsed response into an ad
 * view that it reports through IReceiveAd. Response and download callbacks are posted to a Handler
 * made in the constructor, so views and listener calls run on the constructing thread. The first
 * ad of a JSON response is kept in adJsonModel, which later supplies the redirect URL, image
 * download, click URL and impression URL. Each failure is reported through notifyFailure as an
 * XAdException with a null view.
 */
package com.appnexus.oas.mobilesdk.admanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.appnexus.oas.mobilesdk.IAdClickListener;
import com.appnexus.oas.mobilesdk.IBannerAd;
import com.appnexus.oas.mobilesdk.IHandleClickToAction;
import com.appnexus.oas.mobilesdk.IReceiveAd;
import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$PLACEMENT_TYPES;
import com.appnexus.oas.mobilesdk.communicator.XHttpConnectionManager;
import com.appnexus.oas.mobilesdk.communicator.XTransaction;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.appnexus.oas.mobilesdk.listeners.IFileDownloadListener;
import com.appnexus.oas.mobilesdk.listeners.IHttpTransactionListener;
import com.appnexus.oas.mobilesdk.model.AdJsonModel;
import com.appnexus.oas.mobilesdk.tracker.XAdTracker;
import com.appnexus.oas.mobilesdk.ui.adview.XBannerImageView;
import com.appnexus.oas.mobilesdk.ui.adview.XBannerMraidView;
import com.appnexus.oas.mobilesdk.ui.adview.XVideoView;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XAdManager implements IFileDownloadListener,
		IHttpTransactionListener {

	/**
	 * Host view handed to every banner this manager creates.
	 */
	XAdView adView;
	IReceiveAd adListener;
	IBannerAd bannerAdListener;

	IAdClickListener adClickListener;
	IHandleClickToAction clickToActionListener;
	/**
	 * context is used for views, user agent and HTTP; appContext is passed only to
	 * XBannerMraidView.
	 */
	Context context, appContext;

	XMraidConfiguration$PLACEMENT_TYPES placementType;

	XAdSlotConfiguration slotConfiguration;
	/**
	 * Bound to the Looper of the constructing thread, so the constructor must run on a thread that
	 * has one.
	 */
	Handler handler;

	/**
	 * Null until a JSON response with at least one ad arrives; each such response replaces it.
	 */
	AdJsonModel adJsonModel;

	/**
	 * The last parameter is stored as appContext.
	 */
	public XAdManager(Context context, IReceiveAd adListener, XAdView adView,
			XMraidConfiguration$PLACEMENT_TYPES placementType,
			XAdSlotConfiguration slotConfiguration, Context context2) {
		this.context = context;
		appContext = context2;
		this.adListener = adListener;
		this.adView = adView;
		this.placementType = placementType;
		this.slotConfiguration = slotConfiguration;
		handler = new Handler();
	}

	public void setAdClickListener(IAdClickListener listener) {

		this.adClickListener = listener;
	}

	public void setBannerAdEventsListener(IBannerAd listener) {
		this.bannerAdListener = listener;
	}

	public void setAdClickToActionListener(IHandleClickToAction listener) {
		this.clickToActionListener = listener;
	}

	public void setAdListener(IReceiveAd adListener) {
		this.adListener = adListener;
	}

	/**
	 * Main ad request; a blank base URL is reported as a failure at once, on the caller's thread,
	 * without any network call.
	 */
	public void sendAdRequest(String baseUrl, String queryParameter,
			String serverParam, String serverUrlQueryParams, String postData,
			int expectedResponseType) {

		if (baseUrl == null || baseUrl.trim().length() == 0) {
			XLogUtil.e("", "Domain name is not set.");
			notifyFailure("Domain name is not set.");
			return;
		}

		// The query parameter and server parameter travel together in one array inside the
		// transaction.
		String[] serverUrlParam = { queryParameter, serverParam };

		XLogUtil.i("", "sendAdRequest isCoppaEnabled - " + slotConfiguration.getCOPPA());
		XLogUtil.i(getClass().getName(), "sendAdRequest queryParams " + serverUrlQueryParams );

		// With COPPA on, the geo override is removed before the query string is sent.
		if (slotConfiguration.getCOPPA()) {
			serverUrlQueryParams = stripGeoOverride(serverUrlQueryParams);
		}
		// Passing this makes gotResponse the receiver of the result; expectedResponseType later
		// selects the JSON or HTML branch there.
		XTransaction xTransaction = new XTransaction(0, "GET", baseUrl, null,
				expectedResponseType, 0, serverUrlParam,
				XUtility.getUserAgent(context), this, serverUrlQueryParams,
				postData);

		XHttpConnectionManager manager = new XHttpConnectionManager(context);
		manager.sendRequest(xTransaction, slotConfiguration);

	}

	public AdJsonModel getAdJsonModel() {
		return adJsonModel;
	}

	/*
	* Removes the _OAS_GEO_OVERRIDE_ parameter from the query params; used when COPPA compliance is on
	* */
	private static String stripGeoOverride(String queryParams) {
		// Removes one geo override parameter: in a multi-parameter string, the first &-separated
		// part containing the marker; otherwise the whole string. For example,
		// "_OAS_GEO_OVERRIDE_=x&b=2" loses "_OAS_GEO_OVERRIDE_=x", leaving "&b=2", and the leading
		// & is then dropped to give "b=2". A null input is returned unchanged.
		if(null != queryParams){
			String targetedRegex = "";
			if(queryParams.contains("_OAS_GEO_OVERRIDE_")){
				// if queryParams have only _OAS_GEO_OVERRIDE_
				// assume the entire queryParams are only for GEO OVERRIDE
				String[] queryParamsArr = queryParams.split("&");
				XLogUtil.d("removeGeoOverrideFromQueryParams", "removeGeoOverrideFromQueryParams queryParams arr.length " + queryParamsArr.length);
				if(queryParamsArr.length > 1){
					for(int i = 0 ; i< queryParamsArr.length;i++){
						if(queryParamsArr[i].contains("_OAS_GEO_OVERRIDE_")){
							targetedRegex = queryParamsArr[i];
							break;
						}
					}
				}else {
					// A single parameter holding the marker is taken whole, so the result becomes
					// empty.
					targetedRegex = queryParams.substring(0,queryParams.length());
				}
			}
			// The parameter text is quoted, so any regex metacharacters in
			// it are matched literally.
			queryParams = queryParams.replaceAll(Pattern.quote(targetedRegex),"").trim();
			// Removing the first parameter leaves a leading &, which is stripped here.
			if (!XUtility.isNullOrEmpty(queryParams) && queryParams.charAt(0) == '&') {
				queryParams = queryParams.substring(1, queryParams.length());
			}
		}



		return queryParams;
	}

	/**
	 * Follow-up request for a redirect ad: the URL is fetched directly with the ad model attached,
	 * and the result again comes back through gotResponse.
	 */
	public void sendAdRequest(String URL, AdJsonModel ad) {

		if (URL == null || URL.trim().length() == 0) {
			XLogUtil.e("", "URL is null or blank.");
			notifyFailure("URL is null or blank.");
			return;
		}

		XTransaction xTransaction = new XTransaction(0, "GET", null, URL, null,
				3, 1, null, XUtility.getUserAgent(context), this, ad);

		XHttpConnectionManager manager = new XHttpConnectionManager(context);
		manager.sendRequest(xTransaction, slotConfiguration);
	}

	@Override
	public void gotResponse(final XTransaction transaction) {

		// Posted to the handler so view creation and listener calls happen on the constructing
		// thread, not on the network callback's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				XLogUtil.d("XAdManager","Response Code: "
						+ transaction.responseCode);
				// With no listener set, the response is dropped without any further work.
				if (adListener != null) {

					// A server error message takes precedence over any parsed response.
					if (transaction.response.get("server_error_msg") != null) {
						final String msg = transaction.response
								.get("server_error_msg").toString();
						notifyFailure(msg);

						return;
					}
					XLogUtil.d("XAdManager","Response " + transaction.response.get("response"));
					if (transaction.response.get("response") == null) {

						notifyFailure("No Ads Available");

						return;
					}
					// expected response type 0: JSON ad list, 1: HTML
					if (transaction.expectedResponseType == 0) {
						// For JSON responses the parser stores an ArrayList of AdJsonModel under
						// the "response" key, which is why this cast holds.
						ArrayList<AdJsonModel> adJsonModels = (ArrayList<AdJsonModel>) transaction.response
								.get("response");

						if (adJsonModels != null && adJsonModels.size() > 0) {

							// Only the first ad in the list is used; any others are ignored.
							adJsonModel = adJsonModels.get(0);

							String adType = adJsonModel.getAdType();
							
							XLogUtil.i("XAdManager","AD Type: " + adType);

							// requestType 2 forces the video path, but only when an ad type is
							// present. Placements other than INTERSTITIAL and PREROLL are
							// reported as a failure.
							if (adType != null
									&& (adType.equals("text/xml") || transaction.requestType == 2)) {

								// Interstitials get a new XVideoView and preroll gets a null view,
								// so the listener must accept null here.
								if (placementType == XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL) {
									XVideoView videoView = new XVideoView(
											context);
									adListener.xAdLoaded(videoView);
								} else if (placementType == XMraidConfiguration$PLACEMENT_TYPES.PREROLL) {
									adListener.xAdLoaded(null);
								} else {
									notifyFailure("Video ad is not supported for this placement.");
								}

							} else if ("text/html".equals(adType)) {
								// For text/html the Text field holds the markup and FileUrl is
								// passed to the MRAID view as its base URL.
								String responseData = adJsonModel.getText();
								String baseUrl = adJsonModel.getFileUrl();

								// A response counts as empty when an href and a later img both
								// reference /default/empty.gif; DOTALL lets the match span lines.
								// For example, "<a href='/x/default/empty.gif'><img
								// src='/x/default/empty.gif'>" matches and is reported as a
								// failure.
								Pattern pattern = Pattern
										.compile(
												"^.*?href(.*?\\/default\\/empty\\.gif.*?).*?img(.*?\\/default\\/empty\\.gif.*?).*?$",
												Pattern.MULTILINE | Pattern.DOTALL
														| Pattern.CASE_INSENSITIVE);

								Matcher matcher = pattern.matcher(responseData);
								if (matcher.matches()) {

									notifyFailure("empty.gif file response received.");

								} else {
									// MRAID
									try {
										if (adListener != null)
											adListener
													.xAdLoaded(new XBannerMraidView(
															context,
															appContext,
															adView,
															responseData,
															placementType,
															bannerAdListener,
															adClickListener,
															slotConfiguration,
															adListener,
															clickToActionListener,
															baseUrl));
									} catch (Exception ex) {
										ex.printStackTrace();
										notifyFailure("Exception: "
												+ ex.getMessage());
										XLogUtil
												.e("",
														"handleMRAIDResponse: Exception: "
																+ ex.getMessage());
									}
								}

							} else if ("redirect".equals(adType)) {
								// A redirect with a FileUrl fetches that URL as a new request;
								// without one, Text is treated as markup with no base URL.
								if (adJsonModel.getFileUrl() != null) {
									sendAdRequest(adJsonModel.getFileUrl(),
											adJsonModel);
								} else {
									String responseData = adJsonModel.getText();
									Pattern pattern = Pattern
											.compile(
													"^.*?href(.*?\\/default\\/empty\\.gif.*?).*?img(.*?\\/default\\/empty\\.gif.*?).*?$",
													Pattern.MULTILINE | Pattern.DOTALL
															| Pattern.CASE_INSENSITIVE);

									Matcher matcher = pattern
											.matcher(responseData);
									if (matcher.matches()) {
										notifyFailure("empty.gif file response received.");
									} else {

										// MRAID
										try {
											if (adListener != null)
												adListener
														.xAdLoaded(new XBannerMraidView(
																context,
																appContext,
																adView,
																responseData,
																placementType,
																bannerAdListener,
																adClickListener,
																slotConfiguration,
																adListener,
																clickToActionListener,
																null));
										} catch (Exception ex) {
											ex.printStackTrace();
											notifyFailure("Exception: "
													+ ex.getMessage());
											XLogUtil
													.e("",
															"handleMRAIDResponse: Exception: "
																	+ ex.getMessage());
										}
									}
								}
							} else {
								// Any other ad type, including null, is an image when FileUrl is
								// set; otherwise Text is rendered as MRAID markup.
								if (adJsonModel.getFileUrl() != null) {

									String fileURL = adJsonModel.getFileUrl();

									if (fileURL == null
											|| fileURL.trim().length() == 0) {
										notifyFailure("URL is null or blank.");
										return;
									}
									XHttpConnectionManager connectionManager = new XHttpConnectionManager(
											context);
									// The download is asynchronous; it resumes in
									// onDownloadSucceeded or onDownloadFailed on this object.
									connectionManager.getBitmapFromURL(fileURL,
											XAdManager.this);

								} else {
									String responseData = adJsonModel.getText();
									Pattern pattern = Pattern
											.compile(
													"^.*?href(.*?\\/default\\/empty\\.gif.*?).*?img(.*?\\/default\\/empty\\.gif.*?).*?$",
													Pattern.MULTILINE | Pattern.DOTALL
															| Pattern.CASE_INSENSITIVE);

									Matcher matcher = pattern
											.matcher(responseData);
									if (matcher.matches()) {
										notifyFailure("empty.gif file response received.");
									} else {
										// MRAID
										try {
											if (adListener != null)
												adListener
														.xAdLoaded(new XBannerMraidView(
																context,
																appContext,
																adView,
																responseData,
																placementType,
																bannerAdListener,
																adClickListener,
																slotConfiguration,
																adListener,
																clickToActionListener,
																null));
										} catch (Exception ex) {
											ex.printStackTrace();
											notifyFailure("Exception: "
													+ ex.getMessage());
											XLogUtil
													.e("",
															"handleMRAIDResponse: Exception: "
																	+ ex.getMessage());
										}
									}
								}
							}
						} else {

							// An empty list is reported the same way as a missing response.
							notifyFailure("No Ads Available");
						}
					} else if (transaction.expectedResponseType == 1) {

						// In the HTML branch the whole body is markup, and the request URL serves
						// as the MRAID base URL.
						XLogUtil.d("XAdManager","Base URL: " + transaction.url);

						final String responseData = transaction.response
								.get("response").toString();
						final String baseURL = transaction.url;

						Pattern pattern = Pattern
								.compile(
										"^.*?href(.*?\\/default\\/empty\\.gif.*?).*?img(.*?\\/default\\/empty\\.gif.*?).*?$",
										Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

						Matcher matcher = pattern.matcher(responseData);
						if (matcher.matches()) {
							notifyFailure("empty.gif file response received.");
						} else {

							// MRAID
							try {
								if (adListener != null)
									adListener
											.xAdLoaded(new XBannerMraidView(
													context,
													appContext,
													adView,
													responseData,
													placementType,
													bannerAdListener,
													adClickListener,
													slotConfiguration,
													adListener,
													clickToActionListener,
													baseURL));
							} catch (Exception ex) {
								ex.printStackTrace();
								notifyFailure("Exception: " + ex.getMessage());
								XLogUtil
										.e("",
												"handleMRAIDResponse: Exception: "
														+ ex.getMessage());
							}
						}
					}
				}
			}
		});

	}

	/**
	 * Wraps the message in an XAdException and reports it with a null view; without a listener it
	 * does nothing. It runs on whatever thread calls it, so some failures are reported off the
	 * handler thread.
	 */
	final void notifyFailure(final String message) {
		final XAdException exception = new XAdException(message);

		if (adListener != null) {
			adListener.xAdFailed(null, exception);
		}
	}

	@Override
	public void onDownloadSucceeded(final Bitmap bitmap) {
		// Posted to the handler so the image view is created on the constructing thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (adListener != null) {

					// The click URL comes from adJsonModel, so this relies on the model stored by
					// the response that started the download.
					XBannerImageView xBannerImageView = new XBannerImageView(
							context, bitmap, adJsonModel.getClkUrl(),
							slotConfiguration, adView, adClickListener,
							bannerAdListener, clickToActionListener);

					adListener.xAdLoaded(xBannerImageView);
					// Image banners get both xAdLoaded and xAdShouldDisplay, while the other views
					// built in this class get only xAdLoaded.
					adListener.xAdShouldDisplay(xBannerImageView, null, null);
				}
			}
		});

	}

	@Override
	public void onDownloadFailed(XAdException exception) {
		// Not posted to the handler, so this failure reaches the listener on the download
		// callback's thread.
		notifyFailure(exception.getLocalizedMessage());
	}

	/**
	 * Fires the impression URL of the latest stored ad; it does nothing before a JSON ad has
	 * arrived or when that ad has no ImpUrl.
	 */
	public void handleTrackingRequest() {
		if (adJsonModel != null && adJsonModel.getImpUrl() != null) {
			XAdTracker xAdTracker = new XAdTracker(slotConfiguration);
			xAdTracker.trackURL(adJsonModel.getImpUrl(), context);

			XLogUtil.v("XAdManager","Impression URL: " + adJsonModel.getImpUrl());
		}
	}

	

}
