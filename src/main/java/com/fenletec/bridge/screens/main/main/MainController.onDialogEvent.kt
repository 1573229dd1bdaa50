package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainController.onDialogEvent (chatMessage: ChatMessage?){
    // The inner handler runs on the Default dispatcher; the steps below resume on the caller's
    // dispatcher.
    withContext(Dispatchers.Default) { ChatDialogEventAction(chatMessage, this@onDialogEvent).run() }
    if (chatMessage!=null){
        mMainNavigator.toChatRoom(chatMessage.fromUserId, chatMessage.fromClientId, chatMessage.fromClientAvatar, chatMessage.fromClientName, null)
    }
    // A null message skips navigation, but the invite count still refreshes.
    if (mChatInvites.size == 0){
        hideChatHolder()
    }
    mViewMvc.bindCountOfInvites(mChatInvites.size)
}
