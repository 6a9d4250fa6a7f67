package com.huawei.hms.iap.entity;

import java.util.List;

/** Stand-in for Huawei HMS's product query (HMS is not served by any registry). */
public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
