// Stand-in for Google Analytics (see GoogleAnalytics): an ecommerce product.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

public class Product {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("name", name);
        return this;
    }

    public Product setCategory(String category) {
        fields.put("category", category);
        return this;
    }

    public Product setBrand(String brand) {
        fields.put("brand", brand);
        return this;
    }

    public Product setVariant(String variant) {
        fields.put("variant", variant);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("price", price);
        return this;
    }

    public Product setQuantity(int quantity) {
        fields.put("quantity", quantity);
        return this;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
