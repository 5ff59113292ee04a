package com.dallevio.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.dallevio.BuildConfig;
import com.dallevio.CommonApplication;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProductViewHistoryManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.Address;
import com.dallevio.model.PushNotification;
import com.dallevio.model.ReviewCategory;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.CheckoutRequest;
import com.dallevio.model.cpa.InstallmentRequest;
import com.dallevio.model.cpa.InstallmentResponse;
import com.dallevio.model.cpa.ListOrdersResponse;
import com.dallevio.model.cpa.OrderDetailResponse;
import com.dallevio.model.cpa.ShippingCalculateRequest;
import com.dallevio.model.request.CpfRequest;
import com.dallevio.model.request.CurrentPriceRequest;
import com.dallevio.model.request.DeleteAddressRequest;
import com.dallevio.model.request.EmailVerifyRequest;
import com.dallevio.model.request.IssueRequest;
import com.dallevio.model.request.NpsRequest;
import com.dallevio.model.request.PasswordRecoveryRequest;
import com.dallevio.model.request.ProfileRequest;
import com.dallevio.model.request.PromotionalItemRequest;
import com.dallevio.model.request.ProtegeTicketRequest;
import com.dallevio.model.request.PushNotificationRequest;
import com.dallevio.model.request.SearchAddressRequest;
import com.dallevio.model.request.SendEmailRequest;
import com.dallevio.model.request.SignupRequest;
import com.dallevio.model.response.AddressListResponse;
import com.dallevio.model.response.AddressResponse;
import com.dallevio.model.response.CurrentPriceResponse;
import com.dallevio.model.response.EmailVerifyResponse;
import com.dallevio.model.response.InitResponse;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.model.response.NpsResponse;
import com.dallevio.model.response.PasswordRecoveryResponse;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.model.response.TourResponse;
import com.dallevio.util.ConnectivityUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.URICompatUtil;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serviço responsável por acessar os métodos do BWS relacionados a pesquisa de
 * produtos.
 *
 */
public class Bws {

	/**
	 * Fixed domain used by retry, so a retried search always goes to this domain whatever host the
	 * original URL had.
	 */
	public static final String SEARCH = "search";

	/*
	 * INIT
	 */

	public static Call<InitResponse> init(Context context, Boolean allowMixed, BwsDefaultListener<InitResponse> listener) {
		// Loads the home data. The call is enqueued here and also returned so the caller can
		// cancel it; a cancelled call still reaches the listener with a null body but raises no
		// error broadcast.
		BwsRestClient bwsRestClient = new BwsRestClient(context);

		// Only a logged-in user sends the encoded email header, and only then is HTTPS turned on
		// for this call.
		if (LoginManager.isLogged()) {
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, which a header
            // value cannot carry; getBytes() uses the platform charset, UTF-8 on Android. If the
            // session, profile or email is missing, the exception is only logged and the request
            // still goes out.
            try {
            	// Envia o email do usuario codificado em Base64
                String emailEncoded = Base64.encodeToString(LoginManager.getSession().getProfile().getEmail().getBytes(), Base64.NO_WRAP);
                // Reassigned only after the header value is built, so a failure above leaves
                // neither the header nor HTTPS applied.
                bwsRestClient = bwsRestClient.addHeader("X-User-Email", emailEncoded).enableHttps();
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
            }
        }
		// The home call never shows the error alert and bypasses the cache; the timeout is the
		// slow-connection one unless the connection is detected as fast.
		ApiService apiService = bwsRestClient
									.disableShowErrorAlert()
									.avoidCache()
									.setTimeout(
											ConnectivityUtil.isConnectedFast(context)
											? DefaultTimeoutEnum.HOME
											: DefaultTimeoutEnum.HOME_SLOW_CONNECTIONS)
									.buildApiService();
		new FavoritesManager();
		// Two mixed flags are sent: the build-time flag and the caller's value, which may be null.
		Call<InitResponse> call = apiService.init("buscape", "77009037e8a0c68ed89e2e5e",
				LocaleUtil.COUNTRY, FavoritesManager.getInitParams(context), ProductViewHistoryManager.getInitParams(),
				BuildConfig.ALLOW_MIXED, allowMixed);

		call.enqueue(new Bws$DefaultCallback<InitResponse>(listener, context));
		return call;
	}

