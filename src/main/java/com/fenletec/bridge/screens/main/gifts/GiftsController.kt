/*
 * Drives the gifts screen. On start it fetches gift categories and gifts at the same time on a
 * main-thread scope, passes the fetched gifts to its listeners and keeps the categories for
 * labelling gifts later. User actions come in from the view and the dialogs event bus. A confirmed
 * delivery-terms dialog becomes a buy request to listeners, and purchases handed in from outside
 * are checked through VerifyGiftPurchase, whose result message decides which listener callback
 * fires. Any use case that reports NOT_LOGIN_ERROR causes a local "main_logout" broadcast, and
 * onStop unregisters both listeners and cancels pending coroutines.
 */
package com.fenletec.bridge.screens.main.gifts

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.Purchase
import com.fenletec.bridge.mainusecase.FetchGiftsCategoriesUseCase
import com.fenletec.bridge.mainusecase.FetchGiftsUseCase
import com.fenletec.bridge.mainusecase.VerifyGiftPurchase
import com.fenletec.bridge.models.GiftWithSkuDetails
import com.fenletec.bridge.models.Gifts
import com.fenletec.bridge.models.GiftsCategories
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.entities.UserGiftsEntity
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms.GiftDeliveryTermsDialogEvent
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.UserGiftFingerPrintItem
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * It is observable, keeping its own Listener set, and it also listens to GiftsViewMvc and
 * DialogsEventBus; it is registered with those two only between onStart and onStop.
 */
