/*
 * Holds one saved product as a local favorite, either built from a Product through newFavorite or
 * filled from a database row through toFavorite. The two nested enums map the integer codes stored
 * with each row to sync and alert states, and both fall back to a default for codes they do not
 * know. Equality and hashing depend only on the product id, so collections treat two favorites of
 * the same product as one.
 */
package com.dallevio.model;

import android.database.Cursor;

public class Favorite {
    private int id;
    private String label;
    private String imgURL;
    private String priceOf;
    private String priceCurrencySymbol;
    private Long prodId;
    private int priceTarget;
    private int totalOffers;
    private long syncDate;
    private SyncFlag syncFlag;
    private AlertStatus statusAlert;
    private int order;

    /**
     * Copies name, thumbnail, id, total offers and category from the product. Price fields are set
     * only when the product has a priceOf or a priceTo, with priceOf preferred; otherwise
     * currency, priceOf and priceTarget keep their defaults of null, null and 0.
     */
    public static Favorite newFavorite(Product p) {
        Favorite f = new Favorite();
        f.setLabel(p.getName());
        f.setImgURL(p.getThumbnail());
        f.setProdId(p.getId());
        if (p.getPriceOf() != null || p.getPriceTo() != null) {
            Price price;
            if (p.getPriceOf() != null) {
                price = p.getPriceOf();
            } else {
                price = p.getPriceTo();
            }

            f.setPriceCurrencySymbol(price.getCurrencySymbol());
            double aPrice = price.getDoubleValue();
            f.setPriceOf(price.getValue());
            // The target is 95% of the price, rounded to the nearest whole unit: 200.0 gives 190,
            // and 99.99 gives round(94.9905) = 95.
            f.setPriceTarget((int) Math.round(aPrice * 0.95));
        }
        f.setTotalOffers(p.getTotalOffers());
        f.setProdId(p.getId());
        f.setCategoryName(p.getCategoryName());
        return f;
    }

    public enum AlertStatus {
        ACTIVE(1),
        INACTIVE(0);

        private int status;

        AlertStatus(int status) {
            this.status = status;
        }

        /**
         * Linear lookup by stored code; any code other than 0 or 1, for example 5, maps to ACTIVE.
         */
        public static AlertStatus getAlertStatusById(int status) {
            for (AlertStatus alertStatus : AlertStatus.values()) {
                if (status == alertStatus.status) {
                    return alertStatus;
                }
            }
            return ACTIVE;
        }

        public final int getStatus() {
            return status;
        }
    }

    public enum SyncFlag {
        SYNCHRONIZED(1),
        TO_SYNC(2),
        TO_DELETE(3),
        TO_UPDATE(4);

        private int status;

        SyncFlag(int status) {
            this.status = status;
        }

        /**
         * Any code outside 1 to 4, for example 0, maps to TO_SYNC.
         */
        public static SyncFlag getFlagByStatus(int status) {
            for (SyncFlag syncFlag : SyncFlag.values()) {
                if (status == syncFlag.getStatus()) {
                    return syncFlag;
                }
            }
            return TO_SYNC;
        }

        public final int getStatus() {
            return status;
        }