	/*
	 * SEARCH
	 */

	/**
	 * Acessa o serviço com o último parametro search para tentar gerar um
	 * retry de busca.
	 *
	 * @param item
	 *            SearchReponse que será atualizado.
	 * @param context
	 * @param listener
	 */
	public static Call<SearchResponse> retry(SearchResponse item, Context context, BwsListener<SearchResponse> listener) {
		// Stays null when the response has no URL: nothing is sent, the listener is never called,
		// and the caller gets null.
		Call<SearchResponse> call = null;
		String urlWeb = item.getUrl();
		if (urlWeb != null) {
			Uri uri = Uri.parse(urlWeb);
			Set<String> queryString = URICompatUtil.getQueryParameterNames(uri);

			Map<String, String> queryStringMap = new HashMap<String, String>();
			// For a repeated parameter name getQueryParameter returns only the first value, so
			// duplicates collapse to one map entry.
			for (String attribute : queryString) {
				String value = uri.getQueryParameter(attribute);
				queryStringMap.put(attribute, value);
			}

			// Only the query string of the old URL is reused; host and path are replaced by the
			// fixed domain and protocol. The error alert is off and the cache is skipped so the
			// retry gets fresh data.
			call = new BwsRestClient(context).disableShowErrorAlert().avoidCache().buildApiService().search(SEARCH, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY, queryStringMap);
			// The retry callback flags the body as a retry and, on failure, shows when the cached
			// data for this URL was last updated.
			call.enqueue(new Bws$RetryCallback<SearchResponse>(listener, context, urlWeb));
		}
		return call;
	}

