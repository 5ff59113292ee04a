/*
 * Holds one step: a numeric type and a name, finished and ready flags, and optional sections such
 * as Order, Contact, Seller, Addresses, CreditCards, a status history, shipping items, prices,
 * tracking and cancellation data. Most getters return fields as stored, but a few derive their
 * values. getCreatedAt defaults to 0, getCardType normalizes letter case, getAdditional resolves a
 * string resource and getSelectedShipping scans the shipping list. Only finished has a setter.
 * writeToParcel and the Parcel constructor mirror each other field by field, and CPAStepCreator
 * builds instances from a Parcel.
 */
package com.dallevio.model.cpa;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Login;
import com.dallevio.model.Price;
import com.dallevio.model.Seller;

import java.util.List;

public class CPAStep implements Parcelable {
    private int type;
    private String typeName;
    private boolean finished;
    private boolean ready;

    private Order order;
    private Contact contact;
    private Seller seller;
    private Addresses addresses;
    private CreditCards creditCards;
    private List<OrderStatus> statusHistory;
    private Login user;
    private List<ShippingItem> shipping;
    private Price total;
    private String sessionToken;

    private boolean showForm;
    private String protegeMsg;
    private String protegeLink;
    private boolean protegeAskHelp;

    private CancelationCause cancelationCause;
    private TrackingInfo trackingInfo;

    private String npsText;
    private String npsUrl;


    private String confirmMessage;
    private Long createdAt;

    private Price installmentValue;
    private int installmentNumber;
    private boolean additional;
    private String cardType;
    private String cardEndNumber;
    private Price promptPrice;
    private Price financingPrice;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isReady() {
        return ready;
    }

    public Order getOrder() {
        return order;
    }

    public Contact getContact() {
        return contact;
    }

    public Seller getSeller() {
        return seller;
    }

    public Addresses getAddresses() {
        return addresses;
    }

    public CreditCards getCreditCards() {
        return creditCards;
    }

    public List<OrderStatus> getStatusHistory() {
        return statusHistory;
    }

    public Login getUser() {
        return user;
    }

    public List<ShippingItem> getShipping() {
        return shipping;
    }

    /**
     * Scans shipping in list order and returns the first item flagged selected. Returns null when
     * no item is flagged.
     */
    public ShippingItem getSelectedShipping() {
        for (ShippingItem item : shipping) {
            if (item.isSelected())
                return item;
        }
        return null;
    }

    public Price getTotal() {
        return total;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isShowForm() {
        return showForm;
    }

    public String getProtegeMsg() {
        return protegeMsg;
    }

    public String getProtegeLink() {
        return protegeLink;
    }

    public boolean isProtegeAskHelp() {
        return protegeAskHelp;
    }

    public CancelationCause getCancelationCause() {
        return cancelationCause;
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public String getNpsText() {
        return npsText;
    }

    public String getNpsUrl() {
        return npsUrl;
    }

    /**
     * Unboxes createdAt and turns a missing value into 0, so callers get a primitive long without
     * a null check.
     */
    public long getCreatedAt() {
        return createdAt == null ? 0 : createdAt;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public Price getInstallmentValue() {
        return installmentValue;
    }

    public int getInstallmentNumber() {
        return installmentNumber;
    }

    /**
     * Picks one of two string resources by the additional flag. A Context is needed to resolve
     * whichever one is chosen.
     */
    public String getAdditional(Context context) {
        return additional ? context.getString(R.string.com_juros) : context.getString(R.string.sem_juros);
    }

    public boolean hasAdditional() {
        return additional;
    }

    public String getCardType() {
        // Keeps the first character as given and lower-cases the rest with the default locale, so
        // "GOLD" becomes "Gold". A null or empty cardType gives an empty string.
        return cardType != null && !cardType.isEmpty() ? cardType.substring(0, 1) + cardType.substring(1).toLowerCase() : "";
    }

    public String getCardEndNumber() {
        return cardEndNumber;
    }

    public Price getPromptPrice() {
        return promptPrice;
    }

    public Price getFinancingPrice() {
        return financingPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.typeName);
        // Booleans go out as single bytes, 1 or 0. The constructor turns any nonzero byte back
        // into true.
        dest.writeByte(finished ? (byte) 1 : (byte) 0);
        dest.writeByte(ready ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.order, flags);
        dest.writeParcelable(this.contact, flags);
        dest.writeParcelable(this.seller, flags);
        dest.writeParcelable(this.addresses, flags);
        dest.writeParcelable(this.creditCards, flags);
        // writeTypedList writes the elements without class names, so the constructor must read
        // them with the matching CREATOR through createTypedArrayList. A null list comes back as
        // null.
        dest.writeTypedList(this.statusHistory);
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.shipping);
        dest.writeParcelable(this.total, flags);
        dest.writeString(this.sessionToken);
        dest.writeByte(showForm ? (byte) 1 : (byte) 0);
        dest.writeString(this.protegeMsg);
        dest.writeString(this.protegeLink);
        dest.writeByte(protegeAskHelp ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.cancelationCause, flags);
        dest.writeParcelable(this.trackingInfo, flags);
        dest.writeString(this.npsText);
        dest.writeString(this.npsUrl);
        dest.writeString(this.confirmMessage);
        // writeValue keeps a null createdAt distinct from 0, while the primitive getter cannot
        // tell the two apart.
        dest.writeValue(this.createdAt);
        dest.writeParcelable(this.installmentValue, flags);
        dest.writeInt(this.installmentNumber);
        dest.writeByte(additional ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardType);
        dest.writeString(this.cardEndNumber);
        dest.writeParcelable(this.promptPrice, flags);
        dest.writeParcelable(this.financingPrice, flags);
    }

    public CPAStep() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A new field has to go
     * at the same position on both sides, or every value after it shifts.
     */
    protected CPAStep(Parcel in) {
        this.type = in.readInt();
        this.typeName = in.readString();
        this.finished = in.readByte() != 0;
        this.ready = in.readByte() != 0;
        this.order = in.readParcelable(Order.class.getClassLoader());
        this.contact = in.readParcelable(Contact.class.getClassLoader());
        this.seller = in.readParcelable(Seller.class.getClassLoader());
        this.addresses = in.readParcelable(Addresses.class.getClassLoader());
        this.creditCards = in.readParcelable(CreditCards.class.getClassLoader());
        this.statusHistory = in.createTypedArrayList(OrderStatus.CREATOR);
        this.user = in.readParcelable(Login.class.getClassLoader());
        this.shipping = in.createTypedArrayList(ShippingItem.CREATOR);
        this.total = in.readParcelable(Price.class.getClassLoader());
        this.sessionToken = in.readString();
        this.showForm = in.readByte() != 0;
        this.protegeMsg = in.readString();
        this.protegeLink = in.readString();
        this.protegeAskHelp = in.readByte() != 0;
        this.cancelationCause = in.readParcelable(CancelationCause.class.getClassLoader());
        this.trackingInfo = in.readParcelable(TrackingInfo.class.getClassLoader());
        this.npsText = in.readString();
        this.npsUrl = in.readString();
        this.confirmMessage = in.readString();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.installmentValue = in.readParcelable(Price.class.getClassLoader());
        this.installmentNumber = in.readInt();
        this.additional = in.readByte() != 0;
        this.cardType = in.readString();
        this.cardEndNumber = in.readString();
        this.promptPrice = in.readParcelable(Price.class.getClassLoader());
        this.financingPrice = in.readParcelable(Price.class.getClassLoader());
    }

    public static final Parcelable.Creator<CPAStep> CREATOR = new CPAStepCreator();
}
