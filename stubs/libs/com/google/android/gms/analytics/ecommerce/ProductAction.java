// Stand-in for Google Analytics (see GoogleAnalytics): an ecommerce action such as a purchase.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductAction {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public ProductAction(String action) {
        fields.put("action", action);
    }

    public ProductAction setTransactionId(String id) {
        fields.put("transactionId", id);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("revenue", revenue);
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        fields.put("shipping", shipping);
        return this;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
