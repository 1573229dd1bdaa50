/*
 * Drives the search screen: it fetches regions for a chosen id, pushes them to the view and opens
 * the profiles gallery on search. A fetch is launched on a main-thread coroutine scope. The
 * outcome is mapped to a view update, a logout broadcast or a retry dialog, and ScreenState
 * records which case happened. bindView must be called before onStart, since both lifecycle
 * methods use the lateinit view. onStop cancels running fetches and removes both listener
 * registrations.
 */
package com.fenletec.bridge.screens.main.search

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.mainusecase.FetchRegionsUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.HashMap

class SearchController(
        private val mScreensNavigator: ScreensNavigator,
        private val mFetchRegionsUseCase: FetchRegionsUseCase,
        private val mDialogsManager: DialogsManager,
        private val mDialogsEventBus: DialogsEventBus,
        private val mLocalBroadcastManager: LocalBroadcastManager
) : SearchViewMvc.Listener, DialogsEventBus.Listener {

    /**
     * Dispatchers.Main.immediate runs a launch from the main thread right away, so the progress
     * indicator is shown without waiting for another dispatch.
     */
    private val mCoroutineScope: CoroutineScope
    private lateinit var mViewMvc: SearchViewMvc
    private var mScreenState: ScreenState = ScreenState.IDLE
    /**
     * Stays null until onFetchRegions sets it, and while it is null every fetch request does
     * nothing.
     */
    private var mIdRegion: Int? = null

    private enum class ScreenState {
        IDLE, FETCHING_REGIONS, NETWORK_ERROR
    }

    init {
        mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    }

    fun onStart() {
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
        // In the NETWORK_ERROR state the retry dialog decides what happens next, so restarting the
        // screen does not fetch again by itself.
        if (mScreenState != ScreenState.NETWORK_ERROR) fetchRegionsAndNotify(mIdRegion)
    }

    fun onStop() {
        // cancelChildren stops the fetches in progress but keeps the scope itself usable, so a
        // later onStart can launch again.
        mCoroutineScope.coroutineContext.cancelChildren()
        mDialogsEventBus.unregisterListener(this)
        mViewMvc.unregisterListener(this)
    }

    fun bindView(viewMvc: SearchViewMvc) {
        mViewMvc = viewMvc
    }

    private fun fetchRegionsAndNotify(id: Int?) {
        id?.let { idRegion ->
            mScreenState = ScreenState.FETCHING_REGIONS
            mCoroutineScope.launch {
                mViewMvc.showProgressIndication()
                val responseResult = mFetchRegionsUseCase.fetchRegionsAndNotify(idRegion)
                // A null result ends the coroutine without changing the view or the state.
                proceedJobWithRegionsAfterRequest(responseResult ?: return@launch)
            }
        }
    }

    private fun proceedJobWithRegionsAfterRequest(responseResult: ResponseResult<HashMap<String, String>?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                mScreenState = ScreenState.IDLE
                responseResult.data?.let { regions ->
                    mViewMvc.bindRegions(regions)
                }
            }
            // Asks for a logout through a local broadcast; mScreenState is not changed and stays
            // FETCHING_REGIONS.
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                val broadcastIntent = Intent("com.fenletec.bridge.sku")
                broadcastIntent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(broadcastIntent)
            }
            // Setting NETWORK_ERROR here stops onStart from fetching again until the user responds
            // to the retry dialog.
            Util.UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_REGIONS)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_REGIONS)
            }
            else -> {
            }
        }
    }

    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is PromptDialogEvent) {
            when (event.clickedButton) {
                PromptDialogEvent.Button.POSITIVE -> {
                    // Retry uses the stored id. For example, after onFetchRegions(3) fails,
                    // choosing POSITIVE fetches with id 3 again.
                    fetchRegionsAndNotify(mIdRegion)
                }
                PromptDialogEvent.Button.NEGATIVE -> {
                    // Going back to IDLE lets the next onStart fetch again on its own.
                    mScreenState = ScreenState.IDLE
                }
                else -> {
                }
            }
        }
    }

    override fun onSearchButtonClicked(requestFilter: ProfilesRequestFilters) {
        mScreensNavigator.toProfilesGallery(requestFilter)
    }

    /**
     * The position given by the view becomes the region id. For example, 5 is stored and sent to
     * the use case as 5.
     */
    override fun onFetchRegions(position: Int) {
        mIdRegion = position
        fetchRegionsAndNotify(mIdRegion)
    }
}
