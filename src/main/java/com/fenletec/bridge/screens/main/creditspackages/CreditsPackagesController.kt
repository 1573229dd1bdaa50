/*
 * Drives the credits-packages screen by fetching the server's credit packages and handing their
 * store ids to listeners, which query billing and send back SKU details to display. A purchase
 * click goes out to listeners as a buy request, and the resulting Purchase returns through
 * verifyPurchaseSuspend for server checking before listeners are told to finish the order. Failed
 * requests show retry dialogs tagged with a RequestType, and the dialog's button click comes back
 * through onDialogEvent, which reruns the matching request. bindView must be called before any
 * method that touches the view, and onStart/onStop pair the listener registrations. mScreenState
 * is only read by onStart to decide whether to refetch.
 */
package com.fenletec.bridge.screens.main.creditspackages

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.VerifyPurchaseUseCase
import com.fenletec.bridge.mainusecase.credits.FetchCreditsPackages
import com.fenletec.bridge.models.Credits
import com.fenletec.bridge.models.CreditsBalance
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as both the view's listener and the dialog bus listener, and is itself observable by a host
 * that owns billing, user details and balance loading.
 */
class CreditsPackagesController(
    private val mFetchCreditsPackages: FetchCreditsPackages,
    private val mScreensNavigator: ScreensNavigator,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager,
    private val mVerifyPurchaseUseCase: VerifyPurchaseUseCase
) : BaseObservableViewMvc<CreditsPackagesController.Listener>(), CreditsPackagesViewMvc.Listener,
    DialogsEventBus.Listener {

    /**
     * Price figures here and below are fixed in code and only feed the text of the info dialog;
     * this one starts at 0.0, so the dialog shows "0.0 credits" for viewing a message.
     */
    private var mPriceViewMessage = 0.0f
    /**
     * Holds the last purchase sent for verification so the VERIFY_PURCHASE retry can resend it; it
     * is assigned only inside verifyPurchaseSuspend, so that retry path needs a verification to
     * have started first.
     */
    internal lateinit var mPurchase: Purchase
    /**
     * Assigned by bindView; any call that reaches the view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: CreditsPackagesViewMvc
    private var mScreenState = ScreenState.IDLE
    /**
     * With Main.immediate, a launch from the main thread runs its body at once up to the first
     * suspension, so state and progress changes happen before launch returns.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private var mPriceSendMessage = 9.0f
    private var mPriceViewVideo = 25.0f
    private var mPriceTxtChat = 1.2f
    private var mPriceVideoChat = 1.0f
    private var mPriceCamshareChat = 1.0f

    /**
     * Contract for the host, which performs store billing, consumes orders and loads user data on
     * the controller's behalf.
     */
    interface Listener {
        fun onCreditsPackagesFromServerReceived(list: List<String>)
        fun buyCredits(creditsPackageId: String)
        fun purchaseOk(orderId: String)
        fun hackingError(orderId: String)
        fun purchaseOkNonConsumable(orderId: String)
        fun fetchUserBalance(isNewRequest: Boolean)
        fun fetchUserDetails()
    }

    /**
     * Routes a prompt button click back to the request named by requestType; events of any other
     * type and unlisted request types are ignored.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        when (event) {
            is PromptDialogEvent -> {
                when (event.clickedButton) {
                    PromptDialogEvent.Button.POSITIVE -> {
                        when (requestType) {
                            RequestType.FETCH_CREDITS_PACKAGES -> {
                                fetchCreditsPackagesSuspend()
                            }
                            RequestType.FETCH_CREDITS_BALANCE -> {
                                fetchCreditsBalanceSuspend()
                            }
                            RequestType.VERIFY_PURCHASE -> {
                                // Re-verifies the stored purchase rather than asking the store for
                                // a new one.
                                verifyPurchaseSuspend(mPurchase)
                            }
                            RequestType.FETCH_USER_IN_CREDITS_PACKAGES_FRAGMENT -> {
                                for (listener in listeners) {
                                    listener.fetchUserDetails()
                                }
                            }
                            RequestType.FETCH_CREDITS_BALANCE_IN_CREDITS_PACKAGES_FRAGMENT -> {
                                for (listener in listeners) {
                                    listener.fetchUserBalance(true)
                                }
                            }
                            else -> {}
                        }
                    }
                    // Resetting to IDLE lets the next onStart fetch packages and balance again.
                    PromptDialogEvent.Button.NEGATIVE -> {
                        mScreenState = ScreenState.IDLE
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Registers with the view and the dialog bus before fetching, so responses and retry dialogs
     * raised during the fetch reach this controller.
     */
    fun onStart() {
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
        // After a failure the fetches run only from the retry dialog's positive button, until a
        // negative button event restores IDLE.
        if (mScreenState != ScreenState.NETWORK_ERROR) {
            fetchCreditsPackagesSuspend()
            fetchCreditsBalanceSuspend()
        }
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
    }

    fun bindUserDetails(userDetails: UserDetails) {
        mViewMvc.setUserName(userDetails.mFname)
    }

    /**
     * Despite its name, this launches no coroutine; it only asks every listener to reload the
     * balance.
     */
    private fun fetchCreditsBalanceSuspend() {
        for (listener in listeners) {
            listener.fetchUserBalance(true)
        }
    }

    /**
     * State and progress are set inside the coroutine, and the result is handled on the main
     * dispatcher after the use case resumes.
     */
    private fun fetchCreditsPackagesSuspend() {
        mCoroutineScope.launch {
            mScreenState = ScreenState.FETCHING_CREDITS_PACKAGES
            mViewMvc.showProgressIndication()
            val result = mFetchCreditsPackages.fetchCreditsPackagesAndNotify()
            proceedJobWithCreditsPackages(result)
        }
    }

    /**
     * Shows the balance a listener loaded, completing the fetchUserBalance round trip.
     */
    fun bindUserBalanceEntity(userBalanceEntity: UserBalanceEntity) {
        mViewMvc.bindCreditsBalance(userBalanceEntity.mBalance)
    }

    /**
     * On SUCCESS this does not bind the received balance but asks listeners to load it again.
     */
    private fun proceedJobWithCreditBalance(responseResult: ResponseResult<CreditsBalance>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                for (listener in listeners) {
                    listener.fetchUserBalance(true)
                }
            }
            UseCaseResult.NOT_LOGIN_ERROR -> {
                // send MAIN LOGOUT broadcast
                val logoutIntent = Intent("com.fenletec.bridge.sku")
                logoutIntent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(logoutIntent)
            }
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_CREDITS_BALANCE
                )
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_CREDITS_BALANCE
                )
            }
            else -> {}
        }
    }

    /**
     * Only the first credits group is read; for example, with two groups holding three and two
     * packages, just the three store ids of group 0 are collected.
     */
    private fun proceedJobWithCreditsPackages(responseResult: ResponseResult<Credits?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                val creditsPackages = responseResult.data?.creditsGroup?.get(0)?.creditsPackages
                val creditPackagesPlayMarketIds = mutableListOf<String>()
                // A null data, group list or package list ends here with the progress already
                // hidden and no listener call.
                if (creditsPackages == null) {
                    return
                }
                else {
                    for (cp in creditsPackages) {
                        creditPackagesPlayMarketIds.add(cp.idPlayMarket)
                    }
                }
                // An empty package list sends nothing, so no SKU query is started.
                if (creditPackagesPlayMarketIds.size > 0) {
                    for (listener in listeners) {
                        listener.onCreditsPackagesFromServerReceived(creditPackagesPlayMarketIds.toList())
                    }
                }
            }
            UseCaseResult.NOT_LOGIN_ERROR -> {
                // send MAIN LOGOUT broadcast
                val logoutIntent = Intent("com.fenletec.bridge.sku")
                logoutIntent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(logoutIntent)
            }
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_CREDITS_PACKAGES
                )
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_CREDITS_PACKAGES
                )
            }
            else -> {}
        }
    }

    /**
     * The server's outcome is carried in the message string, so the same SUCCESS code can mean an
     * accepted, rejected or missing purchase.
     */
    internal fun proceedJobWithVerifiedPurchase(useCaseResult: ResponseResult<VerifyPurchaseUseCase.VerifiedPurchaseAnswer?>) {
        mViewMvc.hideProgressIndication()
        when (useCaseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                when(useCaseResult.message) {
                    "purchase_ok" -> {
                        // Purchases of this one SKU go to purchaseOkNonConsumable on both the
                        // accepted and the "Hacking error." paths; every other SKU goes to
                        // purchaseOk or hackingError.
                        if (useCaseResult.data?.packageSkuId == "com.fenletec.testtest.start.80") {
                            // A null orderId skips the listeners, but the balance refresh and
                            // button re-enable below still run.
                            useCaseResult.data?.orderId?.let {
                                for (listener in listeners) {
                                    listener.purchaseOkNonConsumable(useCaseResult.data?.orderId!!)
                                }
                            }
                        }
                        else {
                            useCaseResult.data?.orderId?.let {
                                for (listener in listeners) {
                                    listener.purchaseOk(useCaseResult.data?.orderId!!)
                                }
                            }
                        }
                        // The balance is reloaded after the listeners are told, and the purchase
                        // button disabled in onPurchaseButtonClicked is enabled again.
                        fetchCreditsBalanceSuspend()
                        mViewMvc.purchaseButtonEnable()
                    }
                    "Hacking error." -> {
                        if (useCaseResult.data?.packageSkuId == "com.fenletec.testtest.start.80") {
                            useCaseResult.data?.orderId?.let {
                                for (listener in listeners) {
                                    listener.purchaseOkNonConsumable(useCaseResult.data?.orderId!!)
                                }
                            }
                        }
                        else {
                            useCaseResult.data?.orderId?.let {
                                for (listener in listeners) {
                                    listener.hackingError(useCaseResult.data?.orderId!!)
                                }
                            }
                        }
                        fetchCreditsBalanceSuspend()
                        mViewMvc.purchaseButtonEnable()
                    }
                    "Item not purchased" -> {
                        // No balance reload here because nothing was credited; a message matching
                        // none of these branches leaves the button as it is.
                        mViewMvc.showToastMessage("Item not purchased")
                        mViewMvc.purchaseButtonEnable()
                    }
                }
            }
            UseCaseResult.NOT_LOGIN_ERROR -> {
                // send MAIN LOGOUT broadcast
                val logoutIntent = Intent("com.fenletec.bridge.sku")
                logoutIntent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(logoutIntent)
            }
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.VERIFY_PURCHASE
                )
            }
            // Unlike a network error, this sets no screen state and shows no retry dialog; it
            // handles the same rejection messages as the SUCCESS branch.
            UseCaseResult.SERVER_ERROR -> {
                mViewMvc.hideProgressIndication()
                when(useCaseResult.message) {
                    "Hacking error." -> {
                        if (useCaseResult.data?.packageSkuId == "com.fenletec.testtest.start.80") {
                            useCaseResult.data?.orderId?.let {
                                for (listener in listeners) {
                                    listener.purchaseOkNonConsumable(useCaseResult.data?.orderId!!)
                                }
                            }
                        } else {
                            useCaseResult.data?.orderId?.let {
                                for (listener in listeners) {
                                    listener.hackingError(useCaseResult.data?.orderId!!)
                                }
                            }
                        }
                        mViewMvc.purchaseButtonEnable()
                        fetchCreditsBalanceSuspend()
                    }
                    "Item not purchased" -> {
                        mViewMvc.showToastMessage("Item not purchased")
                        mViewMvc.purchaseButtonEnable()
                    }
                }
            }
            else -> {}
        }
    }

    fun bindView(viewMvc: CreditsPackagesViewMvc) {
        mViewMvc = viewMvc
    }

    /**
     * Forwards store SKU details that listeners obtained from the ids sent in
     * onCreditsPackagesFromServerReceived.
     */
    fun bindCreditsPackagesSku(credits: List<SkuDetails>) {
        mViewMvc.bindCreditsPackagesSku(credits)
    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    override fun onCreditPackageChooseClicked() {
        TODO("not implemented")
    }

    /**
     * A null or empty selection shows an info dialog and also sets NETWORK_ERROR, so onStart skips
     * fetching until a negative prompt button event arrives.
     */
    override fun onPurchaseButtonClicked(choosedCreditPackage: String?) {
        when {
            choosedCreditPackage.isNullOrEmpty() -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog(
                    "Choose credit package",
                    null,
                    RequestType.ITEM_NOT_SELECTED
                )
            }
            else -> {
                /** ON PURCHASE ITEM **/
                mViewMvc.purchaseButtonEnableOff()

                for (listener in listeners) {
                    // The smart cast from isNullOrEmpty lets the nullable id pass as a non-null
                    // String.
                    listener.buyCredits(choosedCreditPackage)
                }
            }
        }
    }

    /**
     * trimIndent removes the shared leading spaces, so a line reads, for example, "- Send message
     * 9.0 credits", with "Price:" as the dialog title.
     */
    override fun onInfoClicked() {
        mDialogsManager.showUseCaseErrorInfoDialog(
            """
                     - Send message ${mPriceSendMessage} credits
                     - View message $mPriceViewMessage credits
                     - Video chat   $mPriceVideoChat credits
                     - Text chat    $mPriceTxtChat credits
                     - Camshare chat $mPriceCamshareChat credits
                    
                """.trimIndent(),
            null,
            RequestType.ITEM_NOT_SELECTED,
            "Price:"
        )
    }

    fun showToastMessage(msg: String) {
        mViewMvc.showToastMessage(msg)
    }

    /**
     * Only SKUs containing the given prefix are stored and verified; any other purchase is dropped
     * without a callback or message.
     */
    fun verifyPurchaseSuspend(purchase: Purchase) {
        mCoroutineScope.launch {
            if (purchase.sku.contains("com.fenletec.testtest")) {
                mPurchase = purchase
                val result = mVerifyPurchaseUseCase.verifyPurchase(purchase)
                proceedJobWithVerifiedPurchase(result)
            }
        }
    }

    /**
     * Broadcast locally so the hosting screen, not this controller, shows the bottom navigation
     * bar.
     */
    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    fun showProgressIndication() {
        mViewMvc.showProgressIndication()
    }

    fun hideProgressIndication() {
        mViewMvc.hideProgressIndication()
    }

    /**
     * Errors from the host's user-details load get a retry dialog whose positive button calls
     * fetchUserDetails on every listener; other result codes are ignored.
     */
    fun handlerUserDetailsExceptions(exception: NetworkRequestException) {
        when(exception.useCaseResult) {
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_USER_IN_CREDITS_PACKAGES_FRAGMENT
                )
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_USER_IN_CREDITS_PACKAGES_FRAGMENT
                )
            }
            else -> {}
        }
    }

    /**
     * Errors from the host's balance load get a retry dialog whose positive button calls
     * fetchUserBalance(true) again.
     */
    fun handlerUserBalanceError(exception: NetworkRequestException) {
        when(exception.useCaseResult) {
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_CREDITS_BALANCE_IN_CREDITS_PACKAGES_FRAGMENT
                )
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                    tag = null,
                    RequestType.FETCH_CREDITS_BALANCE_IN_CREDITS_PACKAGES_FRAGMENT
                )
            }
            else -> {}
        }
    }

    /**
     * Only NETWORK_ERROR is tested anywhere; FETCHING_CREDITS_PACKAGES is set but never compared.
     */
    private enum class ScreenState {
        IDLE, FETCHING_CREDITS_PACKAGES, NETWORK_ERROR
    }
}
