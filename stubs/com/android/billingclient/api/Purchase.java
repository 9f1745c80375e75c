// Stand-in for Google Play Billing's purchase record.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Map;

public class Purchase {
    private final String originalJson;

    Purchase(String sku, String purchaseToken) {
        // Play Billing builds Purchase from signed JSON; this stub holds only productId and
        // purchaseToken.
        originalJson = new JSONObject(Map.of("productId", sku, "purchaseToken", purchaseToken)).toString();
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
