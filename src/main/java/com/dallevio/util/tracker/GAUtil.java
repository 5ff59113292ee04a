package com.dallevio.util.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import br.com.buscape.MainPack.R;

import com.dallevio.CommonApplication;
import com.dallevio.manager.LoginManager;
import com.dallevio.model.Offer;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.Installation;
import com.dallevio.util.SharedPreferencesUtil;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.Calendar;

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
    private Tracker mTracker;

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
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this.context);

        analytics.setDryRun(false);

        // If creating the tracker throws, mTracker stays null and the methods that check it send
        // nothing.
        try {
            mTracker = analytics.newTracker(R.xml.global_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }
    }

    public void onUserSignIn(String gaUserId) {
        mTracker.set("&uid", gaUserId);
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
            mTracker.set("&cd", screenName);

            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            builder.setCustomDimension(8, LoginManager.isLogged() ? "Logado" : "Deslogado");

            mTracker.send(builder.build());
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
            // Gera mapa de parâmetros de campanha do URI
            mTracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(intent.getData().toString()).build());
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
        setEvent(categoria, acao, GAUtil.generateGaLabel(offer), (Long) value);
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
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

                eventBuilder.set("&ec", categoria);
                eventBuilder.set("&ea", acao);

                if (!TextUtils.isEmpty(label)) {
                    eventBuilder.set("&el", label);
                }

                // Zero and negative values are left out, just like empty labels.
                if (value != null && value > 0) {
                    eventBuilder.set("&ev", Long.toString(value));
                }

                // Custom dimensions do evento
                if (!TextUtils.isEmpty(gaCustomDimensionHomeOrigin)) {
                    eventBuilder.setCustomDimension(4, gaCustomDimensionHomeOrigin);
                }

                eventBuilder.setCustomDimension(5, LoginManager.isLogged() ? "Logado" : "Deslogado");
                // Dimension 6 is always set, while 4 and 7 are skipped when empty.
                eventBuilder.setCustomDimension(6, SharedPreferencesUtil.getCustomDimensionFeatures());

                String userProfile = SharedPreferencesUtil.getString("GACustomDimensionUserProfile");
                if (!TextUtils.isEmpty(userProfile)) {
                    eventBuilder.setCustomDimension(7, userProfile);
                }

                mTracker.send(eventBuilder.build());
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
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription(exceptionName).setFatal(isFatal).build());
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
                mTracker.set("&cd", "Firstrun");
                // Dimension 1 holds the first-access date and dimension 2 holds the installation
                // id.
                mTracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, valor).setCustomDimension(2, Installation.id(activity)).build());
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

            Product product = new Product().setId(Long.toString(offer.getId())).setName(offer.getName())
                    .setCategory(offer.getCategoryName()).setVariant(offer.getLabelSelectedVariation())
                    .setPrice(offer.getPrice().getDoubleValue()).setQuantity(offer.getQuantityInCart());

            ProductAction transaction = new ProductAction("purchase").setTransactionId(id)
                    .setTransactionAffiliation(offer.getSeller().getName()).setTransactionRevenue(price.doubleValue())
                    .setTransactionTax(0.0).setTransactionShipping(quantidadeANotar);

            // The product and the transaction are sent together in a single hit.
            HitBuilders.ScreenViewBuilder hit = new HitBuilders.ScreenViewBuilder().addProduct(product);
            hit.setProductAction(transaction);
            // The currency is set on the tracker before the hit is sent.
            mTracker.set("&cu", offer.getPrice().getCurrencyCode());
            mTracker.send(hit.build());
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