        /**
         * Renders the numeric code, so TO_DELETE prints as "3" rather than its name.
         */
        @Override
        public final String toString() {
            return String.valueOf(getStatus());
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    /**
     * An unset id reads as 0, so callers never get null here.
     */
    public Long getProdId() {
        return prodId == null ? 0 : prodId;
    }

    public void setProdId(Long prodId) {
        this.prodId = prodId;
    }

    public String getPriceOf() {
        return priceOf;
    }

    public void setPriceOf(String priceOf) {
        this.priceOf = priceOf;
    }

    /**
     * Writes the same field as setStatusAlert.
     */
    public void setAlertStatus(AlertStatus aBoolean) {
        statusAlert = aBoolean;
    }

    /**
     * A status that was never set reads as ACTIVE.
     */
    public AlertStatus getStatusAlert() {
        return statusAlert == null ? AlertStatus.ACTIVE : statusAlert;
    }


    public int getPriceTarget() {
        return priceTarget;
    }

    public void setPriceTarget(int priceTarget) {
        this.priceTarget = priceTarget;
    }

    public int getTotalOffers() {
        return totalOffers;
    }

    public void setTotalOffers(int totalOffers) {
        this.totalOffers = totalOffers;
    }

    public SyncFlag getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(SyncFlag syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public String getPriceCurrencySymbol() {
        return priceCurrencySymbol;
    }

    public void setPriceCurrencySymbol(String priceCurrencySymbol) {
        this.priceCurrencySymbol = priceCurrencySymbol;
    }

    public void setStatusAlert(AlertStatus statusAlert) {
        this.statusAlert = statusAlert;
    }


    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public boolean equals(Object obj) {
        // Two favorites are equal when their product ids match; because getProdId turns null into
        // 0, favorites without a product id are equal to each other.
        return obj != null && obj instanceof Favorite && ((Favorite) obj).getProdId() != null && getProdId() != null && ((Favorite) obj).getProdId().equals(getProdId());
    }

    @Override
    public int hashCode() {
        // Uses the same product id as equals, offset by 125, so equal favorites hash alike.
        return (getProdId() != null ? getProdId().hashCode() : 0) + 125;
    }

    /**
     * Fills this instance from the cursor's current row and returns it for chaining. Each column
     * is read only when the cursor has it, so a projection without price_target, for example,
     * leaves that field unchanged. Category, currency and total offers are never read here.
     */
    public Favorite toFavorite(Cursor cursor) {
        if (cursor == null || !cursor.isClosed()) {
            assert cursor != null;
            if (isNotNullColumnIndex(cursor, "product_id")) {
                setProdId(cursor.getLong(cursor.getColumnIndex("product_id")));
            }
            if (isNotNullColumnIndex(cursor, "_id")) {
                setId(cursor.getInt(cursor.getColumnIndex("_id")));
            }
            if (isNotNullColumnIndex(cursor, "product_name")) {
                setLabel(cursor.getString(cursor.getColumnIndex("product_name")));
            }
            if (isNotNullColumnIndex(cursor, "product_url_img")) {
                setImgURL(cursor.getString(cursor.getColumnIndex("product_url_img")));
            }
            if (isNotNullColumnIndex(cursor, "is_synchronized")) {
                // The stored code is decoded through SyncFlag, so unknown codes become TO_SYNC.
                setSyncFlag(SyncFlag.getFlagByStatus(cursor.getInt(cursor.getColumnIndex("is_synchronized"))));
            }
            if (isNotNullColumnIndex(cursor, "sync_date")) {
                setSyncDate(cursor.getLong(cursor.getColumnIndex("sync_date")));
            }
            if (isNotNullColumnIndex(cursor, "price_min")) {
                setPriceOf(cursor.getString(cursor.getColumnIndex("price_min")));
            }
            if (isNotNullColumnIndex(cursor, "alert_status")) {
                setAlertStatus(AlertStatus.getAlertStatusById(cursor.getInt(cursor.getColumnIndex("alert_status"))));
            }
            if (isNotNullColumnIndex(cursor, "price_target")) {
                setPriceTarget(cursor.getInt(cursor.getColumnIndex("price_target")));
            }
            if (isNotNullColumnIndex(cursor, "list_order")) {
                setOrder(cursor.getInt(cursor.getColumnIndex("list_order")));
            }
        }
        return this;
    }

    /**
     * Checks only that the column exists in the cursor (index not -1); it does not test whether
     * the row's value is SQL NULL.
     */
    private boolean isNotNullColumnIndex(Cursor cursor, String columnName) {
        return (cursor.getColumnIndex(columnName) != -1);
    }
}
