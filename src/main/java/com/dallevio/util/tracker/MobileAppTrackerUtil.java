/*
 * Reports three commerce moments to the Mobile App Tracker singleton: the start of a checkout, a
 * finished purchase and a click on an offer. Each public method builds a one-item event list from
 * the Offer (name, unit price, offer id as the first attribute), wraps it in a named MATEvent and
 * passes it to measureEvent. The methods keep no state between calls, so they can be called in any
 * order. Any exception while reading the offer or sending the event is caught inside the method,
 * so callers never see a failure.
 */
package com.dallevio.util.tracker;

import android.content.Context;

import com.dallevio.model.Offer;
import com.dallevio.model.Price;
import com.crashlytics.android.Crashlytics;
import com.mobileapptracker.MATEvent;
import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MobileAppTracker;

import io.fabric.sdk.android.Fabric;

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
        // Failures are swallowed and reported to Crashlytics only when Fabric.isInitialized() is true.
        try{
            MobileAppTracker mat = MobileAppTracker.getInstance();

            List<MATEventItem> items = new ArrayList<MATEventItem>();
            // A null offer throws here, and the catch below absorbs it, so no event is sent at
            // all.
            MATEventItem item = new MATEventItem(offer.getName());
            // Checkout start always reports one unit, unlike the purchase event, which uses the
            // cart quantity.
            item.withQuantity(1); // quantidade
            item.withUnitPrice(offer.getPrice().getDoubleValue());
            item.withAttribute1(String.valueOf(offer.getId()));
            items.add(item);

            MATEvent event = new MATEvent("OCB_Start");
            event.withEventItems(items);
            // Revenue is the price of that single unit, so an offer priced 199.90 gives revenue
            // 199.90.
            event.withRevenue(offer.getPrice().getDoubleValue());
            // Currency is fixed to BRL, whatever currency the offer's Price carries.
            event.withCurrencyCode("BRL");

            mat.measureEvent(event);
        }catch (Exception e){
            if(Fabric.isInitialized()){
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
            MobileAppTracker mat = MobileAppTracker.getInstance();

            List<MATEventItem> items = new ArrayList<MATEventItem>();
            MATEventItem item = new MATEventItem(offer.getName());
            item.withQuantity(offer.getQuantityInCart()); // quantidade
            item.withUnitPrice(offer.getPrice().getDoubleValue());
            item.withAttribute1(String.valueOf(offer.getId()));
            items.add(item);

            MATEvent event = new MATEvent("OCB_Purchase");
            event.withEventItems(items);
            // Revenue comes from pedidoPreco rather than from unit price times quantity, so 2
            // units at 100.00 with pedidoPreco 215.00 report 215.00.
            event.withRevenue(pedidoPreco.getDoubleValue());
            event.withCurrencyCode("BRL");
            // The caller's transaction id becomes the advertiser reference, so the purchase can be
            // matched by that id.
            event.withAdvertiserRefId(gaTransactionId);

            // The event is sent before the map below is filled, so a failure while reading the
            // offer for the map cannot stop it.
            mat.measureEvent(event);

            // Uses the same keys as getMapOffer, but price and currency come from the order price
            // and content_type is the category name, and quantity and receipt_id are added.
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("price", pedidoPreco.getValue());
            properties.put("content_type", offer.getCategoryName());
            properties.put("content_id", String.valueOf(offer.getId()));
            properties.put("currency", pedidoPreco.getCurrencyCode());
            properties.put("content_name", offer.getName());
            properties.put("quantity", String.valueOf(offer.getQuantityInCart()));
            properties.put("receipt_id", gaTransactionId);
        }catch (Exception e){
            if(Fabric.isInitialized()){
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
            MobileAppTracker mat = MobileAppTracker.getInstance();

            List<MATEventItem> items = new ArrayList<MATEventItem>();
            MATEventItem item = new MATEventItem(offer.getName());
            // Offer clicks carry only item data: no quantity, revenue or currency is set.
            item.withUnitPrice(offer.getPrice().getDoubleValue());
            item.withAttribute1(String.valueOf(offer.getId()));
            items.add(item);

            MATEvent event = new MATEvent("OfferClick");
            event.withEventItems(items);

            mat.measureEvent(event);
        }catch (Exception e){
            if(Fabric.isInitialized()){
                Crashlytics.getInstance().core.logException(e);
            }
        }
    }

    /**
     * Builds the offer's properties from its own Price; content_type here is the category id, not
     * the category name used for purchases.
     */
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
