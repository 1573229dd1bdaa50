/*
 * Lists gifts, prices and sells them through Google Play Billing, and stores each purchase as a
 * local order before the controller verifies it. onStart waits 1.5 s and starts the controller,
 * whose onGiftsFetched builds a BillingClient and connects. A successful setup triggers two
 * queries: one for SKU details, which go back to the controller as GiftWithSkuDetails, and one for
 * owned purchases. Purchases from that query or from onPurchasesUpdated pass through
 * processPurchase, which saves orders, caches purchases in mPurchase by orderId and sends
 * unacknowledged ones to the controller for verification. The controller's verdict callbacks then
 * consume or acknowledge the cached purchase and remove it, so mGifts must be set before billing
 * setup finishes.
 */
package com.fenletec.bridge.screens.main.gifts

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.GiftWithSkuDetails
import com.fenletec.bridge.models.Gifts
import com.fenletec.bridge.models.entities.UserGiftsEntity
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.main.MainActivity
import com.fenletec.bridge.screens.main.main.UserDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GiftsFragment : BaseFragment(), GiftsController.Listener, PurchasesUpdatedListener, BillingClientStateListener {

    private lateinit var mGiftsController: GiftsController
    private lateinit var mGifts: Gifts
    /**
     * Recipient id read from the arguments and stamped on every saved order; it stays 0 when the
     * argument is absent.
     */
    private var mId: Int = 0
    private var mBillingClient: BillingClient? = null
    /**
     * Purchases waiting for a controller verdict, keyed by orderId; it is null until
     * onGiftsFetched and replaced by a fresh map on each billing setup.
     */
    private var mPurchase: MutableMap<String, Purchase>? = null
    /**
     * Main-thread scope whose children onStop cancels, while the scope itself stays usable so the
     * next onStart can launch again.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private val mUserViewModel: UserDetailsViewModel by activityViewModels()

    @Synchronized
    private fun setLadyId(id: Int) {
        mId = id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mGiftsController = compositionRoot.getGiftsController()
        val giftsViewMvc = compositionRoot.getViewMvcFactory().getGiftsViewMvc(container)
        mGiftsController.bindViewMvc(giftsViewMvc)
        return giftsViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mGiftsController.registerListener(this)
        // doPause starts a child job in this same scope, so join suspends here for 1500 ms; if the
        // fragment stops during that window, the controller never starts.
        mCoroutineScope.launch {
            setLadyId(arguments?.getInt(Constants.toClientId) ?: 0)
            this@GiftsFragment.doPause(1500).join()
            mGiftsController.onStart()
        }
    }

    override fun onStop() {
        mGiftsController.onStop()
        mGiftsController.unregisterListener(this)
        // Cancels the pending pause, order saves, verification lookups and status updates that are
        // still running.
        mCoroutineScope.coroutineContext.cancelChildren()
        super.onStop()
    }

    /**
     * Each call builds a new BillingClient and resets mPurchase, discarding purchases that still
     * await a verdict.
     */
    override fun onGiftsFetched(gifts: Gifts) {
        mGifts = gifts
        instantiateAndConnectToPlayBillingService()
    }

    override fun onBuyButtonGiftClicked(gift: GiftWithSkuDetails) {
        startBuyingProduct(gift)
    }

    private fun instantiateAndConnectToPlayBillingService() {
       // A detached fragment has no context, so nothing is created or connected.
       context?.let {
           mPurchase = mutableMapOf()
           mBillingClient = BillingClient.newBuilder(it)
               .enablePendingPurchases()
               .setListener(this@GiftsFragment)
               .build()
           connectToPlayBillingService()
       }?: return
    }

    private fun connectToPlayBillingService(): Boolean {
        // A connection is requested only when a client exists and is not ready yet; true means
        // startConnection was called.
        if (mBillingClient != null && mBillingClient?.isReady == false) {
            mBillingClient?.startConnection(this)
            return true;
        }
        return false;
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other setup result loads no products, so the gift list never receives prices.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            loadProducts()
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // OK with a null list is ignored, and error codes other than USER_CANCELED are silent.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchase(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            mGiftsController.showToastMessage("User canceled")
        }
    }

    private fun loadProducts() {
        val productList: MutableList<String> = mutableListOf()
        SkuDetailsParams.newBuilder()
        // Collects the Play id of every gift, so three gifts yield a three-id query.
        mGifts.gifts.forEach { gift ->
            productList.add(gift.idPlayMarket)
        }
        querySkuDetailsAsync(BillingClient.SkuType.INAPP, productList)
        queryPurchasesAsync()
    }

    fun queryPurchasesAsync() {
        val purchasesSet = mutableListOf<Purchase>()
        // queryPurchases answers synchronously from the client's cache; with no client the list
        // stays empty and processPurchase still runs on it.
        val result = mBillingClient?.queryPurchases(BillingClient.SkuType.INAPP)
        result?.purchasesList?.let { purchasesSet.addAll(it) }
        processPurchase(purchasesSet)
    }

    private fun querySkuDetailsAsync(
        @BillingClient.SkuType skuType: String, skuList: List<String>
    ) {
        val skuDetailsSet = mutableListOf<SkuDetails>()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()
        // Only an OK answer with a non-empty list binds anything; empty, null or failed answers
        // leave the controller without SKU data.
        mBillingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            when (val responseCode = billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (skuDetailsList.orEmpty().isEmpty()) {
                        return@querySkuDetailsAsync
                    } else {
                        val results = mutableListOf<GiftWithSkuDetails>()
                        skuDetailsList?.let { it -> skuDetailsSet.addAll(it) }

                        // Each returned SKU is matched to the last gift with the same
                        // idPlayMarket, and SKUs with no matching gift are dropped.
                        skuDetailsSet.forEach { sku ->
                            val gift = mGifts.gifts.findLast{ gift ->
                                sku.sku == gift.idPlayMarket
                            }
                            gift?.let {
                                results.add(GiftWithSkuDetails(it, sku))
                            }
                        }
                        mGiftsController.bindGiftsWithSkuDetails(results)
                    }
                }
            }
        }
    }

    private fun startBuyingProduct(gift: GiftWithSkuDetails) {

        // Gifts without SKU details do nothing; the result of the purchase flow arrives later
        // through onPurchasesUpdated.
        gift.skuDetails?.let {
            val billingParams = BillingFlowParams.newBuilder().setSkuDetails(it).build()
            // The host activity is cast to MainActivity, so any other host throws a
            // ClassCastException here.
            val responseCode = mBillingClient?.launchBillingFlow(activity as MainActivity, billingParams)?.responseCode
        }
    }

    // save new gift orders, then handle each purchase by its state
    private fun processPurchase(purchasesResult: List<Purchase>) = CoroutineScope(Job() + Dispatchers.Default).launch {
                // Waits for the orders to be written so that handlePurchase can find each orderId;
                // this loop runs on Dispatchers.Default in a scope that onStop does not cancel.
                saveNewGiftOrderToDb(purchasesResult).join()
                for (purchase in purchasesResult) {
                    // With a null map the check is not false, so nothing is cached, and a repeated
                    // orderId keeps the first Purchase stored.
                    if (mPurchase?.containsKey(purchase.orderId) == false) {
                        mPurchase?.put(purchase.orderId, purchase)
                    }
                    // Acknowledged purchases and states other than PURCHASED or PENDING are
                    // skipped.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            if (!purchase.isAcknowledged) {
                                handlePurchase(purchase)
                            }
                        }
                        Purchase.PurchaseState.PENDING -> {
                            mGiftsController.showToastMessage("Payment Pending need to wait for a while")
                        }
                    }
                }
    }

    /**
     * Reads the saved order and sends it for verification only when its toClientId is nonzero, so
     * an order saved while mId was 0 is never verified; lookup failures are only printed.
     */
    private fun handlePurchase(purchase: Purchase) {
        mCoroutineScope.launch {
            try {
                val giftEntity = mUserViewModel.fetchUserGiftAsync(purchase.orderId).await()
                if (giftEntity.toClientId != 0) {
                    mGiftsController.verifyPurchaseSuspend(purchase, giftEntity.toClientId)
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    // acknowledge a verified non-consumable purchase
    override fun purchaseOkNonConsumable(orderId: String) {
        // Acknowledges the purchase and drops it from the map; the order's stored status is not
        // changed.
        val purchase = mPurchase?.get(orderId)
        if (purchase != null) {
            acknowledgePurchasesAsync(purchase)
            mPurchase?.remove(purchase.orderId)
        }
    }

    /**
     * Consumes the purchase instead of acknowledging it and drops it from the map, leaving the
     * stored order status as it was.
     */
    override fun hackingError(orderId: String) {
        val purchase = mPurchase?.get(orderId)
        if (purchase != null) {
            handleConsumablePurchasesAsync(purchase)
            mPurchase?.remove(purchase.orderId)
        }
    }

    override fun onOrdersButtonClicked() {
        // Loads every saved order and shows them in the controller's dialog.
        mCoroutineScope.launch {
            val orders = mUserViewModel.fetchUserGiftsAsync().await()
            mGiftsController.showGiftsOrdersDialog(orders)
        }
    }

    override fun purchaseOk(orderId: String) {
        val purchase = mPurchase?.get(orderId)
        if (purchase != null) {
            // The status update runs in its own coroutine, so consumption below starts without
            // waiting for it.
            mCoroutineScope.launch {
                mUserViewModel.updateStatusOfGiftOrderInDb(purchase.orderId, "completed")
            }
            // Consuming lets Play sell the same gift again; the entry is then removed so a later
            // verdict for this orderId finds nothing.
            handleConsumablePurchasesAsync(purchase)
            mPurchase?.remove(orderId)

        }
    }

    /**
     * Returns the launched job so the caller can join it as a suspending pause.
     */
    private fun doPause(del: Long): Job {
        return mCoroutineScope.launch {
            delay(del)
        }
    }

    /**
     * Consumes by purchase token through the current client; nothing happens when there is no
     * client.
     */
    private fun handleConsumablePurchasesAsync(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        mBillingClient?.consumeAsync(consumeParams) { billingResult, _ ->
            @BillingClient.BillingResponseCode val responseCode = billingResult.responseCode
        }
    }

    private fun acknowledgePurchasesAsync(purchase: Purchase) {
        // Already acknowledged purchases are left alone, since Play rejects a second
        // acknowledgement.
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            mBillingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                @BillingClient.BillingResponseCode val responseCode = billingResult.responseCode
            }
        }
    }

    private fun saveNewGiftOrderToDb(purchases: List<Purchase>?) = mCoroutineScope.launch {
        // A null list saves nothing, and the launched job completes at once.
        if(purchases == null) return@launch
        for (purchase in purchases) {
            // Only SKUs that contain the gift prefix are stored; other in-app purchases are
            // skipped.
            if (purchase.sku.contains("com.fenletec.android.apps.bol.gift")) {
                // Each order starts as "pending" with id 0, the purchase time as text, the
                // orderId, the current mId and the SKU.
                val giftEntity = UserGiftsEntity(
                    0,
                    purchase.purchaseTime.toString(),
                    purchase.orderId,
                    mId,
                    purchase.sku,
                    "",
                    "pending"
                )
                // Joining each insert writes orders one at a time, in the order given.
                mUserViewModel.insertUserGift(giftEntity).join()
            }
        }
    }
    override fun onDestroy() {
        // The billing connection lives until the fragment is destroyed, not just stopped, so
        // purchase callbacks can still arrive after onStop.
        mBillingClient?.endConnection()
        super.onDestroy()
    }
}
