package com.dallevio.util.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dallevio.CommonApplication;
import com.dallevio.manager.LoginManager;
import com.dallevio.model.Offer;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.Installation;
import com.dallevio.util.SharedPreferencesUtil;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.a.a_2;
import com.google.android.gms.analytics.a.b_2;
import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.i;
import com.google.android.gms.analytics.internal.v;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.m;

import java.util.Calendar;
import java.util.Map;

/***
 * Util para montar o Objeto de analytics
 * padronizando as chamadas para o GA.
 */
public class GAUtil {

    public static String gaCustomDimensionHomeOrigin;
    public static String GA_EVENT_CATEGORY = "GA_EVENT_CATEGORY";
    public static String GA_EVENT_CATEGORY_OFFER = "Oferta";
    public static String GA_EVENT_FEATURES = "Funcionalidades";
    public static String GA_EVENT_CATEGORY_LOGIN = "Login";
    public static String GA_EVENT_CATEGORY_OCB = "Pedido OCB";

    /**
     * Instancia do tracker
     */
    private m mTracker;

    private Context context;

    /**
     * Every call builds a new instance and reruns the analytics setup below; nothing is cached
     * between calls.
     */
    public static GAUtil with(Context context) {
        return new GAUtil(context);
    }

    private GAUtil(Context context) {
        if (context != null) {
            this.context = context;
        } else {
            this.context = CommonApplication.getContext();
        }
        c_2 analytics = c_2.a(context);
        c_2.e().a();

        analytics.d = false;
        analytics.g.c().b();

        // If creating the tracker throws, mTracker stays null and the methods that check it send
        // nothing.
        try {
            mTracker = analytics.d();
            mTracker.a = true;
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }
    }

    public void onUserSignIn(String gaUserId) {
        mTracker.a("&uid", gaUserId);
    }

    /**
     * Método utilizado para definir o nome da tela do GA.
     *
     * @param screenName nome da tela
     */
    public void setScreenName(String screenName) {
        if (mTracker != null) {
            Log.i("GAUtil", "Setting screen name: " + screenName);
            // The screen name is set on the tracker first; the hit built below carries only the
            // login state in dimension 8.
            mTracker.a("&cd", screenName);

            j builder = new j();
            builder.a(8, LoginManager.isLogged() ? "Logado" : "Deslogado");

            mTracker.a(builder.a());
        }
    }