	/**
	 * Busca os produtos a partir da Uri.
	 */
	public static Call<SearchResponse> search(Intent intent, Context context, BwsListener<SearchResponse> listener) {
		// The intent must carry a data Uri with a host; a null one throws NullPointerException
		// here or on the next line.
		Uri uri = intent.getData();

		String host = uri.getHost();

		String domain = "";
		if (!host.contains("com.")) {
			domain = host;
		} else {
			domain = getLastSegment(uri.getPathSegments());
		}

		String protocol = uri.getScheme();
		Set<String> queryString = URICompatUtil.getQueryParameterNames(uri);

		Map<String, String> queryStringMap = new HashMap<String, String>();
		for (String attribute : queryString) {
			String value = uri.getQueryParameter(attribute);
			queryStringMap.put(attribute, value);
		}

		// Atualiza o Ip remoto para o Ip alternativo registrado, caso exista.
		String alternativeIp = SharedPreferencesUtil.getString("AlternativeSearchIp");
		// A stored alternative IP overwrites any "zixip" already present in the incoming query.
		if (alternativeIp != null) {
			queryStringMap.put("zixip", alternativeIp);
		}

		// Unlike init and retry, this keeps the default error alert and cache behaviour.
		Call<SearchResponse> call = new BwsRestClient(context).buildApiService().search(domain, protocol, "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY, queryStringMap);
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/**
	 * Busca os produtos a partir da Url.
	 */
	public static Call<SearchResponse> search(Uri uri, Context context, BwsListener<SearchResponse> listener) {
		// Host and path of the Uri are ignored; only its query parameters are forwarded, with
		// domain and protocol fixed.
		String domain = "search";
		String protocol = "buscape";

		Set<String> queryString = URICompatUtil.getQueryParameterNames(uri);

		Map<String, String> queryStringMap = new HashMap<String, String>();
		for (String attribute : queryString) {
			String value = uri.getQueryParameter(attribute);
			queryStringMap.put(attribute, value);
		}

		// Atualiza o Ip remoto para o Ip alternativo registrado, caso exista.
		String alternativeIp = SharedPreferencesUtil.getString("AlternativeSearchIp");
		if (alternativeIp != null) {
			queryStringMap.put("zixip", alternativeIp);
		}

		Call<SearchResponse> call = new BwsRestClient(context).buildApiService().search(domain, protocol, "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY, queryStringMap);
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/**
	 * Executa a busca de produtos na pagina com os filtros.
	 * 
	 * @param query
	 *            Query de pesquisa
	 * @param context
	 * @param callback
	 * @return
	 */
	public static Call<SearchResponse> search(String query, Context context, Callback<SearchResponse> callback) {
		// Free-text search: only the query and the build mixed flag are set; id, category and
		// barcode stay null. The caller's plain callback gets no URL or date stamping and no error
		// broadcast unless it does that itself.
		return search(query, BuildConfig.ALLOW_MIXED, null, null, null, context, callback);
	}

	/**
	 * Executa a busca do produto pelo seu id.
	 *
	 * @param idProduct
	 *            Id do produto a ser retornado
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<SearchResponse> searchProductById(long idProduct, Context context, BwsListener<SearchResponse> listener) {
		// Only the product id is set; the mixed flag is null here, not the build flag.
		return search(null, null, idProduct, null, null, context, new Bws$DefaultCallback<SearchResponse>(listener, context));
	}

	/**
	 * Executa a busca a página de categorias.
	 *
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<SearchResponse> searchCategories(Context context, BwsListener<SearchResponse> listener) {
		// The category page is requested through the same search endpoint with the fixed
		// "list-of-categories" value.
		return search(null, BuildConfig.ALLOW_MIXED, null, "list-of-categories", null, context, new Bws$DefaultCallback<SearchResponse>(listener, context));
	}

	/**
	 * Executa a leitura do código de barras.
	 * 
	 * @param pEan
	 *            Código de barras.
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<SearchResponse> searchBarCode(String pEan, Context context, BwsListener<SearchResponse> listener) {
		return search(null, null, null, null, pEan, context, new Bws$DefaultCallback<SearchResponse>(listener, context));
	}

	/**
	 * Executa a busca dos produtos com os filtros.
	 * 
	 * @param query
	 *            Query de pesquisa
	 * @param allowMixed
	 * @param idProduct
	 *            Id do produto a ser retornado
	 * @param context
	 * @return
	 */
	private static Call<SearchResponse> search(String query, Boolean allowMixed, Long idProduct, String category, String barCode, Context context, Callback<SearchResponse> callback) {
		// Shared by the overloads above, each of which sets one of query, id, category or barcode.
		// Here the alternative IP is always passed, possibly null, instead of being added only
		// when stored.
		Call<SearchResponse> call = new BwsRestClient(context).buildApiService().search("buscape", "77009037e8a0c68ed89e2e5e",
				LocaleUtil.COUNTRY, query, allowMixed, idProduct, category,
				barCode, SharedPreferencesUtil.getString("AlternativeSearchIp"));
		call.enqueue(callback);
		return call;
	}

	/*
	 * SHIPPING CALCULATOR
	 */

	/**
	 * Calcula o valor do frete para o produto de acordo com o CEP informado.
	 *
	 * @param context
	 * @param shippingCalculateRequest
	 * @param listener
	 * @return
	 */
	public static Call<CPAResponse> shippingCalculator(Context context, ShippingCalculateRequest shippingCalculateRequest,
													   BwsListener<CPAResponse> listener, boolean hideErrorAlert) {
		BwsRestClient bwsRestClient = new BwsRestClient(context);

		// The alert is hidden only when the caller asks; otherwise shipping errors use the
		// client's default alert handling.
		if (hideErrorAlert) {
			bwsRestClient.disableShowErrorAlert();
		}

		Call<CPAResponse> call = bwsRestClient.buildApiService().calculateShipping(shippingCalculateRequest, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<>(listener, context));
		return call;
	}

	/*
	 * NPS
	 */

	/**
	 * Responsável por Salvar a votacao do Nps da Compra.
	 */
	public static Call<NpsResponse> saveNps(Context context, BwsListener<NpsResponse> listener, NpsRequest request) {
		Call<NpsResponse> call = new BwsRestClient(context).buildApiService()
				.saveNps(request, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<>(listener, context));
		return call;
	}


	/*
	 * AUTHENTICATION
	 */

	/**
	 * Responsável por recuperar a senha do usuário através do email
	 *
	 * @param email
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<PasswordRecoveryResponse> passwordRecovery(String email, Context context, BwsListener<PasswordRecoveryResponse> listener) {
		Call<PasswordRecoveryResponse> call = new BwsRestClient(context).buildApiService()
				.passwordRecovery(new PasswordRecoveryRequest(email), "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<PasswordRecoveryResponse>(listener, context));
		return call;
	}

	public static Call<EmailVerifyResponse> verifyIfEmailExists(EmailVerifyRequest request, Context context, BwsListener<EmailVerifyResponse> listener) {
		Call<EmailVerifyResponse> call = new BwsRestClient(context).disableShowErrorAlert().buildApiService().verifyIfEmailExists(request,
				"buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<EmailVerifyResponse>(listener, context));
		return call;
	}

	public static Call<PushNotification> pushNotification(PushNotificationRequest pushNotificationRequest, Context context) {
		// Without a callback the call is built but never enqueued; the caller must execute or
		// enqueue the returned call or nothing is sent.
		return pushNotification(pushNotificationRequest, context, null);
	}

	public static Call<PushNotification> pushNotification(PushNotificationRequest pushNotificationRequest, Context context, Callback<PushNotification> callback){
		Call<PushNotification> call = new BwsRestClient(context).disableShowErrorAlert().buildApiService()
				.pushNotification(pushNotificationRequest, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		if(callback != null){
			call.enqueue(callback);
		}
		return call;
	}

	/*
	 * ADDRESS
	 */

	public static Call<AddressResponse> searchAddress(SearchAddressRequest searchAddressRequest, Context context, BwsListener<AddressResponse> listener) {
		Call<AddressResponse> call = new BwsRestClient(context).buildApiService()
				.searchAddress(searchAddressRequest, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<AddressResponse>(listener, context));
		return call;
	}

	public static Call<AddressResponse> saveAddress(Address address, Context context, BwsListener<AddressResponse> listener) {
		Call<AddressResponse> call = new BwsRestClient(context).buildApiService()
				.saveAddress(address, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<AddressResponse>(listener, context));
		return call;
	}

	public static Call<AddressResponse> deleteAddress(DeleteAddressRequest deleteAddressRequest, Context context, BwsListener<AddressResponse> listener) {
		Call<AddressResponse> call = new BwsRestClient(context).buildApiService()
				.deleteAddress(deleteAddressRequest, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<AddressResponse>(listener, context));
		return call;
	}

	public static Call<AddressListResponse> listAddress(Context context, BwsListener<AddressListResponse> listener) {
		Call<AddressListResponse> call = new BwsRestClient(context).buildApiService()
				.listAddress("buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<AddressListResponse>(listener, context));
		return call;
	}

	/*
	 * AUTHENTICATION
	 */

	/**
	 * Realiza operações de sessão do usuário.
	 *
	 * @param loginResponse
	 * @param context
	 * @param queries
	 * @param listener
	 * @return
	 */
	public static Call<LoginResponse> authenticate(LoginResponse loginResponse, Context context, Map<String, String> queries,
												   BwsListener<LoginResponse> listener) {
		// Session calls go over HTTPS. The callback overrides only onResponse with the same
		// handling as the default one; failures use the inherited onFailure.
		Call<LoginResponse> call = new BwsRestClient(context).enableHttps().buildApiService()
				.login(loginResponse, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY, queries);
		call.enqueue(new Bws$DefaultCallback<LoginResponse>(listener, context) {
			@Override
			public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
				String urlLogin = response.raw().request().url().toString();
				LoginResponse succeeded = response.body();

				// A null listener or null body is treated as a server failure and broadcast, even
				// when the HTTP status was 2xx.
				if (listener != null && succeeded != null) {
					succeeded.setUrl(urlLogin);
					// URL and date are stamped before complete(), and complete() always runs
					// before success() or error().
					succeeded.setDate(BwsRestClient.getResponseDate(response.raw()));
					listener.complete(context, succeeded);

					if (response.isSuccessful() && succeeded.isSuccess()) {
						// The protection flag is updated only for a successful login response.
						ProtegeManager.setProtege(succeeded.getIsProtected());
						listener.success(context, succeeded);
					} else {
						listener.error(context, succeeded);
					}
				} else {
					Crashlytics.getInstance().core.log("response: url " + urlLogin);
					sendLocalBroadCastError(context, new BwsClientNetworkServerException(response.message(), response.code()));
				}
			}
		});
		return call;
	}

	/**
	 * Responsável por cadastrar o usuário.
	 *
	 * @param signupRequest
	 * @param context
	 * @param queries
	 * @param listener
	 * @return
	 */
	public static Call<LoginResponse> signup(SignupRequest signupRequest, Context context, Map<String, String> queries, BwsListener<LoginResponse> listener) {
		Call<LoginResponse> call = new BwsRestClient(context).enableHttps().buildApiService()
				.signup(signupRequest, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY, queries);
		call.enqueue(new Bws$DefaultCallback<LoginResponse>(listener, context));
		return call;
	}

	/**
	 * Valida o CPF do usuário.
	 *
	 * @param request
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<LoginResponse> validateCpf(CpfRequest request, Context context, BwsListener<LoginResponse> listener) {
		Call<LoginResponse> call = new BwsRestClient(context).enableHttps().buildApiService()
				.validateCpf(request, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<LoginResponse>(listener, context));
		return call;
	}

	/**
	 * Responsável por atualizar o perfil do usuário.
	 *
	 * @param profileRequest
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<LoginResponse> saveProfile(ProfileRequest profileRequest, Context context, BwsListener<LoginResponse> listener) {
		Call<LoginResponse> call = new BwsRestClient(context).enableHttps().buildApiService()
				.updateProfile(profileRequest, "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<LoginResponse>(listener, context));
		return call;
	}

	/**
	 * Obtém o perfil do usuário.
	 *
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<LoginResponse> profile(Context context, BwsListener<LoginResponse> listener) {
		Call<LoginResponse> call = new BwsRestClient(context).enableHttps().buildApiService()
				.profile("buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<LoginResponse>(listener, context));
		return call;
	}

	/*
	 * GENERIC
	 */

	/**
	 * Retorna uma chamada paginada na página de oertas.
	 *
	 * @param searchResponse
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<SearchResponse> productsOffersNextPage(SearchResponse searchResponse, Context context, BwsListener<SearchResponse> listener, boolean showErrorAlert) {
		// The next-page link comes from the response itself; a null or empty link ends paging.
		return nextPage(searchResponse, context, listener, searchResponse.getNextPage(), showErrorAlert);
	}

	/**
	 * Retorna uma chamada paginada na página de avaliações.
	 *
	 * @param searchResponse
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<SearchResponse> reviewsNextPage(SearchResponse searchResponse, ReviewCategory reviewCategory, Context context, BwsListener<SearchResponse> listener, boolean showErrorAlert) {
		// Review paging follows the category's own link, not the one in the response.
		return nextPage(searchResponse, context, listener, reviewCategory.nextPage, showErrorAlert);
	}

	/**
	 * Returns null when there is no link; then no request is made and notFound is posted to the UI
	 * thread, but only when a listener exists and the context is an Activity, so other contexts
	 * get no signal.
	 */
	private static Call<SearchResponse> nextPage(final SearchResponse searchResponse, final Context context, final BwsListener<SearchResponse> listener, String nextPage, boolean showErrorAlert) {
		Call<SearchResponse> call = null;

		if (nextPage != null && !nextPage.isEmpty()) {
			BwsRestClient bwsRestClient = new BwsRestClient(context);

			if (!showErrorAlert) {
				bwsRestClient = bwsRestClient.disableShowErrorAlert();
			}

			// The link is requested as is through a generic GET; no fixed parameters are added
			// here.
			call = bwsRestClient.buildApiService().executeGet(nextPage);
			call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		} else {
			if (listener != null && context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.notFound(context, searchResponse);
					}
				});
			}
		}

		return call;
	}

	/**
	 * Returns "" for a null or empty list; ["a", "offers"] gives "offers".
	 */
	private static String getLastSegment(List<String> list) {
		String lastSegment = "";
		if (list != null && !list.isEmpty()) {
			lastSegment = list.get(list.size() - 1);
		}

		return lastSegment;
	}

	/**
	 * REQUISIÇÃO QUE ENVIARÁ O EMAIL
	 */
	public static Call<SearchResponse> sendEmail(Context context, SendEmailRequest request, BwsDefaultListener<SearchResponse> listener) {
		Call<SearchResponse> call = new BwsRestClient(context).buildApiService().sendEmail(
				request,
				"buscape",
				"77009037e8a0c68ed89e2e5e",
				LocaleUtil.COUNTRY);
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/*
	 * Report problem
	 */

	/**
	 * Responsável por enviar reporte de erro.
	 *
	 * @param context
	 * @param issueRequest
	 * @param listener
	 * @return
	 */
	public static Call<SearchResponse> reportIssue(Context context, IssueRequest issueRequest, BwsListener<SearchResponse> listener) {
		// Country is fixed to "BR" rather than taken from LocaleUtil.COUNTRY, as in the Protege,
		// promotional item and current price calls.
		Call<SearchResponse> call = new BwsRestClient(context).disableShowErrorAlert().buildApiService()
				.sendReport(issueRequest, "buscape", "77009037e8a0c68ed89e2e5e", "BR");
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/*
	 * CPA
	 */

	/**
	 * Usada para adicionar um carrinho ao CPA.
	 * @param context
	 * @param cartRequest
	 * @param listener
	 * @return
	 */
	public static Call<CPAResponse> cart(Context context, CartRequest cartRequest, BwsDefaultListener<CPAResponse> listener) {
		// Cart creation uses the OCB timeout; the CPA calls send no country argument.
		Call<CPAResponse> call = new BwsRestClient(context)
				.enableHttps()
				.setTimeout(DefaultTimeoutEnum.OCB)
				.buildApiService()
				.cpaCart(cartRequest, "buscape", "77009037e8a0c68ed89e2e5e");
		call.enqueue(new Bws$DefaultCallback<CPAResponse>(listener, context));
		return call;
	}

	/**
	 * Atualiza o carrinho no CPA.
	 * @param context
	 * @param cartRequest
	 * @param listener
	 * @return
	 */
	public static Call<CPAResponse> updateCart(Context context, CartRequest cartRequest, BwsDefaultListener<CPAResponse> listener) {
		Call<CPAResponse> call = new BwsRestClient(context)
				.enableHttps()
				.buildApiService()
				.updateCart(cartRequest, "buscape", "77009037e8a0c68ed89e2e5e");
		call.enqueue(new Bws$DefaultCallback<CPAResponse>(listener, context));
		return call;
	}

	/**
	 * Usada para finalizar uma compra do CPA.
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<CPAResponse> checkout(Context context, CheckoutRequest checkoutRequest, BwsDefaultListener<CPAResponse> listener) {
		Call<CPAResponse> call = new BwsRestClient(context).enableHttps().buildApiService().cpaCheckout(checkoutRequest,
				"buscape", "77009037e8a0c68ed89e2e5e");
		call.enqueue(new Bws$DefaultCallback<CPAResponse>(listener, context));
		return call;
	}

	/**
	 * Usada para listar as compras de um usuário do CPA.
	 * @param listener
	 * @return
	 */
	public static Call<ListOrdersResponse> listUserOrders(Context context, BwsListener<ListOrdersResponse> listener) {
		Call<ListOrdersResponse> call = new BwsRestClient(context).buildApiService().cpaUserOrders("buscape", "77009037e8a0c68ed89e2e5e");
		call.enqueue(new Bws$DefaultCallback<ListOrdersResponse>(listener, context));
		return call;
	}

	/**
	 * Usada para obter o detalhe de um pedido do CPA.
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<OrderDetailResponse> orderDetail(Context context, Map<String, String> queries, BwsListener<OrderDetailResponse> listener) {
		Call<OrderDetailResponse> call = new BwsRestClient(context).buildApiService()
				.cpaUserOrderDetail("buscape", "77009037e8a0c68ed89e2e5e", queries);
		call.enqueue(new Bws$DefaultCallback<OrderDetailResponse>(listener, context));
		return call;
	}

	/**
	 * Gets installment options to seller by payment method and id product.
	 * @param context
	 * @param installmentRequest
	 * @param listener
	 * @return
	 */
	public static Call<InstallmentResponse> installment(Context context, InstallmentRequest installmentRequest, BwsDefaultListener<InstallmentResponse>
			 listener) {
		Call<InstallmentResponse> call = new BwsRestClient(context).enableHttps().disableShowErrorAlert().buildApiService().installment(
				installmentRequest, "buscape", "77009037e8a0c68ed89e2e5e");
		call.enqueue(new Bws$DefaultCallback<InstallmentResponse>(listener, context));
		return call;
	}

	/*
	 * Buscape Protege
	 */

	/**
	 * Usada para obter a lista de chamados realizados pelo usuário logado
	 *
	 * @param context
	 * @param listener
	 */
	public static Call<SearchResponse> listProtectTickets(Context context, BwsListener<SearchResponse> listener) {
		// Null as the last argument lists all of the user's tickets; findTicketById passes an id
		// to the same endpoint.
		Call<SearchResponse> call = new BwsRestClient(context).buildApiService().protect("buscape",
				"77009037e8a0c68ed89e2e5e", "BR", null);
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/**
	 * Usada para inserir uma solicitação de chamado no Buscape protege
	 *
	 * @param context
	 * @param protectRequest
	 * @param listener
	 */
	public static Call<SearchResponse> insertProtegeTicket(Context context, ProtegeTicketRequest protectRequest, BwsListener<SearchResponse> listener) {
		Call<SearchResponse> call = new BwsRestClient(context)
				.buildApiService()
				.protectInsert(
						protectRequest,
						"buscape",
						"77009037e8a0c68ed89e2e5e",
						"BR");
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/**
	 * Usada para obter dados de um chamado no Buscape Protege
	 *
	 * @param context
	 * @param ticketId
	 * @param listener
	 */
	public static Call<SearchResponse> findTicketById(Context context, int ticketId, BwsListener<SearchResponse> listener) {
		Call<SearchResponse> call = new BwsRestClient(context).buildApiService().protect("buscape",
				"77009037e8a0c68ed89e2e5e", "BR", Integer.toString(ticketId));
		call.enqueue(new Bws$DefaultCallback<SearchResponse>(listener, context));
		return call;
	}

	/**
	 * Acesso ao EndPoint de tour da aplicação.
	 *
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<TourResponse> tour(Context context, Map<String, String> queries, BwsDefaultListener<TourResponse> listener) {
		Call<TourResponse> call = new BwsRestClient(context).buildApiService().tour("buscape", "77009037e8a0c68ed89e2e5e",
				LocaleUtil.COUNTRY, queries);
		call.enqueue(new Bws$DefaultCallback<TourResponse>(listener, context));
		return call;
	}

	/**
	 * Acesso ao EndPoint de busca da ficha de um item específico estratégico promocional registrado .
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Call<InitResponse> promotionalItem(Context context, PromotionalItemRequest promotionalItemRequest, BwsListener<InitResponse> listener) {
		Call<InitResponse> call = new BwsRestClient(context).buildApiService().promotionalItem(promotionalItemRequest, "buscape",
				"77009037e8a0c68ed89e2e5e", "BR");
		call.enqueue(new Bws$DefaultCallback<InitResponse>(listener, context));
		return call;
	}

	/**
	 * Acesso ao EndPoint de Validação do Preço de uma oferta de determinada loja.
	 * @param context
	 * @param request
	 * @return
	 */
	public static Call<CurrentPriceResponse> currentPrice(Context context, CurrentPriceRequest request) {
	    // Not enqueued: the caller must execute or enqueue the returned call, and no default
	    // callback handles its result.
	    return new BwsRestClient(context).buildApiService().currentPrice(request, "buscape", "77009037e8a0c68ed89e2e5e", "BR");
    }

    /**
     * Broadcasts the error inside this app's process only; receivers registered for this action
     * read the exception from the extra. The default callback also ends here for every missing
     * body or failed request.
     */
    public static void sendLocalBroadCastError(Context context, BwsClientNetworkServerException bwsClientNetworkServerException) {
        Intent intent = new Intent(".compshop.flowsearch.connectionRefused");
        intent.putExtra(".compshop.flowsearch.httpBwsException", bwsClientNetworkServerException);

        // The screen name is added only when the application object is a CommonApplication;
        // otherwise receivers get no "screen" extra.
        if(context.getApplicationContext() instanceof CommonApplication) {
            CommonApplication context1 = (CommonApplication) context.getApplicationContext();
            String screenName = context1.getCallerScreenForDialog();
            intent.putExtra("screen", screenName);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
