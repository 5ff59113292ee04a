/*
 * Collects the buyer protection form as thirteen fields set one by one through setters, and is the
 * body type of protectInsert. Between screens it is flattened into a Parcel and rebuilt through
 * CREATOR. A Parcel is read back by position with no field names, so writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types. A new field has to
 * be added at the same place in both.
 */
package com.dallevio.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens a buyer protection ticket. purchaseDate is in epoch milliseconds. It travels in the
 * form's bundle to the screen that sends it.
 */
public class ProtegeTicketRequest implements Parcelable {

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
    /**
     * Primitive, so a form that never sets it reads as false.
     */
    private boolean hasContactedStore;
    private String storeProtocolNumber;
    private String storeReply;

    /**
     * Empty form; every string stays null and the numbers stay 0 until the setters run.
     */
    public ProtegeTicketRequest() {
    }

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

    /**
     * The only getter on this class; every other field can be set but not read back from outside.
     */
    public boolean isHasContactedStore() {
        return hasContactedStore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.cpf);
        dest.writeString(this.email);
        dest.writeString(this.storeName);
        dest.writeString(this.orderId);
        dest.writeString(this.paymentMethod);
        // purchaseDate is written as a long and orderValue below as a double. Reading either back
        // with another type would shift every later field.
        dest.writeLong(this.purchaseDate);
        dest.writeString(this.productName);
        dest.writeDouble(this.orderValue);
        // The flag is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.hasContactedStore ? (byte) 1 : (byte) 0);
        dest.writeString(this.storeProtocolNumber);
        dest.writeString(this.storeReply);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, and is called by CREATOR.
     */
    protected ProtegeTicketRequest(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.cpf = in.readString();
        this.email = in.readString();
        this.storeName = in.readString();
        this.orderId = in.readString();
        this.paymentMethod = in.readString();
        this.purchaseDate = in.readLong();
        this.productName = in.readString();
        this.orderValue = in.readDouble();
        // Any nonzero byte means true, so the 1 written for true comes back true and the 0 comes
        // back false.
        this.hasContactedStore = in.readByte() != 0;
        this.storeProtocolNumber = in.readString();
        this.storeReply = in.readString();
    }

    public static final Parcelable.Creator<ProtegeTicketRequest> CREATOR = new Parcelable.Creator<ProtegeTicketRequest>() {
        @Override
        public ProtegeTicketRequest createFromParcel(Parcel source) {
            return new ProtegeTicketRequest(source);
        }

        @Override
        public ProtegeTicketRequest[] newArray(int size) {
            return new ProtegeTicketRequest[size];
        }
    };
}
