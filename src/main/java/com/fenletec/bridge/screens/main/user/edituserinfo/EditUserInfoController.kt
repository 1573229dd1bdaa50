/*
 * Drives a screen for editing the user's profile. It turns view events (region picked, save,
 * navigate up) into region-fetch and user-update use case calls, which run in a main-thread
 * coroutine scope. Results go to the view, to dialogs, to local broadcasts or to this controller's
 * own listeners. Most failures open a retry prompt tagged with a RequestType, and the dialog
 * answer comes back through onDialogEvent. It reruns the matching request from the region id or
 * save payload stored in fields. bindView must be called before onStart or any view callback, and
 * onStop undoes onStart's registrations and cancels running work.
 */
package com.fenletec.bridge.screens.main.user.edituserinfo

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.mainusecase.FetchRegionsUseCase
import com.fenletec.bridge.mainusecase.UpdateUserInfoDetailsUseCase
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.ShortUserInfo
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.infodialog.InfoDialogEvent
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * User details are not fetched here: listeners are asked to reload them, and the outcome arrives
 * through bindUserDetails or getUserDetailsExceptions.
 */
class EditUserInfoController(
    private val mScreenNavigator: ScreensNavigator,
    private val mFetchRegionsUseCase: FetchRegionsUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mUpdateUserInfoDetailsUseCase: UpdateUserInfoDetailsUseCase,
    private val mLocalBroadcastManager: LocalBroadcastManager
) : BaseObservableViewMvc<EditUserInfoController.Listener>(), EditUserInfoMvc.Listener,
    DialogsEventBus.Listener {

    interface Listener {
        /**
         * A successful save passes true for needNavigateUp, while the FETCH_USER retry passes
         * false so the screen stays open.
         */
        fun onFetchUserDetails(isNewRequest: Boolean, needNavigateUp: Boolean)
    }

    private lateinit var mViewMvc: EditUserInfoMvc
    /**
     * Records the phase of the last request: IDLE after a cancelled prompt or a successful region
     * fetch, NETWORK_ERROR after a failure, USER_DETAILS_SHOWN after a successful save.
     */
    private var mScreenState: ScreenState? = null
    /**
     * The immediate main dispatcher starts launched blocks at once when already on the main
     * thread, so every view call stays on the UI thread. The scope gets its own Job, which
     * cancelChildren in onStop relies on.
     */
    private val mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Kept so a FETCH_REGIONS retry can fetch the same region again.
     */
    private var mSelectedRegionId: Int? = null
    private var mUserInfo: UserDetails? = null
    /**
     * Last save payload, reused by the UPDATE_USER_INFO retry; if it was saved as null, the retry
     * does nothing.
     */
    private var mUserShortInfo: ShortUserInfo? = null


    init {
        mScreenState = ScreenState.IDLE
    }

    override fun onFetchRegion(regionId: Int) {
        mSelectedRegionId = regionId
        fetchRegion(regionId)
    }

    override fun onNavigateUpClicked() {
        mScreenNavigator.popBackStack()
    }

    override fun onSaveButtonClicked(userDetails: ShortUserInfo?) {
        mUserShortInfo = userDetails
        // A null payload is stored but no request is sent.
        userDetails?.let { updateUserInformationCoroutine(userDetails) }
    }

    /**
     * Handles retry prompts; the request type chooses which operation a positive answer reruns.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when (requestType) {
                RequestType.FETCH_USER -> {
                    when (event.clickedButton) {
                        PromptDialogEvent.Button.POSITIVE -> {
                            for (listener in listeners) {
                                // Asks listeners to reload user details without leaving the
                                // screen.
                                listener.onFetchUserDetails(true, false)
                            }
                        }

                        PromptDialogEvent.Button.NEGATIVE -> {
                            // On cancel, the state returns to idle and the save button is
                            // re-enabled so the user can act again.
                            mScreenState = ScreenState.IDLE
                            mViewMvc.enableSaveButton()
                        }
                        else -> {}
                    }
                }

                RequestType.UPDATE_USER_INFO -> {
                    when (event.clickedButton) {
                        PromptDialogEvent.Button.POSITIVE -> {
                            mUserShortInfo?.let { updateUserInformationCoroutine(it) }
                        }

                        PromptDialogEvent.Button.NEGATIVE -> {
                            mScreenState = ScreenState.IDLE
                            mViewMvc.enableSaveButton()
                        }
                        else -> {}
                    }
                }

                RequestType.FETCH_REGIONS -> {
                    when (event.clickedButton) {
                        PromptDialogEvent.Button.POSITIVE -> {
                            mSelectedRegionId?.let { fetchRegion(it) }
                        }

                        PromptDialogEvent.Button.NEGATIVE -> {
                            mScreenState = ScreenState.IDLE
                            mViewMvc.enableSaveButton()
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Info dialogs, such as the one shown after a server error on save, only re-enable the save
     * button, whatever their request type.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is InfoDialogEvent) {
            mViewMvc.enableSaveButton()
        }
    }

    fun onStart() {
        sendEventShowBottomNavigationBar()
        // mViewMvc is lateinit, so calling this before bindView throws
        // UninitializedPropertyAccessException.
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // cancel coroutines still running in this scope
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    private fun fetchRegion(regionId: Int) {
        mCoroutineScope.launch {
            fetchRegionSuspend(regionId)
        }
    }

    private suspend fun fetchRegionSuspend(regionId: Int) {
        // A null result means there is nothing to handle, and the progress indicator is left as it
        // is.
        mFetchRegionsUseCase.fetchRegionsAndNotify(regionId)?.also {
            proceedJobWithRegionsAfterRequest(it)
        }
    }

    fun bindView(viewMvc: EditUserInfoMvc) {
        mViewMvc = viewMvc
    }

    private fun proceedJobWithRegionsAfterRequest(responseResult: ResponseResult<HashMap<String, String>?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                mScreenState = ScreenState.IDLE
                // Success with null data leaves the region list unbound.
                responseResult.data?.let { mViewMvc.bindRegions(it) }
            }
            UseCaseResult.NOT_LOGIN_ERROR -> {
                // Tells the host, via local broadcast, that the user is no longer logged in; the
                // update path sends the same intent.
                val intent = Intent("com.fenletec.bridge.sku")
                intent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(intent)
            }
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_REGIONS)
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_REGIONS)
            }
            else -> {}
        }
    }

    private fun proceedJobWithRequestResultUpdateUserInformation(responseResult: ResponseResult<Any?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                mScreenState = ScreenState.USER_DETAILS_SHOWN
                mViewMvc.hideProgressIndication()
                mViewMvc.enableSaveButton()
            }
            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku")
                intent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(intent)
            }
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.UPDATE_USER_INFO)
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                // A server error on save shows the server's message in an info dialog instead of a
                // retry prompt. Dismissing it reaches the two-argument onDialogEvent, which
                // re-enables the save button.
                mDialogsManager.showUseCaseErrorInfoDialog(
                    responseResult.message,
                    null,
                    RequestType.ITEM_NOT_SELECTED
                )
            }
            else -> {}
        }
    }

    private fun updateUserInformationCoroutine(userDetails: ShortUserInfo) {
        mCoroutineScope.launch {
            // Progress is shown before the suspend call, and the result handler hides it whatever
            // the outcome.
            mViewMvc.showProgressIndication()
            mUpdateUserInfoDetailsUseCase.updateUserDetailsAndNotify(userDetails).also {
                proceedJobWithRequestResultUpdateUserInformation(it)
                // Listeners are told only after the result handler has run, and only on success;
                // they reload details with navigate-up set.
                if (it.useCaseResult ==  UseCaseResult.SUCCESS) {
                    for (listener in listeners) {
                        listener.onFetchUserDetails(true, true)
                    }
                }
            }
        }
    }

    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku")
        // Uses the Constants keys on the same action as the logout broadcast, so one receiver can
        // handle both.
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    private enum class ScreenState {
        IDLE,
        FETCHING_USER_DETAILS,
        USER_DETAILS_SHOWN,
        NETWORK_ERROR
    }

    fun showProgressIndication() {
        mViewMvc.showProgressIndication()
    }

    fun hideProgressIndication() {
        mViewMvc.hideProgressIndication()
    }

    /**
     * Also stores the details in the shared UserAccount. When needNavigateUp is true, as after a
     * successful save, it leaves the screen once the view is updated.
     */
    fun bindUserDetails(userDetails: UserDetails, needNavigateUp: Boolean) {
        mUserInfo = userDetails
        mViewMvc.bindUserDetails(userDetails)
        UserAccount.userDetails = userDetails
        if (needNavigateUp) {
            mScreenNavigator.popBackStack()
        }
    }

    fun getUserDetailsExceptions(error: NetworkRequestException) {
        // Only network and server errors are handled; other results, including NOT_LOGIN_ERROR,
        // are ignored here.
        when (error.useCaseResult) {
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_USER)
            }
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_USER)
            }
            else -> {}
        }
    }
}
