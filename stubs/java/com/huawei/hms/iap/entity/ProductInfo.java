package com.huawei.hms.iap.entity;

/** Stand-in for Huawei HMS's product record (HMS is not served by any registry). */
public class ProductInfo {
    private String productId;
    private String price;
    private String currency;
    private String subGroupTitle;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSubGroupTitle() {
        return subGroupTitle;
    }
}
