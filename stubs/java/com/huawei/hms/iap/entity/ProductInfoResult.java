package com.huawei.hms.iap.entity;

import java.util.List;

/** Stand-in for Huawei HMS's product query result (HMS is not served by any registry). */
public class ProductInfoResult {
    private List<ProductInfo> productInfoList;

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
