// Stand-in for com.android.billingclient.api (Google Play Billing 3.x, as the app calls it, Purchase.getSku() included):
// no served version has that API and Google Play is not reachable here. It answers unpaid: no purchase succeeds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store as seen from one client. Its state is two lists that start empty and that no app code writes:
 * {@link #skuDetails}, the products the store knows, and {@link #purchases}, the purchases owned on this
 * device. A billing flow ends unpaid (USER_CANCELED) unless a purchase of that product is already owned, so
 * only code outside the app (tests) can make a purchase paid, by adding it to {@link #purchases}.
 * Answers arrive on the main thread, like the real library's.
 */
public class BillingClient {
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** The products the store knows (empty: the store sells nothing here). */
    public static final List<SkuDetails> skuDetails = new CopyOnWriteArrayList<>();

    /** The purchases owned on this device (empty: nothing is paid). */
    public static final List<Purchase> purchases = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : skuDetails) {
            if (params.getSkusList().contains(details.getSku())
                    && (details.getType().isEmpty() || details.getType().equals(params.getSkuType()))) {
                found.add(details);
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        Purchase owned = find(params.getSkuDetails().getSku());
        if (owned != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(owned)));
        } else {
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase owned = findByToken(params.getPurchaseToken());
        if (owned != null) purchases.remove(owned);
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase owned = findByToken(params.getPurchaseToken());
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        if (ready && owned != null) {
            try {
                JSONObject json = new JSONObject(owned.getOriginalJson()).put("acknowledged", true);
                purchases.set(purchases.indexOf(owned), new Purchase(json.toString(), owned.getSignature()));
            } catch (JSONException e) {
                code = BillingResponseCode.ERROR;
            }
        }
        int answer = code;
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(answer)));
    }

    private static Purchase find(String sku) {
        for (Purchase purchase : purchases) if (purchase.getSku().equals(sku)) return purchase;
        return null;
    }

    private static Purchase findByToken(String token) {
        for (Purchase purchase : purchases) if (purchase.getPurchaseToken().equals(token)) return purchase;
        return null;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }
}
