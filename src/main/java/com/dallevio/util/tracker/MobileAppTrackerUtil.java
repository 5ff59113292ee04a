package com.dallevio.util.tracker;

import android.content.Context;

import com.dallevio.model.Offer;
import com.dallevio.model.Price;
import com.crashlytics.android.Crashlytics;
import com.mobileapptracker.d_2;
import com.mobileapptracker.e;
import com.mobileapptracker.r;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispara os eventos do Mobile App Tracker: inicio de compra,
 * compra efetuada e clique em oferta.
 */
public class MobileAppTrackerUtil {

    public static final String ADVERTISER_ID = "YOUR_ADVERTISER_ID";
    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Dispara o evento de inicio da compra na aplicacao
     *
     * @param context Context Android
     */
    public static void eventOCBStart(Context context, Offer offer) {
        // Failures are swallowed and reported to Crashlytics only when b.a.a.a.e.c() is true.
        try{
            r mat = r.a();

            List<e> items = new ArrayList<e>();
            e item = new e(offer.getName());
            // The quantity is fixed at 1 here, while the purchase event uses the cart quantity.
            item.b = 1; // quantidade
            item.c = offer.getPrice().getDoubleValue();
            item.e = String.valueOf(offer.getId());
            items.add(item);

            d_2 event = new d_2("OCB_Start");
            event.f = items;
            event.c = offer.getPrice().getDoubleValue();
            // The currency is always sent as "BRL", whatever code the offer's price carries.
            event.d = "BRL";

            mat.a(event);
        }catch (Exception e){
            if(b.a.a.a.e.c()){
                Crashlytics.getInstance().core.logException(e);
            }
        }


    }

    /**
     * Dispara o evento de compra efetuada na aplicacao
     *
     * @param offer         Oferta do produto
     * @param pedidoPreco   Preço do pedido
     * @param gaTransactionId   ID da transação
     */
    public static void eventOCBPurchased(Offer offer, Price pedidoPreco, String gaTransactionId) {
        try{
            r mat = r.a();

            List<e> items = new ArrayList<e>();
            e item = new e(offer.getName());
            item.b = offer.getQuantityInCart(); // quantidade
            item.c = offer.getPrice().getDoubleValue();
            item.e = String.valueOf(offer.getId());
            items.add(item);

            d_2 event = new d_2("OCB_Purchase");
            event.f = items;
            // The event total is the order price, while the item keeps the unit offer price.
            event.c = pedidoPreco.getDoubleValue();
            event.d = "BRL";
            event.e = gaTransactionId;

            mat.a(event);

            Map<String, String> properties = new HashMap<String, String>();
            properties.put("price", pedidoPreco.getValue());
            properties.put("content_type", offer.getCategoryName());
            properties.put("content_id", String.valueOf(offer.getId()));
            properties.put("currency", pedidoPreco.getCurrencyCode());
            properties.put("content_name", offer.getName());
            properties.put("quantity", String.valueOf(offer.getQuantityInCart()));
            properties.put("receipt_id", gaTransactionId);
        }catch (Exception e){
            if(b.a.a.a.e.c()){
                Crashlytics.getInstance().core.logException(e);
            }
        }



    }

     /**
     * Dispara o evento de Visualizacao de Oferta na aplicacao
     *
     * @param offer Offer
     */
    public static void eventOfferClick(Offer offer) {

        try{
            r mat = r.a();

            List<e> items = new ArrayList<e>();
            e item = new e(offer.getName());
            item.c = offer.getPrice().getDoubleValue();
            item.e = String.valueOf(offer.getId());
            items.add(item);

            // Only the item is attached; no total or currency is set for this event.
            d_2 event = new d_2("OfferClick");
            event.f = items;

            mat.a(event);
        }catch (Exception e){
            if(b.a.a.a.e.c()){
                Crashlytics.getInstance().core.logException(e);
            }
        }
    }

    private static Map<String, String> getMapOffer(Offer offer) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("price", offer.getPrice().getValue());
        properties.put("content_type", String.valueOf(offer.getCategoryId()));
        properties.put("content_id", String.valueOf(offer.getId()));
        properties.put("currency", offer.getPrice().getCurrencyCode());
        properties.put("content_name", offer.getName());
        return properties;
    }

}