class GiftsController(private val mScreensNavigator: ScreensNavigator,
                      private val mFetchGiftsCategoriesUseCase: FetchGiftsCategoriesUseCase,
                      private val mDialogsManager:DialogsManager,
                      private val mDialogsEventBus: DialogsEventBus,
                      private val mLocalBroadcastManager: LocalBroadcastManager,
                      private val mFecthGifts: FetchGiftsUseCase,
                      private val mVerifyGiftPurchase: VerifyGiftPurchase) : BaseObservableViewMvc<GiftsController.Listener>(),
    GiftsViewMvc.Listener, DialogsEventBus.Listener {

    /**
     * bindViewMvc must run before onStart, showToastMessage, verifyPurchaseSuspend or the result
     * handlers, because reading this lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: GiftsViewMvc

    /**
     * Passed as the dialog tag when the delivery terms dialog is shown.
     */
    private val TAG = "GiftsController"

    /**
     * Checked by onStart: the fetch runs unless the state is NETWORK_ERROR.
     */
    private var mScreenState = ScreenState.IDLE

    /**
     * Main.immediate runs launched code at once when already on the main thread, so view calls
     * stay on the main thread; onStop cancels only the children, so the scope can launch again on
     * the next onStart.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Set only from a category fetch that reports SUCCESS, which may store null; while it is null,
     * bindGiftsWithSkuDetails binds gifts without category labels.
     */
    private var mGiftsCategories: GiftsCategories? = null

    fun onStart() {
        mViewMvc.registerListener(this)

        mDialogsEventBus.registerListener(this)

        if (mScreenState != ScreenState.NETWORK_ERROR) {

            mCoroutineScope.launch {

                try {

                    mViewMvc.showProgressIndication()
                    // Both requests start before either await, so they run at the same time;
                    // awaiting categories first does not make them run one after the other.
                    val giftsCategoriesRequest = fetchGiftsCategoriesAsync()
                    val giftsRequest = fetchGiftsAsync()

                    val giftCategories = giftsCategoriesRequest.await()
                    val gifts = giftsRequest.await()

                    // Gifts reach listeners before the categories are stored, so a listener that
                    // calls bindGiftsWithSkuDetails from inside onGiftsFetched still sees the
                    // categories from before this fetch.
                    proceedJobWithGiftsRequestResult(gifts)

                    proceedJobWithGiftsCategoriesRequestResult(giftCategories)


                }finally {
                    // Runs on normal completion, on an exception from await and on cancellation by
                    // onStop, so the spinner is never left showing.
                    mViewMvc.hideProgressIndication()
                }


            }

        }

    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // Cancels fetches and verifications still in flight, so their results never reach an
        // unbound listener set or a stopped view.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    fun bindViewMvc(giftsViewMvc: GiftsViewMvc) {
        this.mViewMvc = giftsViewMvc
    }

    /**
     * Starts at once in the shared scope, and onStart awaits the Deferred; fetchGiftsAsync works
     * the same way.
     */
    private fun fetchGiftsCategoriesAsync(): Deferred<ResponseResult<GiftsCategories>> {
        return mCoroutineScope.async {
            mFetchGiftsCategoriesUseCase.fetchGiftsCategoriesAndNotify()
        }
    }

    private fun fetchGiftsAsync(): Deferred<ResponseResult<Gifts>> {
        return mCoroutineScope.async {
            mFecthGifts.fetchGiftsAndNotify()
        }
    }

    private fun proceedJobWithGiftsRequestResult(responseResult: ResponseResult<Gifts>) {
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                // A SUCCESS with null data is ignored; each listener gets its own copy() result
                // rather than the shared instance.
                responseResult.data?.let {

                    for (listener in getListeners())
                        listener.onGiftsFetched(it.copy())
                }
            }
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                // The same logout broadcast, with action com.fenletec.bridge.sku and extra
                // type=main_logout, is sent from all three result handlers.
                mLocalBroadcastManager.sendBroadcast(Intent("com.fenletec.bridge.sku").apply { putExtra("type",
                    "main_logout") })
            }
            else -> {}
        }
    }

    private fun proceedJobWithGiftsCategoriesRequestResult(responseResult: ResponseResult<GiftsCategories>) {
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                mGiftsCategories = responseResult.data
            }
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                mLocalBroadcastManager.sendBroadcast(Intent("com.fenletec.bridge.sku").apply { putExtra("type",
                    "main_logout") })
            }
            else -> {}
        }
    }

    override fun onDialogEvent(event: Any, requestType: RequestType, data: Any?) {
        // Only GiftDeliveryTermsDialogEvent is handled. POSITIVE forwards the buy only when the
        // payload is a GiftWithSkuDetails, and NEGATIVE does nothing.
        super.onDialogEvent(event, requestType)

        if (event is GiftDeliveryTermsDialogEvent) {
            when (event.clickedButton) {
                GiftDeliveryTermsDialogEvent.Button.POSITIVE -> {
                    if (data != null && data is GiftWithSkuDetails) {
                        for (listener in getListeners()) {
                            listener.onBuyButtonGiftClicked(data)
                        }
                    }

                }
                GiftDeliveryTermsDialogEvent.Button.NEGATIVE -> {

                }
            }
        }
    }

    override fun onBuyGiftButtonClicked(gift: GiftWithSkuDetails) {

        // The gift goes with the dialog as its payload and comes back as data in onDialogEvent
        // when a button is pressed.
        mDialogsManager.showUseCaseGiftDeliveryTermsDialog(TAG, gift)

    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    override fun onOrdersButtonCLicked() {
        for (listener in getListeners()){
            listener.onOrdersButtonClicked()
        }
    }

    /**
     * Labels each model with the category found under its saleProductCategoryId converted by
     * toInt(). A null id or a missing key leaves the label unchanged, and any exception is printed
     * and skipped for that model only, so the whole list is always bound afterwards.
     */
    fun bindGiftsWithSkuDetails(giftsWithSkuDetails: List<GiftWithSkuDetails>){

        if (mGiftsCategories!=null){
            for (model in giftsWithSkuDetails){
                try {
                    val categoryName = mGiftsCategories!!.categories[model.gift.saleProductCategoryId?.toInt()]
                    categoryName?.let {
                        model.giftCategory = it
                    }
                }catch (exeption: IndexOutOfBoundsException){
                    exeption.printStackTrace()
                }catch (exeption: Exception){
                    exeption.printStackTrace()
                }
            }
        }

        mViewMvc.bindGiftsWithSku(giftsWithSkuDetails)
    }

    fun showToastMessage(message:String){
        // Launching on the main scope lets callers on other threads show a toast; the toast is
        // dropped if onStop has cancelled the scope's children.
        mCoroutineScope.launch {
            mViewMvc.showToastMessage(message)
        }
    }

    /**
     * The progress indicator wraps the suspend verification, and the result is handed to
     * proceedJobWithVerifiedPurchase on the main thread.
     */
    fun verifyPurchaseSuspend(purchase: Purchase,ladyId:Int){

        mCoroutineScope.launch {
            try {

                mViewMvc.showProgressIndication()

                proceedJobWithVerifiedPurchase(
                    mVerifyGiftPurchase.verifyPurchase(
                        purchase = purchase,
                        ladyId = ladyId
                    )
                )

            }finally {
                mViewMvc.hideProgressIndication()
            }
        }

    }

    /**
     * Dispatches first on useCaseResult and then on the exact message string; any message not
     * listed under a branch triggers no action at all.
     */
    private fun proceedJobWithVerifiedPurchase(responseResult: ResponseResult<VerifyGiftPurchase.VerifiedGiftPurchaseAnswer?>) {

        when (responseResult.useCaseResult) {
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {

                mLocalBroadcastManager.sendBroadcast(Intent("com.fenletec.bridge.sku").apply { putExtra("type",
                    "main_logout") })
            }
            Util.UseCaseResult.SUCCESS -> {
                when (responseResult.message) {
                    "buy_ok"-> {

                        responseResult.data?.let {
                            // Fires purchaseOk only when data and orderId are both non-null.
                            if (it.orderId!=null){
                                for (listener in getListeners()){
                                    listener.purchaseOk(it.orderId!!)
                                }
                            }
                        }


                    }
                    "Item not purchased" -> {
                        mViewMvc.showToastMessage("Item not purchased")
                    }
                    "purchase_ok" -> {
                        // This one package SKU id goes to purchaseOkNonConsumable and every other
                        // SKU goes to purchaseOk; a null data or orderId means no callback is
                        // made.
                        if (responseResult.data?.packageSkuId== "com.fenletec.testtest.start.80") {
                            responseResult.data?.orderId?.let {
                                for (listener in getListeners())
                                    listener.purchaseOkNonConsumable(it)
                            }
                        }else{
                            responseResult.data?.orderId?.let {
                                for (listener in getListeners())
                                    listener.purchaseOk(it)
                            }
                        }



                    }
                    "Hacking error." -> {

                        // The same SKU rule applies here: that SKU still reaches
                        // purchaseOkNonConsumable under this message, while other SKUs go to
                        // hackingError.
                        if (responseResult.data?.packageSkuId== "com.fenletec.testtest.start.80") {
                            responseResult.data?.orderId?.let {
                                for (listener in getListeners())
                                    listener.purchaseOkNonConsumable(it)
                            }
                        }else{
                            responseResult.data?.orderId?.let {
                                for (listener in getListeners())
                                    listener.hackingError(it)
                            }
                        }
                    }
                }


            }
            Util.UseCaseResult.SERVER_ERROR-> {

                // Hides progress ahead of the finally block in verifyPurchaseSuspend, which hides
                // it a second time.
                mViewMvc.hideProgressIndication()
                // Under SERVER_ERROR only these two messages are handled, so "buy_ok" and
                // "purchase_ok" do nothing here.
                when (responseResult.message) {
                    "Item not purchased" -> {
                        mViewMvc.showToastMessage("Item not purchased")
                    }
                    
                    "Hacking error." -> {
                        if (responseResult.data?.packageSkuId== "com.fenletec.testtest.start.80") {
                            responseResult.data?.orderId?.let {
                                for (listener in getListeners())
                                    listener.purchaseOkNonConsumable(it)
                            }
                        }else{
                            responseResult.data?.orderId?.let {
                                for (listener in getListeners())
                                    listener.hackingError(it)
                            }
                        }
                    }
                }
            }
            else -> {}
        }

    }

    fun showGiftsOrdersDialog(giftsOrders: List<UserGiftsEntity>){

        // An empty list shows a toast instead of the dialog.
        if (giftsOrders.isNotEmpty()) {

            var updatedGiftsOrders = mutableListOf<UserGiftFingerPrintItem>()

            for (giftOrder in giftsOrders){

                updatedGiftsOrders.add(UserGiftFingerPrintItem(giftOrder))

            }
            // Sorted by entity id, highest first, so ids 3, 7, 5 are shown as 7, 5, 3.
            mDialogsManager.showUseCaseGiftsOrdersDialog(updatedGiftsOrders.sortedByDescending { item-> item.userGiftsEntity.id })
        }
        else{
            mViewMvc.showToastMessage("orders empty")
        }

    }

    /**
     * Callbacks through which the controller sends fetched gifts, buy requests, the orders button
     * and verification outcomes, each keyed by orderId, to its observers.
     */
    interface Listener {
        fun onGiftsFetched(gifts: Gifts)

        fun onBuyButtonGiftClicked(gift: GiftWithSkuDetails)

        fun hackingError(orderId: String)

        fun purchaseOkNonConsumable(orderId: String)

        fun purchaseOk(orderId: String)

        fun onOrdersButtonClicked()

    }

    /**
     * Only NETWORK_ERROR changes how onStart behaves.
     */
    private enum class ScreenState {
        IDLE, FETCHING_DATA, NETWORK_ERROR
    }

}
