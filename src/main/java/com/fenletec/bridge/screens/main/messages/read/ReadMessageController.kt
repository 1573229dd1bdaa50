/*
 * Shows one letter and handles what the reader does with it. Once bound to a view and to an id, a
 * type code and a MessagesType, each onStart announces the bottom bar, registers with the view and
 * the dialog bus, and either fetches the letter or rebinds the cached copy. onStop undoes those
 * registrations and cancels any fetch. Fetch failures open a retry dialog answered through
 * onDialogEvent, and the view callbacks navigate using the cached letter.
 */
package com.fenletec.bridge.screens.main.messages.read

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.FetchMessageViewDetailsUseCase
import com.fenletec.bridge.mainusecase.messages.MessageView
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.main.messages.common.MessagesType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Photos of a letter in the order of their keys ("1", "2", ...), as paths under BASE_URL.
 */
fun MessageView.imagePaths(): List<String> =
    listPhotos?.entries?.sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }?.map { it.value } ?: emptyList()

/**
 * Shows one letter of the inbox, outbox or system list. bindView and bindData must run before
 * onStart. The letter is fetched once per controller (the server marks it read on that call).
 */
class ReadMessageController(
    private val mScreensNavigator: ScreensNavigator,
    private val mFetchMessageViewDetailsUseCase: FetchMessageViewDetailsUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager
) : ReadMessageViewMvc.Listener, DialogsEventBus.Listener {

    private lateinit var mViewMvc: ReadMessageViewMvc
    // Main.immediate runs a launched fetch at once when already on the main thread. The scope
    // lives as long as the controller, and onStop cancels only its children, so onStart can launch
    // again.
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    // Stays 0 until bindData; a fetch sends whatever value is set when it starts.
    private var mMsgId: Int = 0
    private var mTyp: Int = 0
    private var mMessagesType: MessagesType = MessagesType.INBOX_MESSAGE
    // Filled only by a successful fetch that has data; while it is null, reply, profile and image
    // clicks do nothing.
    private var mMessageView: MessageView? = null

    fun bindView(viewMvc: ReadMessageViewMvc) {
        mViewMvc = viewMvc
    }

    fun bindData(msgId: Int, typ: Int, type: MessagesType) {
        mMsgId = msgId
        mTyp = typ
        mMessagesType = type
    }

    fun onStart() {
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
        // Only letters from an interlocutor can be answered.
        mViewMvc.setReplyButtonVisible(mMessagesType == MessagesType.INBOX_MESSAGE)
        val messageView = mMessageView
        if (messageView == null) {
            // A fetch cancelled by onStop before its result arrives leaves the cache null, so the
            // next onStart fetches again.
            fetchMessageAndNotify()
        } else {
            mViewMvc.bindMessage(messageView)
        }
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // Cancelling stops an in-flight fetch, and its finally block also hides the progress.
        mCoroutineScope.coroutineContext.cancelChildren()
        mViewMvc.hideProgressIndication()
    }

    private fun fetchMessageAndNotify() {
        mCoroutineScope.launch {
            mViewMvc.showProgressIndication()
            try {
                val result = mFetchMessageViewDetailsUseCase.fetchMessagesAndNotify(mMsgId, mTyp)
                when (result.useCaseResult) {
                    UseCaseResult.SUCCESS -> {
                        result.data?.let {
                            mMessageView = it
                            mViewMvc.bindMessage(it)
                        }
                    }
                    UseCaseResult.NOT_LOGIN_ERROR -> {
                        // A not-logged-in result is broadcast with type main_logout on the same
                        // local action as the bottom-bar event instead of showing a dialog.
                        val intent = Intent("com.fenletec.bridge.sku")
                        intent.putExtra(Constants.type, "main_logout")
                        mLocalBroadcastManager.sendBroadcast(intent)
                    }
                    else -> {
                        // The dialog is tagged FETCH_MESSAGES, and onDialogEvent matches that tag
                        // to retry.
                        mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_MESSAGES)
                    }
                }
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    override fun onDialogEvent(event: Any, requestType: RequestType) {
        // Events arrive only between onStart and onStop, while this controller is registered on
        // the bus; any other request type or button is ignored.
        if (requestType == RequestType.FETCH_MESSAGES && event is PromptDialogEvent
            && event.clickedButton == PromptDialogEvent.Button.POSITIVE) {
            fetchMessageAndNotify()
        }
    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    override fun onReplyClicked() {
        // A null or empty subject becomes "Re:", and the letter's id falls back to mMsgId when the
        // letter has none.
        val messageView = mMessageView ?: return
        // A non-empty subject makes the send screen answer this letter instead of starting a new one.
        mScreensNavigator.toSendMessage(
            messageView.avatar,
            messageView.userName,
            messageView.subject?.takeIf { it.isNotEmpty() } ?: "Re:",
            messageView.ladyId,
            messageView.id ?: mMsgId,
            ScreensNavigatorHelper.FROM_READ_MESSAGES_TO_SEND_MESSAGE
        )
    }

    override fun onInterlocatorClicked() {
        // System notices have no interlocutor profile to open.
        if (mMessagesType == MessagesType.SYSTEM_MESSAGE) return
        val id = mMessageView?.ladyId ?: return
        mScreensNavigator.toProfile(id, ScreensNavigatorHelper.FROM_READ_MESSAGES_TO_PROFILE)
    }

    override fun onImageClicked(imagePath: String, position: Int?) {
        // The dialog gets every path in numeric key order and opens at position, or at the first
        // picture when position is null; for example, keys "10", "2" and "x" give 2, 10, then x.
        val imagePaths = mMessageView?.imagePaths() ?: return
        mDialogsManager.showUseCaseViewsImagesDialog(position ?: 0, imagePaths)
    }

    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        // LocalBroadcastManager delivers this intent only to receivers registered in this app's
        // process.
        mLocalBroadcastManager.sendBroadcast(intent)
    }
}