    /**
     * Seta as medicoes de campanha
     *
     * @param intent Intent para pegar o URI e configurar as medições de campanha
     */
    public void setCampaignMeasurement(Intent intent) {
        // The intent itself must be non-null, because getData() is called on it before any other
        // check.
        if (mTracker != null && intent.getData() != null) {
            m mTracker = this.mTracker;
            i<j> params = new j();

            // Gera mapa de parâmetros de campanha do URI
            String referrerUrl = v.e(intent.getData().toString());
            // Even when no referrer is extracted, an empty parameter hit is still sent at the end.
            if (!TextUtils.isEmpty(referrerUrl)) {
                Map<String, String> paramsMap = v.a(referrerUrl);

                // Keys absent from the URI come back from the map as null.
                params.b("&cc", paramsMap.get("utm_content"));
                params.b("&cm", paramsMap.get("utm_medium"));
                params.b("&cn", paramsMap.get("utm_campaign"));
                params.b("&cs", paramsMap.get("utm_source"));
                params.b("&ck", paramsMap.get("utm_term"));
                params.b("&ci", paramsMap.get("utm_id"));
                params.b("&anid", paramsMap.get("anid"));
                params.b("&gclid", paramsMap.get("gclid"));
                params.b("&dclid", paramsMap.get("dclid"));
                params.b("&aclid", paramsMap.get("aclid"));
                params.b("&gmob_t", paramsMap.get("gmob_t"));
            }
            mTracker.a(((j) params).a());
        }
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente o label do mesmo.
     *
     * @param categoria adicionar a categoria do evento
     * @param acao      adicionar a ação do evento
     */
    public void setEvent(String categoria, String acao) {
        // Both nulls resolve to the Long overload, so the event is sent with no label and no
        // value.
        setEvent(categoria, acao, null, null);
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente o label do mesmo.
     *
     * @param categoria adicionar a categoria do evento
     * @param acao      adicionar a ação do evento
     * @param label     adicionar o labelo do evento
     */
    public void setEvent(String categoria, String acao, String label) {
        setEvent(categoria, acao, label, null);
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente o label do mesmo.
     *
     * @param categoria adicionar a categoria do evento
     * @param acao      adicionar a ação do evento
     * @param offer     oferta relacionada ao evento do GA
     */
    public void setEvent(String categoria, String acao, Offer offer, long value) {
        // The long argument widens to double, so this calls the double overload, which multiplies
        // by 100 (5 becomes 500).
        setEvent(categoria, acao, GAUtil.generateGaLabel(offer), value);
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente o label do mesmo.
     *
     * @param categoria     adicionar a categoria do evento
     * @param acao          adicionar a ação do evento
     * @param offer         oferta relacionada ao evento do GA
     * @param intermediator se verdadeiro, envia o preço da oferta como valor do evento
     */
    public void setEvent(String categoria, String acao, Offer offer, boolean intermediator) {
        // The value stays 0 unless intermediator is set and a price exists, and the double
        // overload sends 0 as no value. With intermediator true, offer must be non-null.
        double value = 0;
        if (intermediator && offer.getPrice() != null) {
            value = offer.getPrice().getDoubleValue();
        }
        setEvent(categoria, acao, GAUtil.generateGaLabel(offer), value);
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente o label do mesmo.
     *
     * @param categoria adicionar a categoria do evento
     * @param acao      adicionar a ação do evento
     * @param offer     oferta relacionada ao evento do GA
     */
    public void setEvent(String categoria, String acao, Offer offer) {

        setEvent(categoria, acao, GAUtil.generateGaLabel(offer), null);
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente um atributo adicional como label ou valor numérico float.
     *
     * @param categoria adicionar a categoria do evento
     * @param acao      adicionar a ação do evento
     * @param label     adicionar o labelo do evento
     * @param value     adicionar algum valor numerico relevante
     */
    public void setEvent(String categoria, String acao, String label, double value) {
        // Scales to hundredths and rounds, so 19.99 becomes 1999 and 12.345 becomes 1235. Zero or
        // negative values become null and are not sent.
        setEvent(categoria, acao, label, value > 0 ? Math.round(value * 100) : null);
    }

    /**
     * Método para disparar evento no GA.
     * Dispara um evento no Google Analytics, setando a categoria, ação do evento e
     * opcionalmente um atributo adicional como label ou valor numérico integer.
     *
     * @param categoria adicionar a categoria do evento
     * @param acao      adicionar a ação do evento
     * @param label     adicionar o labelo do evento
     * @param value     adicionar algum valor numerico relevante
     */
    public void setEvent(String categoria, String acao, String label, Long value) {
        // Any failure while building or sending is logged to Crashlytics and never reaches the
        // caller.
        if (mTracker != null) {
            try {
                g eventBuilder = new g();

                eventBuilder.a("&ec", categoria);
                eventBuilder.a("&ea", acao);

                if (!TextUtils.isEmpty(label)) {
                    eventBuilder.a("&el", label);
                }

                // Zero and negative values are left out, just like empty labels.
                if (value != null && value > 0) {
                    eventBuilder.a("&ev", Long.toString(value));
                }

                // Custom dimensions do evento
                if (!TextUtils.isEmpty(gaCustomDimensionHomeOrigin)) {
                    eventBuilder.a(4, gaCustomDimensionHomeOrigin);
                }

                eventBuilder.a(5, LoginManager.isLogged() ? "Logado" : "Deslogado");
                // Dimension 6 is always set, while 4 and 7 are skipped when empty.
                eventBuilder.a(6, SharedPreferencesUtil.getCustomDimensionFeatures());

                String userProfile = SharedPreferencesUtil.getString("GACustomDimensionUserProfile");
                if (!TextUtils.isEmpty(userProfile)) {
                    eventBuilder.a(7, userProfile);
                }

                mTracker.a(eventBuilder.a());
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
            }
        }

    }

    /**
     * Método para disparar erros no GA.
     * Dispara um erro no Google Analytics, setando a descrição do evento e
     * a indicação para fatal exception.
     *
     * @param exceptionName descrição da exceção
     * @param isFatal       indicado fatalidade
     * @param e             exceção (não utilizada no envio)
     */
    public void setException(String exceptionName, boolean isFatal, Exception e) {
        if (mTracker != null)
            mTracker.a(new h().a(exceptionName).a(isFatal).a());
    }

    /**
     * Sends the first-run hit only while the "primeiro_acesso" key is absent. The key is written
     * after sending, so if the send throws, the next call tries again.
     */
    public void setGACohort(Activity activity) {

        if (mTracker != null) {
            if (!SharedPreferencesUtil.containsKey("primeiro_acesso")) {
                String valor = DateFormatUtil.formatDateToBrazil(Calendar.getInstance());
                Log.d("GA.cohort", "logando primeiro acesso do usuario : " + valor);
                Log.d("GA.cohort", "logando primeiro id do usuario : " + Installation.id(activity));
                mTracker.a("&cd", "Firstrun");
                // Dimension 1 holds the first-access date and dimension 2 holds the installation
                // id.
                mTracker.a(new j().a(1, valor).a(2, Installation.id(activity)).a());
                SharedPreferencesUtil.set("primeiro_acesso", "primeiro_acesso");
            }
        }
    }

    /**
     * Método para disparar uma transação de e-commerce no GA.
     *
     * @param id    id da compra / pedido
     * @param offer produto/oferta "comprada"
     */
    public void setEcommerceTransaction(String id, Offer offer, Double price, Double quantidadeANotar) {
        // Only offer and id are checked. price, offer.getPrice() and offer.getSeller() must also
        // be non-null, or unboxing and the getters throw.
        if (mTracker != null && offer != null && !TextUtils.isEmpty(id)) {

            a_2 product = new a_2().a(Long.toString(offer.getId())).b(offer.getName())
                    .c(offer.getCategoryName()).d(offer.getLabelSelectedVariation())
                    .a(offer.getPrice().getDoubleValue()).a(offer.getQuantityInCart());

            b_2 transaction = new b_2("purchase").a(id)
                    .b(offer.getSeller().getName()).a(price.doubleValue())
                    .b(0.0).c(quantidadeANotar);

            // The product and the transaction are sent together in a single hit.
            j hit = (j) new j().a(product);
            hit.b = transaction;
            // The currency is set on the tracker before the hit is sent.
            mTracker.a("&cu", offer.getPrice().getCurrencyCode());
            mTracker.a(hit.a());
        }
    }

    /**
     * Gives a label such as "Name / Seller / 42". A null offer gives a null label, which setEvent
     * leaves out. The seller must be non-null.
     */
    private static String generateGaLabel(Offer offer) {
        return (offer != null) ? offer.getName() + " / " + offer.getSeller().getName() + " / " + offer.getId() : null;
    }
}
