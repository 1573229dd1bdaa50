/*
 * Runs a screen that lists credit packages and sells them through Google Play Billing, while
 * CreditsPackagesController handles the view and the server checks. On start it loads user
 * details, waits a second, loads the balance and then starts the controller. The controller
 * answers with product ids, which open a billing connection; the fragment then queries product
 * details and the purchases the account already holds. Each purchase is kept in mPurchase under
 * its order id until a listener callback with that id consumes or acknowledges it and drops it
 * from the map. The coroutine scope runs on the main thread, and onStop cancels its children.
 */
package com.fenletec.bridge.screens.main.creditspackages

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
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.main.MainActivity
import com.fenletec.bridge.screens.main.main.UserDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class CreditsPackagesFragment : BaseFragment(), PurchasesUpdatedListener, BillingClientStateListener,
    CreditsPackagesController.Listener {

	/**
	 * Set in onCreateView from the composition root, so any use before the view is created throws.
	 */
	internal lateinit var mCreditsPackagesController: CreditsPackagesController
	/**
	 * Purchases awaiting the controller's verdict, keyed by order id; a new empty map is made each
	 * time a billing client is built, so entries from an earlier client are discarded.
	 */
	internal var mPurchase: MutableMap<String,Purchase>? = null
	/**
	 * Kept so onBillingSetupFinished can query these ids once the connection is ready.
	 */
	private var mProductsNamesFromServer: List<String>? = null

	private lateinit var mBillingClient: BillingClient
	/**
	 * Filled only by a successful, non-empty details query; startBuyingProduct searches it, so a
	 * buy request made before then does nothing.
	 */
	private var mSkuList: ArrayList<SkuDetails>? = null

	/**
	 * Main.immediate runs a launched block at once when already on the main thread; cancelChildren
	 * in onStop leaves the scope itself usable for the next onStart.
	 */
	val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

	private val mUserDetailsViewModel: UserDetailsViewModel by activityViewModels()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		mCreditsPackagesController = compositionRoot.creditsPackagesController

		val viewMvc = compositionRoot.viewMvcFactory.getCreditsPackagesViewMvc(container)

		mCreditsPackagesController.bindView(viewMvc)

		return viewMvc.rootView
	}

	override fun onStart() {
		super.onStart()

		// Registered before the fetches start, so controller callbacks that arrive during them
		// reach this fragment.
		mCreditsPackagesController.registerListener(this)
		// The user-details fetch is launched as its own job and not awaited; only the one-second
		// pause is joined, so the balance request and the controller start come at least that long
		// after it.
		mCoroutineScope.launch {
			fetchUserDetailsFromReposetory(false)
			doPause(1000).join()
			fetchUserBalance(true)
			mCreditsPackagesController.onStart()
		}
	}

	override fun onStop() {
		// Unregistering first stops callbacks into a stopped fragment; cancelling the children
		// then halts any fetch or pause still running.
		mCreditsPackagesController.unregisterListener(this)
		mCreditsPackagesController.onStop()
		mCoroutineScope.coroutineContext.cancelChildren()
		super.onStop()
	}

	/**
	 * The ids are stored before the connection starts because they are read only after setup
	 * succeeds.
	 */
	override fun onCreditsPackagesFromServerReceived(list: List<String>) {
		mProductsNamesFromServer = list
		startBilling(list)
	}

	override fun buyCredits(creditsPackageId: String) {
		startBuyingProduct(creditsPackageId)
	}

	/**
	 * Consuming the purchase lets the same package be bought again; the entry is then removed from
	 * the map.
	 */
	override fun purchaseOk(orderId: String) {
		val purchase = mPurchase?.get(orderId)
		if (purchase != null) {
			handleConsumablePurchasesAsync(purchase)
			mPurchase?.remove(orderId)
		}
	}

	/**
	 * Handled the same way as purchaseOk: the purchase is consumed and removed from the map.
	 */
	override fun hackingError(orderId: String) {
		val purchase = mPurchase?.get(orderId)
		if (purchase != null) {
			handleConsumablePurchasesAsync(purchase)
			mPurchase?.remove(purchase.orderId)
		}
	}

	/**
	 * Non-consumable purchases are acknowledged rather than consumed, so Play keeps them as owned.
	 */
	override fun purchaseOkNonConsumable(orderId: String) {
		val purchase = mPurchase?.get(orderId)
		if (purchase != null) {
			acknowledgePurchasesAsync(purchase)
			mPurchase?.remove(purchase.orderId)
		}
	}

	private fun startBilling(creditsPackagesIds: List<String>) {
		instantiateAndConnectToPlayBillingService()
	}

	/**
	 * Returns a job that finishes after del milliseconds; a caller joins it to wait.
	 */
	private fun doPause(del: Long) : Job = mCoroutineScope.launch {
		delay(del)
	}

	/**
	 * Shows progress, waits for the view model's deferred result and binds it. Network errors go
	 * to the controller, other runtime errors are only printed, and the finally block hides
	 * progress on every path.
	 */
	private fun fetchUserDetailsFromReposetory(isNewRequest: Boolean): Job  = mCoroutineScope.launch {
		try {
			mCreditsPackagesController.showProgressIndication()
			val userDetailsDeferred = mUserDetailsViewModel.fetchUserDetailsAsync(isNewRequest)
			userDetailsDeferred.join()
			val userDetails = userDetailsDeferred.await()
			mCreditsPackagesController.bindUserDetails(userDetails)

		} catch (e: NetworkRequestException) {
			mCreditsPackagesController.handlerUserDetailsExceptions(e)
		} catch (e: RuntimeException) {
			e.printStackTrace()
		} finally {
			mCreditsPackagesController.hideProgressIndication()
		}
	}

	override fun fetchUserBalance(isNewRequest: Boolean) {
		getUserBalanceEntity(isNewRequest)
	}

	override fun fetchUserDetails() {
		fetchUserDetailsFromReposetory(false)
	}

	/**
	 * Follows the same pattern as the user-details fetch, but binds the balance and sends network
	 * errors to the balance error handler.
	 */
	private fun getUserBalanceEntity(isNewRequest: Boolean): Job = mCoroutineScope.launch {
		try {
			mCreditsPackagesController.showProgressIndication()
			val fetchDeferredUserBalance = mUserDetailsViewModel.fetchUserBalanceAsync(isNewRequest)
			fetchDeferredUserBalance.join()
			mCreditsPackagesController.bindUserBalanceEntity(fetchDeferredUserBalance.await())
		} catch (e: NetworkRequestException) {
			mCreditsPackagesController.handlerUserBalanceError(e)
		} catch (e: RuntimeException) {
			e.printStackTrace()
		} finally {
			mCreditsPackagesController.hideProgressIndication()
		}
	}

	/**
	 * Does nothing while the fragment has no context. Pending purchases are enabled, so purchases
	 * can arrive in the PENDING state, which processPurchase handles.
	 */
	private fun instantiateAndConnectToPlayBillingService() {
		context?.let {
			mPurchase = mutableMapOf()
			mBillingClient = BillingClient.newBuilder(it)
				.enablePendingPurchases() // required or app will crash
				.setListener(this@CreditsPackagesFragment)
				.build()
			connectToPlayBillingService()
		}
	}

	/**
	 * Returns true when it started a connection and false when the client was already ready; the
	 * outcome of setup arrives in onBillingSetupFinished.
	 */
	private fun connectToPlayBillingService(): Boolean {
		if (!mBillingClient.isReady()) {
			mBillingClient.startConnection(this)
			return true
		}
		return false
	}

	/**
	 * OK with a list goes to processPurchase, a cancel shows a toast on the main scope, and a
	 * dropped service triggers a reconnect; any other code is ignored.
	 */
	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			processPurchase(purchases)
		} else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
			mCoroutineScope.launch {
				mCreditsPackagesController.showToastMessage("User canceled")
			}
		} else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
			connectToPlayBillingService()
		}
	}

	override fun onBillingServiceDisconnected() {
		mBillingClient.startConnection(this)
	}

	/**
	 * Products load only after a successful setup, and only if the controller has already supplied
	 * the ids.
	 */
	override fun onBillingSetupFinished(billingResult: BillingResult) {
		if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
			mProductsNamesFromServer?.let {
				loadProducts(it)
			}
		}
	}

	/**
	 * Runs on Default in a scope of its own, so onStop's cancellation does not reach it, and
	 * toasts are sent back through the main scope. Each order id is stored unless it is already
	 * present. PENDING purchases only show a toast, PURCHASED ones that are not yet acknowledged
	 * go on to verification, and acknowledged ones are skipped.
	 */
	private fun processPurchase(purchasesResult: List<Purchase>) = CoroutineScope(Job() + Dispatchers.Default).launch {
		for (purchase in purchasesResult) {
			if (mPurchase?.containsKey(purchase.orderId) == false) {
				mPurchase?.put(purchase.orderId, purchase)
			}
			when (purchase.purchaseState) {
				Purchase.PurchaseState.PENDING -> {
					mCoroutineScope.launch {
						mCreditsPackagesController.showToastMessage("Payment Pending need to wait for a while")
					}
				}
				Purchase.PurchaseState.PURCHASED -> {
					if (!purchase.isAcknowledged) {
						handlePurchase(purchase)
					}
				}
			}
		}
	}

	/**
	 * The purchase stays in mPurchase, where the order-id callbacks look it up after verification.
	 */
	internal fun handlePurchase(purchase: Purchase) {
		mCreditsPackagesController.verifyPurchaseSuspend(purchase)
	}

	private fun handleConsumablePurchasesAsync(purchase: Purchase) {
		val consumeParams = ConsumeParams.newBuilder()
			.setPurchaseToken(purchase.purchaseToken)
			.build()
		mBillingClient.consumeAsync(consumeParams) { _, _ ->

		}
	}

	/**
	 * Already acknowledged purchases are skipped, and the acknowledgement callback does nothing
	 * with the result.
	 */
	private fun acknowledgePurchasesAsync(purchase: Purchase) {
		if (!purchase.isAcknowledged) {
			val acknowledgePurchaseParams =  AcknowledgePurchaseParams.newBuilder()
				.setPurchaseToken(purchase.purchaseToken)
				.build()
			mBillingClient.acknowledgePurchase(acknowledgePurchaseParams) {  }
		}
	}

	/**
	 * Product details are queried first, then the purchases the account already holds are run
	 * through processPurchase as well.
	 */
	private fun loadProducts(products: List<String>) {
		val params = SkuDetailsParams.newBuilder()

		querySkuDetailsAsync(BillingClient.SkuType.INAPP, products)

		queryPurchasesAsync()
	}

	/**
	 * Only a successful, non-empty reply replaces mSkuList and is bound to the controller; a
	 * failed or empty reply leaves the previous list in place.
	 */
	private fun querySkuDetailsAsync(@BillingClient.SkuType skuType: String, skuList: List<String>) {
		val skuListRequest = mutableListOf<SkuDetails>()
		val params = SkuDetailsParams.newBuilder()
			.setSkusList(skuList)
			.setType(skuType)
			.build()
		mBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
			if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList!=null && skuDetailsList.isNotEmpty()){
				for (skuDetails in skuDetailsList) {
					skuListRequest.add(skuDetails)
				}
				mSkuList = ArrayList()
				mSkuList?.addAll(skuListRequest)
				mSkuList?.let {
					mCreditsPackagesController.bindCreditsPackagesSku(it)
				}
			}
		}
	}

	fun queryPurchasesAsync() {
		val purchasesResult = mutableListOf<Purchase>()
		// This call is synchronous. A null purchase list leaves the result empty, and
		// processPurchase then does nothing.
		val result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
		result.purchasesList?.let { purchasesResult.addAll(it) }
		processPurchase(purchasesResult)
	}

	private fun startBuyingProduct(pakageId: String) {
		// Each product id is read from the raw JSON of its SkuDetails. For an id such as
		// "credits_10", the first entry whose productId matches is launched, and an unknown id
		// launches nothing. The host must be MainActivity or the cast throws; the response code is
		// discarded, and the outcome arrives in onPurchasesUpdated.
		mSkuList?.firstOrNull { JSONObject(it.originalJson).getString("productId") == pakageId }?.let { productInfo ->
			val billingFlowParams = BillingFlowParams.newBuilder()
				.setSkuDetails(productInfo)
				.build()
			mBillingClient.launchBillingFlow((activity as MainActivity), billingFlowParams).responseCode
		}
	}
}
