// Stand-in for com.android.billingclient.api (Google Play Billing 3.x, as the app calls it, Purchase.getSku() included):
// no served version has that API and Google Play is not reachable here. It answers unpaid: no purchase succeeds.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
