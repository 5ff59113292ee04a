/*
 * Represents one offer with its prices, seller, product, variations, images, shipping options and
 * cart quantity, exposing its link through Linkable and travelling between Android components as a
 * Parcelable. Helper getters reach into the seller, price and selection lists and return fallback
 * values when those pieces are missing. Identity rests on id alone, which equals and hashCode
 * share, and writeToParcel and the Parcel constructor must keep one field order.
 */
package com.dallevio.model;

import android.os.Parcelable;

import com.dallevio.model.cpa.OfferDetails;
import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.model.cpa.Variation;

import java.util.List;

public class Offer implements Parcelable, Linkable {

    /**
     * Boxed so it can be unset; the Parcel code uses writeValue and readValue, which keep null
     * apart from false.
     */
    private Boolean newSku;
    private String name;
    private Price price;
    private String thumbnail;
    private String link;
    private String deepLink;
    private Seller seller;
    private long id;
    private Product pu;
    private Discount discount;
    private String sku;
    private Price oldPrice;
    private Price priceCash;
    private Promotion promotion;
    private int categoryId;
    private List<Variation> variations;
    private OfferDetails details;
    private int quantityInStock;

    /**
     * setQuantityInCart raises 0 to 1, but the field itself starts at 0 and the Parcel constructor
     * restores whatever number was written.
     */
    private int quantityInCart;
    private String linkOcbCheckout;
    /**
     * This is the model class com.dallevio.model.Parcel, not android.os.Parcel. For that
     * reason the Android type is fully qualified throughout this file.
     */
    private Parcel parcel;
    private String variationsTitle;
    private List<Image> images;
    private List<ShippingItem> shipping;
    private String categoryName;
    private List<Action> actions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getLink() {
        return link;
    }

