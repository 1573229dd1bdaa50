/*
 * Turns inbox-screen user events into navigation calls or local broadcasts; the view MVC reports
 * clicks through its Listener. bindView must run before onStart because the view is a lateinit
 * field. onStart registers this controller as listener and onStop removes it, so events arrive
 * only between the two.
 */
package com.fenletec.bridge.screens.main.messages.inbox

import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.main.messages.common.MessagesType

class InboxMessagesController(
    private val mScreensNavigator: ScreensNavigator,
    private val mLocalBroadcastManager: LocalBroadcastManager
) : InboxMessagesViewMvc.Listener {

    /**
     * Set only by bindView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: InboxMessagesViewMvc

    private var mScreenState: ScreenState = ScreenState.IDLE

    // ======================= Lifecycle callbacks ===========================

    fun onStart() {
        // The broadcast goes out on every start, so the bottom bar is shown again each time this
        // screen becomes visible.
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mViewMvc.setCheckedInboxMessagesChips()
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
    }

    fun bindView(viewMvc: InboxMessagesViewMvc) {
        mViewMvc = viewMvc
    }

    // =====================  Listener Callbacks ===========================

    override fun onInterlocatorAvatarClicked(mMessagePreview: MessagePreview?) {
        // A null preview or null profile details passes a null id to the navigator.
        val id = mMessagePreview?.profileDetails?.id
        mScreensNavigator.toProfile(id, ScreensNavigatorHelper.FROM_INBOX_MESSAGES_TO_PROFILE)
    }

    override fun onOutboxMessagesClicked() {
        mScreensNavigator.toOutboxMessages()
    }

    override fun onSystemMessagesClicked() {
        mScreensNavigator.toSystemMessages()
    }

    override fun onLoginError() {
        // Same local broadcast action as sendEventShowBottomNavigationBar, but typed
        // "main_logout", so a receiver of that action can log the user out.
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, "main_logout")
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    override fun onReadMessageButtonClicked(mMessagePreview: MessagePreview?) {
        val bundle = Bundle()
        // A null preview yields 0 for both msg_id and typ; message_type carries the enum name,
        // "INBOX_MESSAGE".
        bundle.putInt("msg_id", mMessagePreview?.id ?: 0)
        bundle.putInt("typ", mMessagePreview?.typ ?: 0)
        bundle.putString("message_type", MessagesType.INBOX_MESSAGE.name)
        mScreensNavigator.toReadMessageScreen(bundle)
    }


    // =====================  Private Methods  =========================

    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    private enum class ScreenState {
        IDLE,
        FETCHING_MESSAGES,
        MESSAGES_LIST_SHOWN,
        NETWORK_ERROR
    }
}
