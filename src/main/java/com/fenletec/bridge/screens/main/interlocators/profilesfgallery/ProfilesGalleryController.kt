/*
 * Handles user actions from the profiles gallery screen, turning them into navigation calls, a
 * saved view-mode preference and in-process broadcasts. bindView must run before onStart. onStart
 * registers this controller on both the view and the dialog event bus, and broadcasts a request to
 * show the bottom navigation bar. onStop cancels pending coroutines and unregisters from both.
 * Profile actions pass fields of a possibly null ProfileShortDetails straight to the navigator.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.md5
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetails
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

class ProfilesGalleryController(
    private val mScreensNavigator: ScreensNavigator,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager,
    private val mSharedPreferences: SharedPreferences
):ProfilesGalleryViewMvc.Listener,DialogsEventBus.Listener{

    /**
     * Declared lateinit, so calling onStart or onStop before bindView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: ProfilesGalleryViewMvc
    /**
     * Main.immediate runs launched work at once when already on the main thread, instead of
     * reposting it.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private var mScreenState:ScreenState = ScreenState.IDLE
    private var mIsFavourite:Boolean = false

    private enum class ScreenState{IDLE,FETCHING_PROFILES,PROFILES_LIST_SHOWN,NEWTWORK_ERROR}

    fun onStart(){
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
    }

    fun onStop(){
        // cancelChildren cancels running jobs but leaves the scope usable, so a later onStart can
        // launch work again.
        mCoroutineScope.coroutineContext.cancelChildren()
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
    }

    override fun onSendMessageClicked(
        mProfileShortDetails: ProfileShortDetails?,
    ) {
        mScreensNavigator.toSendMessage(
            mProfileShortDetails?.avatar,
            mProfileShortDetails?.fName,
            "",
            mProfileShortDetails?.ladyId,
            null,
            ScreensNavigatorHelper.FROM_PROFILES_GALLERY_TO_SEND_MESSAGE
        )
    }

    override fun onChatButtonClicked(
        mProfileShortDetails: ProfileShortDetails?,
    ) {
        mScreensNavigator.toChatRoom(
            mProfileShortDetails?.ladyId.toString(),
            mProfileShortDetails?.publicId?:md5("${mProfileShortDetails?.ladyId}lady"),
            mProfileShortDetails?.avatar,
            mProfileShortDetails?.fName,
            ScreensNavigatorHelper.FROM_PROFILES_GALLERY_TO_CHAT_ROOM
        )
    }

    override fun onSearchButtonClicked() {
        mScreensNavigator.toSearchScreen()
    }


    override fun onViewModeClicked(modeView: Int) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads of "view_mod" see the new mode.
        mSharedPreferences.edit().apply {
            putInt("view_mod",modeView)
            apply()
        }
    }

    override fun onLoginError() {

        // Uses the same broadcast action as the bottom-bar event; receivers tell the two apart by
        // the Constants.type extra.
        val intent = Intent("com.fenletec.bridge.sku").apply {
            putExtra(Constants.type, "main_logout")
        }
        // LocalBroadcastManager delivers only to receivers registered in this process.
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    override fun onProfileClicked(id:Int?) {
        mScreensNavigator.toProfile(
            id,
            ScreensNavigatorHelper.FROM_PROFILES_TO_PROFILE
        )
    }


    fun bindView(viewMvc: ProfilesGalleryViewMvc) {
        mViewMvc = viewMvc
    }



    override fun onDialogEvent(event: Any, requestType: RequestType) {
        when(event){
            is PromptDialogEvent -> {
                when(event.clickedButton){
                    PromptDialogEvent.Button.POSITIVE ->{
                        when(requestType){
                            else ->{}
                        }
                    }
                    PromptDialogEvent.Button.NEGATIVE ->{
                        // The state is reset for every requestType, whichever prompt was
                        // dismissed.
                        mScreenState = ScreenState.IDLE
                    }
                    else ->{}

                }
            }
        }
    }



    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku").apply {
            putExtra(Constants.type, Constants.showBottomNavigation)
        }
        mLocalBroadcastManager.sendBroadcast(intent)
    }

}
