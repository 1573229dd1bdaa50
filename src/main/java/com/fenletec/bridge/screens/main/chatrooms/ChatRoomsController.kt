/*
 * Drives the chat rooms screen, turning contacts into chat sessions held in ProviderChatSessions
 * and binding them to the view. On start it broadcasts a request to show the bottom navigation bar
 * and registers itself as the view listener. It binds the sessions already in the provider, or
 * fetches the contact list when the provider is empty. The clear button sends the ids of clearable
 * sessions to the server, empties the provider and the adapter, and fetches again. bindView must
 * run before onStart or bindLyfeCycle, because mViewMvc is lateinit and is read there.
 */
package com.fenletec.bridge.screens.main.chatrooms

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.md5
import com.fenletec.bridge.mainusecase.chat.ClearContactListUseCase
import com.fenletec.bridge.mainusecase.chat.FetchChatContactList
import com.fenletec.bridge.models.ChatContact
import com.fenletec.bridge.models.ChatContacts
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatRoomsController (
    private val mScreensNavigator: ScreensNavigator,
    private val mFetchChatContactList: FetchChatContactList,
    private val mClearContactListUseCase: ClearContactListUseCase,
    private val mLocalBroadcastManager: LocalBroadcastManager
) : ChatRoomsViewMvc.Listener {
    private lateinit var mViewMvc: ChatRoomsViewMvc
    /**
     * With Main.immediate, a launch made on the main thread starts running at once rather than
     * being re-dispatched, so view calls happen on the main thread.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    fun onStart() {
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)

        val chatSessions = ProviderChatSessions.getChatSessions()

        // Sessions already in the provider win, so returning to the screen does not reach the
        // network again.
        if (chatSessions.isNotEmpty()) {
            // show button clear
            mViewMvc.showButtonClear()
            // bind displayed data
            mViewMvc.bindChatSessions(chatSessions)
        } else {
            // get contact list and proceed
            fetchContactList()
        }
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        // Only the children are cancelled, so the scope stays usable for the next onStart while
        // in-flight fetch or clear jobs stop.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    /* private data fetching stuff */

    fun fetchContactList() {
        // Lets the view and the clear flow start a fetch without being in a coroutine themselves.
        mCoroutineScope.launch {
            fetchContactListSuspend()
        }
    }

    private suspend fun fetchContactListSuspend() {
        mViewMvc.showProgressIndication()
        val result = mFetchChatContactList.fetchChatContactListAndNotify()

        proceedJobWithContactsResut(result)

        // Runs once the result handler has launched its own coroutine, so the indicator can hide
        // before the sessions are bound.
        mViewMvc.hideProgressIndication()
    }

    private fun proceedJobWithContactsResut(result: ResponseResult<ChatContacts>?) {
        // A null result or any outcome other than SUCCESS reaches the empty else branch and leaves
        // the view unchanged.
        when (result?.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                val chatContacts: List<ChatContact>? = result.data?.data

                chatContacts?.let {
                    mCoroutineScope.launch {
                        // An empty list shows the no-data state, while null data skips everything,
                        // including this branch.
                        if (it.isEmpty()) {
                            mViewMvc.showNoData()
                        } else {
                            // switch visibility
                            mViewMvc.showButtonClear()
                            // process in background
                            val processJob = launch {
                                // Building sessions and adding them to the provider happens on the
                                // Default dispatcher, off the main thread.
                                withContext(Dispatchers.Default) {
                                    for (contact in chatContacts) {
                                        // session id is the md5 of the contact id with a fixed suffix
                                        val id = md5(StringBuilder().append(contact.id).append("lady").toString()) ?: ""
                                        val chatState =
                                            if (contact.isChat) TextChatState.ACTIVE
                                            else TextChatState.IDLE
                                        val session = ChatSession(id, chatState, contact.id)
                                        session.interlocatorAvatarPath = contact.photo
                                        session.setInterlocatorName(contact.name)
                                        ProviderChatSessions.addChatSession(session)
                                    }
                                }
                            }
                            // Waiting here ensures every session has been added before the
                            // provider is read for binding.
                            processJob.join()
                            // Binds the provider's whole set, which may hold more than the
                            // contacts just fetched.
                            mViewMvc.bindChatSessions(ProviderChatSessions.getChatSessions())
                        }
                    }
                }
            }
            else -> {}
        }
    }

    fun bindView(viewMvc: ChatRoomsViewMvc) {
        mViewMvc = viewMvc
    }

    /**
     * Needs bindView to have run first.
     */
    fun bindLyfeCycle(baseFragment: ChatRoomsFragment) {
        mViewMvc.bindLifeCycle(baseFragment)
    }

    override fun onChatSession(chatSession: ChatSession?) {
        // A null session passes nulls for every argument except the route constant.
        mScreensNavigator.toChatRoom(
            chatSession?.userId,
            chatSession?.interlocatorPublicId,
            chatSession?.interlocatorAvatarPath,
            chatSession?.name,
            ScreensNavigatorHelper.FROM_CHAT_ROOMS_TO_CHAT_ROOM
        )
    }

    override fun onInterlocatorAvatarClicked(it: ChatSession) {
        val userId = it.userId
        // Without a userId, no navigation happens.
        if (userId != null) {
            mScreensNavigator.toProfile(
                userId.toInt(),
                ScreensNavigatorHelper.FROM_CHAT_ROOMS_TO_PROFILE
            )
        }
    }

    override fun onButtonClearPressed() {
        val chatSessions = ProviderChatSessions.getChatSessions()

        if (chatSessions.isNotEmpty()) {
            // Nothing happens when the provider is empty.
            clearContatcListSuspend(chatSessions)
        }
    }

    /* private data clearing stuff */
    private fun clearContatcListSuspend(chatSessions: Set<ChatSession>) {
        // Progress shows at once. On Default, the ids are built and sent to the server, then the
        // UI clear and a new fetch are launched as separate coroutines.
        mCoroutineScope.launch {
            // show progress indication
            mViewMvc.showProgressIndication()
            // proceed background job to get ids to clear
            withContext(Dispatchers.Default) {
                // build string contains clearable ids
                var str = ""
                for (session in chatSessions) {
                    // Only IDLE, END_CHAT and INVITE sessions are cleared. For example, userIds 5
                    // IDLE, 7 ACTIVE and 9 INVITE give "5,9,", keeping the trailing comma.
                    when (session.chatState.value) {
                        TextChatState.IDLE, TextChatState.END_CHAT, TextChatState.INVITE -> str =
                            StringBuilder(str).append(session.userId).append(",").toString()
                        else -> { /* do nothing */
                        }
                    }
                }

                // skip next steps if there is no data to clear
                if (str.isEmpty()) return@withContext

                // clear chat on the server
                val result = mClearContactListUseCase.clearContactList(str)

                // switch context
                mCoroutineScope.launch {
                    // clear data displayed by recycler view adapter
                    mViewMvc.clearDataFromAdapter()
                    // clear stored in local provider
                    ProviderChatSessions.clearChatSessions()
                    // hide button clear
                    mViewMvc.hideButtonClear()
                }
                // fetch contact list
                fetchContactList() // already has internal context switch
            // hide progress indication
            }
            // Runs after withContext returns, including the early return when no id qualifies. The
            // launched refetch manages its own indicator.
            mViewMvc.hideProgressIndication()
        }
    }

    private fun sendEventShowBottomNavigationBar(){
        // Only receivers registered with LocalBroadcastManager for this action, in this process,
        // receive it.
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        mLocalBroadcastManager.sendBroadcast(intent)
    }
}
