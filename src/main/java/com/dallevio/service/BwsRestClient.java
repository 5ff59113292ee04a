package com.dallevio.service;

import android.content.Context;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.CacheManager;
import com.dallevio.manager.LoginManager;
import com.dallevio.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Monta o ApiService de uma chamada: host (preferencia AlternativeHost da area de debug, senao
 * R.string.bws_host), http ou "https" (esquema de R.string.bws_https_scheme), timeout, cache,
 * headers extras e o token da sessao. Cada chamada usa um cliente novo: as opcoes valem so para
 * ela.
 */
public class BwsRestClient {

    static final String SESSION_TOKEN_HEADER = "X-Session-Token";

    private final Context context;
    private boolean showErrorAlert = true;
    private boolean avoidCache = false;
    private boolean https = false;
    private DefaultTimeoutEnum timeout = DefaultTimeoutEnum.DEFAULT;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private static Cache cache;

    public BwsRestClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Falhas desta chamada nao enviam o broadcast de erro, entao nenhum alerta de "tentar
     * novamente" aparece; o listener ainda recebe complete/error.
     */
    public BwsRestClient disableShowErrorAlert() {
        showErrorAlert = false;
        return this;
    }

    /**
     * Pede ao cache que revalide a resposta (Cache-Control: no-cache).
     */
    public BwsRestClient avoidCache() {
        avoidCache = true;
        return this;
    }

    public BwsRestClient enableHttps() {
        https = true;
        return this;
    }

    public BwsRestClient setTimeout(DefaultTimeoutEnum timeout) {
        this.timeout = timeout;
        return this;
    }

    public BwsRestClient addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiService buildApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeout.getTimeout(), TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            request.header(header.getKey(), header.getValue());
                        }
                        // A sessao vai em todas as chamadas do usuario logado.
                        if (LoginManager.isLogged() && !TextUtils.isEmpty(LoginManager.getSession().getSessionToken())) {
                            request.header(SESSION_TOKEN_HEADER, LoginManager.getSession().getSessionToken());
                        }
                        return chain.proceed(CacheManager.getInstance().controlCache(context, request.build(), avoidCache));
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Guarda quando a url veio da rede, para o isDataReliableForUrl/retry.
                        String url = response.request().url().toString();
                        if (response.isSuccessful() && CacheManager.getInstance().shouldCacheUrl(context, url)) {
                            CacheManager.getInstance().saveCacheDateForUrl(context, getResponseDate(response), url);
                        }
                        return response;
                    }
                });
        if (CacheManager.ALLOW_CACHE) {
            builder.cache(sharedCache(context));
        }
        final OkHttpClient okHttpClient = builder.build();

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                // Each request carries this client as its tag, so the callbacks can read the alert
                // switch (see showErrorAlert(Request)).
                .callFactory(new okhttp3.Call.Factory() {
                    @Override
                    public okhttp3.Call newCall(Request request) {
                        return okHttpClient.newCall(request.newBuilder().tag(BwsRestClient.this).build());
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * "http://host:porta/" ou, com enableHttps ou usuario logado, o esquema seguro configurado.
     * O host aceita "host:porta" ou uma url com esquema.
     */
    String getBaseUrl() {
        String host = SharedPreferencesUtil.getString(SharedPreferencesUtil.ALTERNATE_HOST);
        if (TextUtils.isEmpty(host)) {
            host = context.getString(R.string.bws_host);
        }
        host = host.trim();
        int scheme = host.indexOf("://");
        if (scheme != -1) {
            host = host.substring(scheme + 3);
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        return (https || LoginManager.isLogged() ? context.getString(R.string.bws_https_scheme) : "http") + "://" + host;
    }

    private static synchronized Cache sharedCache(Context context) {
        if (cache == null) {
            cache = new Cache(CacheManager.getInstance().cacheDir(context), CacheManager.CACHE_SIZE);
        }
        return cache;
    }

    /**
     * False only for a request made by a client whose error alert was disabled.
     */
    static boolean showErrorAlert(Request request) {
        Object tag = request != null ? request.tag() : null;
        return !(tag instanceof BwsRestClient) || ((BwsRestClient) tag).showErrorAlert;
    }

    /**
     * Data do header "Date" da resposta, ou null quando ausente.
     */
    public static Date getResponseDate(Response response) {
        return response != null ? response.headers().getDate("Date") : null;
    }
}
