package com.dallevio.model;

import java.util.Date;

/**
 * A product the user looked at: its price then, when, and when it was sent to the server (0 while
 * not synchronized). The id is the row id, null until saved.
 */
public class ProductView {

    private Long id;
    private long productId;
    private double price;
    private Date date;
    private long syncDate;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }
}
