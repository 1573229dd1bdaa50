/*
 * Acts as the outbox screen's listener between onStart and onStop, turning avatar, chip and
 * read-message taps into screen navigation. Login errors and the request to show the bottom
 * navigation bar go out as local broadcasts. bindView must be called before onStart or onStop,
 * because the view is a lateinit field and reading it unset throws.
 */
package com.fenletec.bridge.screens.main.messages.outbox

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.main.messages.common.MessagesType

/**
 * Handles outbox screen events by navigating or broadcasting on the "com.fenletec.bridge.sku"
 * action.
 */
class OutboxMessagesController(
    private val mScreensNavigator: ScreensNavigator,
    private val mLocalBroadcastManager: LocalBroadcastManager
): OutboxMessagesViewMvc.Listener {

    private enum class ScreenState {
        IDLE, FETCHING_MESSAGES, MESSAGES_LIST_SHOWN, NETWORK_ERROR
    }

    private var mScreenState = ScreenState.IDLE
    private lateinit var mViewMvc: OutboxMessagesViewMvc


    fun onStart() {
        // Runs on every start, so the bottom bar is requested and the outbox chip rechecked each
        // time the screen becomes visible.
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mViewMvc.setCheckedOutboxMessagesChips()
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
    }

    fun bindView(viewMvc: OutboxMessagesViewMvc) {
        mViewMvc = viewMvc
    }

    override fun onInterlocatorAvatarClicked(mMessagePreview: MessagePreview?) {
        // A null preview or missing profile passes a null id to toProfile, tagged as coming from
        // the outbox.
        val integer = mMessagePreview?.profileDetails?.id
        mScreensNavigator.toProfile(integer, ScreensNavigatorHelper.FROM_OUTBOX_MESSAGES_TO_PROFILE)
    }

    override fun onSystemMessagesClicked() {
        mScreensNavigator.toSystemMessages()
    }

    override fun onInboxMessagesClicked() {
        mScreensNavigator.toInboxMessages()
    }

    override fun onLoginError() {
        val intent = Intent("com.fenletec.bridge.sku")
        // Receivers tell events apart by the Constants.type extra; the "main_logout" value marks
        // this one as a logout.
        intent.putExtra(Constants.type, "main_logout")
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    override fun onReadMessageButtonClicked(mMessagePreview: MessagePreview?) {
        val bundle = Bundle()
        // A missing preview, id or typ falls back to 0; the bundle also tags the message as
        // OUTBOX_MESSAGE for the read screen.
        val intValue = mMessagePreview?.id ?: 0
        bundle.putInt("msg_id", intValue)
        val typ = mMessagePreview?.typ ?: 0
        bundle.putInt("typ", typ)
        bundle.putString("message_type", MessagesType.OUTBOX_MESSAGE.name)
        mScreensNavigator.toReadMessageScreen(bundle)
    }

    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

}
