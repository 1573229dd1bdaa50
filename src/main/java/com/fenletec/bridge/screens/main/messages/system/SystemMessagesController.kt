/*
 * Handles the system-messages screen's events. Call bindView before onStart, because onStart reads
 * the lateinit view. onStart broadcasts a request to show the bottom bar and starts listening to
 * the view, and onStop stops listening. Clicks on the view lead to screen navigation or to a local
 * logout broadcast.
 */
package com.fenletec.bridge.screens.main.messages.system

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.main.messages.common.MessagesType

class SystemMessagesController(
    private val mScreensNavigator: ScreensNavigator,
    private val mLocalBroadcastManager: LocalBroadcastManager
) : SystemMessagesViewMvc.Listener {

    private enum class ScreenState {
        IDLE, FETCHING_MESSAGES, MESSAGES_LIST_SHOWN, NETWORK_ERROR
    }

    private lateinit var mViewMvc: SystemMessagesViewMvc

    private var mScreenState = ScreenState.IDLE

    /**
     * Throws UninitializedPropertyAccessException if bindView has not been called first.
     */
    fun onStart() {
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mViewMvc.setCheckedSystemMessagesChips()
    }

    /**
     * Unregistering here means view callbacks after onStop no longer reach this controller.
     */
    fun onStop() {
       mViewMvc.unregisterListener(this)
    }

    fun bindView(viewMvc: SystemMessagesViewMvc) {
        mViewMvc = viewMvc
    }

    override fun onOutboxMessagesClicked() {
        mScreensNavigator.toOutboxMessages()
    }

    override fun onInboxMessagesClicked() {
        mScreensNavigator.toInboxMessages()
    }

    /**
     * Sends the same action as the bottom-bar broadcast, with a different type extra value.
     */
    override fun onLoginError() {
        val intentLogout = Intent("com.fenletec.bridge.sku").apply {
            putExtra(Constants.type, "main_logout")
        }
        mLocalBroadcastManager.sendBroadcast(intentLogout)
    }

    /**
     * A null preview yields msg_id 0 and typ 0 in the arguments.
     */
    override fun onReadMessageButtonClicked(mMessagePreview: MessagePreview?) {
        val args = Bundle()
        args.putInt("msg_id", mMessagePreview?.id ?: 0)
        args.putInt("typ", mMessagePreview?.typ ?: 0)
        // Passes the enum's name as a string, so the read screen gets SYSTEM_MESSAGE.
        args.putString("message_type", MessagesType.SYSTEM_MESSAGE.name)
        mScreensNavigator.toReadMessageScreen(args)
    }

    private fun sendEventShowBottomNavigationBar() {
        val intentShow = Intent("com.fenletec.bridge.sku").apply {
            putExtra(Constants.type, Constants.showBottomNavigation)
        }
        mLocalBroadcastManager.sendBroadcast(intentShow)
    }

}
