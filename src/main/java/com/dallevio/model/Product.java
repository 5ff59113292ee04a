/*
 * Models a product listing with prices, review stats, offer and seller counts, category, images
 * and related objects, and serializes all of it to an Android Parcel. Most fields are filled by
 * the Parcel constructor or by setters, while the convenience constructor builds a minimal product
 * from one price. Several getters replace absent data with defaults: formatted prices fall back to
 * "0", images to an empty list and alert to a new Alert. The write method and the Parcel
 * constructor share one field order, and both must change together whenever a field is added.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable, Linkable {

    private long id;
    private String thumbnail;
    private String link;
    private String name;
    private Price priceOf;
    private Price priceTo;
    private Price oldPrice;
    private float averageReviews;

    private int totalReviews;

    private int totalOffers;
    private int totalSellers;

    private boolean sponsored;

    private List<Sorts> sorts;

    private int categoryId;

    private String categoryName;

    private List<Image> images;

    private Promotion promotion;

    private Discount discount;

    private Alert alert;

    private String priceHistoryUrl;

    private List<Action> actions;

    public Product() {

    }

    /**
     * Builds a simple product from a name, one price, a rating and a thumbnail. priceTo is set to
     * the same Price object as priceOf, so the range collapses to a single value held in one
     * shared instance. The int rating is widened into the float field.
     */
    public Product(final String name,
                   final Price priceOf,
                   final int averageReviews,
                   final String thumbnailUrl) {
        super();
        this.name = name;
        this.priceOf = priceOf;
        priceTo = priceOf;
        this.averageReviews = averageReviews;
        thumbnail = thumbnailUrl;
    }

    public int getTotalOffers() {
        return totalOffers;
    }

    public void setTotalOffers(final int totalOffers) {
        this.totalOffers = totalOffers;
    }

    public int getTotalSellers() {
        return totalSellers;
    }

    public void setTotalSellers(final int totalSellers) {
        this.totalSellers = totalSellers;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Satisfies Linkable with the stored link, which stays null until setLink or the Parcel
     * constructor assigns it.
     */
    @Override
    public String getLink() {
        return link;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Price getPriceOf() {
        return priceOf;
    }

    public Price getPriceTo() {
        return priceTo;
    }

    public float getAverageReviews() {
        return averageReviews;
    }

    /**
     * Returns the whole-number part as formatted by Price, or the literal "0" when priceOf is
     * null, so callers can bind it without a null check.
     */
    public String getFormattedPriceOf() {
        return priceOf != null ? priceOf.getIntegerPartFormatted() : "0";
    }

    public String getFormattedCentsPriceOf() {
        return priceOf.getDecimalDigits();
    }

    /**
     * Mirrors getFormattedPriceOf for the upper price, returning "0" when priceTo is null.
     */
    public String getFormattedPriceTo() {
        return priceTo != null ? priceTo.getIntegerPartFormatted() : "0";
    }

    public int getTotalReviews() {
        return totalReviews;
    }

    public List<Sorts> getSorts() {
        return sorts;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * When images is null, each call returns a new empty ArrayList, so items added to that list
     * are not kept by the product.
     */
    public List<Image> getImages() {
        return images != null ? images : new ArrayList<Image>();
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public Discount getDiscount() {
        return discount;
    }

    /**
     * A missing alert yields a new default Alert on every call. That object is never stored in the
     * field, so changes made to it are lost.
     */
    public Alert getAlert() {
        return alert != null ? alert : new Alert();
    }

    public String getPriceHistoryUrl() {
        return priceHistoryUrl;
    }

    public List<Action> getActions() {
        return actions;
    }

    public Price getOldPrice() {
        return oldPrice;
    }

    public void setPriceHistoryUrl(String priceHistoryUrl) {
        this.priceHistoryUrl = priceHistoryUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: id, three strings, three prices, rating and count fields, the sponsored
        // byte, sorts, category, images, promotion, discount, alert, history URL and actions. The
        // Parcel constructor below reads them back in this same sequence.
        dest.writeLong(this.id);
        dest.writeString(this.thumbnail);
        dest.writeString(this.link);
        dest.writeString(this.name);
        dest.writeParcelable(this.priceOf, flags);
        dest.writeParcelable(this.priceTo, flags);
        dest.writeParcelable(this.oldPrice, flags);
        dest.writeFloat(this.averageReviews);
        dest.writeInt(this.totalReviews);
        dest.writeInt(this.totalOffers);
        dest.writeInt(this.totalSellers);
        dest.writeByte(this.sponsored ? (byte) 1 : (byte) 0);
        // writeTypedList records a length, or a null marker, followed by each element.
        // createTypedArrayList with the matching CREATOR reverses this.
        dest.writeTypedList(this.sorts);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.promotion, flags);
        dest.writeParcelable(this.discount, flags);
        dest.writeParcelable(this.alert, flags);
        dest.writeString(priceHistoryUrl);
        dest.writeTypedList(this.actions);
    }

    protected Product(Parcel in) {
        this.id = in.readLong();
        this.thumbnail = in.readString();
        this.link = in.readString();
        this.name = in.readString();
        this.priceOf = in.readParcelable(Price.class.getClassLoader());
        this.priceTo = in.readParcelable(Price.class.getClassLoader());
        this.oldPrice = in.readParcelable(Price.class.getClassLoader());
        this.averageReviews = in.readFloat();
        this.totalReviews = in.readInt();
        this.totalOffers = in.readInt();
        this.totalSellers = in.readInt();
        this.sponsored = in.readByte() != 0;
        // Sorts.CREATOR must decode what Sorts wrote, and a null list written above is read back
        // as null, not as an empty list.
        this.sorts = in.createTypedArrayList(Sorts.CREATOR);
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.discount = in.readParcelable(Discount.class.getClassLoader());
        this.alert = in.readParcelable(Alert.class.getClassLoader());
        this.priceHistoryUrl = in.readString();
        this.actions = in.createTypedArrayList(Action.CREATOR);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