    public String getDeeplink() {
        return deepLink;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    /**
     * Null when no seller is set.
     */
    public String getSellerThumbnail() {
        return seller == null ? null : seller.getThumbnail();
    }

    public int getSellerEbitRating() {
        // Returns the star value of the seller's rating, or -1 when the seller or its rating is
        // missing.
        return this.seller != null
                && this.seller.getEbitRating() != null
                ? this.seller.getEbitRating().getStar() : -1;
    }

    public long getSellerId() {
        // Returns 0 when no seller is set.
        return seller == null ? 0 : seller.getId();
    }

    public int getSellerEbitStamp() {
        // Returns the rating's id, or 0 when seller or rating is missing; unlike
        // getSellerEbitRating the fallback here is 0, not -1.
        return seller != null && seller.getEbitRating() != null ? seller.getEbitRating().getId() : 0;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public Parcel getParcel() {
        return parcel;
    }

    public String getFormattedCentsPrice() {
        // Delegates to Price.getDecimalDigits, which puts the separator before the digits, e.g.
        // "," and "50" give ",50"; a null price throws NullPointerException, as it does in
        // getFormattedValuePrice.
        return price.getDecimalDigits();
    }

    public String getFormattedValuePrice() {
        return price.getFormattedValue();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public Discount getDiscount() {
        return discount;
    }

    public Price getOldPrice() {
        return oldPrice;
    }

    public Product getPu() {
        return pu;
    }

    public List<ShippingItem> getShipping() {
        return shipping;
    }

    public ShippingItem getSelectedShipping() {
        // Scans in list order and returns the first item flagged selected; null when shipping is
        // null, empty or has nothing selected.
        if (shipping != null) {
            for (ShippingItem shippingItem : shipping) {
                if (shippingItem.isSelected()) {
                    return shippingItem;
                }
            }
        }
        return null;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getQuantityInCart() {
        return quantityInCart;
    }

    public void setQuantityInCart(int quantityInCart) {
        // 0 is raised to 1, so setQuantityInCart(0) stores 1 and setQuantityInCart(3) stores 3;
        // negative values pass through unchanged.
        if (quantityInCart == 0) {
            quantityInCart = 1;
        }
        this.quantityInCart = quantityInCart;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same mix
        // Long.hashCode uses; id 5 gives 5, and it stays consistent with equals, which compares
        // only id.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Offers are equal when they share exact class and id, whatever their name, price or other
        // fields; a subclass instance never equals a plain Offer.
        return this == o || o != null && getClass() == o.getClass() && id == ((Offer) o).id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<Variation> getVariations() {
        return variations;
    }

    public String getLabelSelectedVariation() {
        // Returns the label of the first selected variation, or an empty string when variations is
        // null or none is selected.
        if (variations != null) {
            for (Variation variation : variations) {
                if (variation.isSelected()) {
                    return variation.getLabel();
                }
            }
        }
        return "";
    }

    public OfferDetails getDetails() {
        return details;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getVariationsTitle() {
        return variationsTitle;
    }

    public void setNewSku(Boolean newSku) {
        this.newSku = newSku;
    }

    public Boolean getNewSku() {
        return newSku;
    }

    public int getQuantityInStock() {
        return quantityInStock;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Price getPriceCash() {
        return priceCash;
    }

    public String getLinkOcbCheckout() {
        return linkOcbCheckout;
    }

    public void setLinkOcbCheckout(String linkOcbCheckout) {
        this.linkOcbCheckout = linkOcbCheckout;
    }

    public List<Action> getActions() {
        return actions;
    }

    public Offer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Write order is the wire format the Parcel constructor reads back field by field, so any
        // change must be made in both places the same way.
        dest.writeString(this.name);
        dest.writeParcelable(this.price, flags);
        dest.writeString(this.thumbnail);
        dest.writeParcelable(this.parcel, flags);
        dest.writeString(this.link);
        dest.writeString(this.deepLink);
        dest.writeParcelable(this.seller, flags);
        dest.writeLong(this.id);
        dest.writeParcelable(this.promotion, flags);
        dest.writeParcelable(this.discount, flags);
        dest.writeParcelable(this.oldPrice, flags);
        dest.writeParcelable(this.pu, flags);
        dest.writeInt(this.categoryId);
        dest.writeTypedList(this.variations);
        dest.writeParcelable(this.details, flags);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.shipping);
        dest.writeString(this.sku);
        dest.writeInt(this.quantityInCart);
        dest.writeString(this.variationsTitle);
        // writeValue keeps a null newSku distinct from false.
        dest.writeValue(this.newSku);
        dest.writeInt(this.quantityInStock);
        dest.writeParcelable(this.priceCash, flags);
        dest.writeString(this.categoryName);
        dest.writeString(this.linkOcbCheckout);
        dest.writeTypedList(this.actions);
    }

    protected Offer(android.os.Parcel in) {
        this.name = in.readString();
        this.price = in.readParcelable(Price.class.getClassLoader());
        this.thumbnail = in.readString();
        // Reads this package's Parcel model through its class loader, not the Android Parcel type.
        this.parcel = in.readParcelable(Parcel.class.getClassLoader());
        this.link = in.readString();
        this.deepLink = in.readString();
        this.seller = in.readParcelable(Seller.class.getClassLoader());
        this.id = in.readLong();
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.discount = in.readParcelable(Discount.class.getClassLoader());
        this.oldPrice = in.readParcelable(Price.class.getClassLoader());
        this.pu = in.readParcelable(Product.class.getClassLoader());
        this.categoryId = in.readInt();
        // createTypedArrayList gives null where a null list was written, so variations, images,
        // shipping and actions can be null after restoring.
        this.variations = in.createTypedArrayList(Variation.CREATOR);
        this.details = in.readParcelable(OfferDetails.class.getClassLoader());
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.shipping = in.createTypedArrayList(ShippingItem.CREATOR);
        this.sku = in.readString();
        this.quantityInCart = in.readInt();
        this.variationsTitle = in.readString();
        this.newSku = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.quantityInStock = in.readInt();
        this.priceCash = in.readParcelable(Price.class.getClassLoader());
        this.categoryName = in.readString();
        this.linkOcbCheckout = in.readString();
        this.actions = in.createTypedArrayList(Action.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR; the framework uses it to rebuild an Offer or an
     * array of them from a Parcel.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(android.os.Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
