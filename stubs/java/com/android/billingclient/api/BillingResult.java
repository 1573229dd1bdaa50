// Stand-in for com.android.billingclient.api (Google Play Billing 3.x, as the app calls it, Purchase.getSku() included):
// no served version has that API and Google Play is not reachable here. It answers unpaid: no purchase succeeds.
package com.android.billingclient.api;

/** A response code with a debug message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
