package com.dallevio.constant;

/**
 * Constantes do app: chaves de extras e parâmetros, e os ids das requisições do carrinho (cada
 * resultado volta com o id da requisição que o pediu).
 */
public class Const {

    public static final String PRODUCT = "product";
    public static final String QUERY_PARAMETER = "queryParameter";
    public static final String QUERY_PARAM_SITE_ORIGEM = "site_origem";
    public static final String TOUR_ID = "tourId";

    public static final int THREE_SECONDS_IN_MILLIS = 3000;

    public static final int CPA_CART_REQUEST_ID = 7001;
    public static final int CPA_CART_VARIATION_REQUEST_ID = 7002;
    public static final int CPA_CART_SHIPPING_REQUEST_ID = 7003;
    public static final int CPA_CART_INSTALLMENT_REQUEST_ID = 7004;
    public static final int CPA_CART_ADD_CARD_REQUEST_ID = 7005;
    public static final int CPA_CART_CHANGE_ADDRESS = 7006;
    public static final int CPA_CART_CHANGE_CREDIT_CARD = 7007;
    public static final int CPA_CART_CHANGE_QUANTITY = 7008;
    public static final int CPA_CHECKOUT_REQUEST_ID = 7009;
}
