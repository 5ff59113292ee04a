package com.dallevio.model.request;

/**
 * Opens a buyer protection ticket. purchaseDate is in epoch milliseconds.
 */
public class ProtegeTicketRequest {

    private String name;
    private String phone;
    private String cpf;
    private String email;
    private String storeName;
    private String orderId;
    private String paymentMethod;
    private long purchaseDate;
    private String productName;
    private double orderValue;
    private boolean hasContactedStore;
    private String storeProtocolNumber;
    private String storeReply;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public void setHasContactedStore(boolean hasContactedStore) {
        this.hasContactedStore = hasContactedStore;
    }

    public void setStoreProtocolNumber(String storeProtocolNumber) {
        this.storeProtocolNumber = storeProtocolNumber;
    }

    public void setStoreReply(String storeReply) {
        this.storeReply = storeReply;
    }

    public boolean isHasContactedStore() {
        return hasContactedStore;
    }

}
