/*
 * Shows a chat room with one interlocutor by wiring a ChatRoomController to its view and to a
 * ChatSession, which is taken from ProviderChatSessions by the "public_id" argument or built from
 * the other arguments. onStart runs a main-thread coroutine that binds the web socket, waits for
 * user details, and then binds the session, name and avatar. onResume attaches LiveData observers
 * that pass session and socket changes to the controller, onPause detaches them, and onStop
 * cancels the coroutines. The session is set asynchronously, so onResume can find it still null;
 * the coroutine then starts observing itself once the session is ready and the fragment is
 * resumed.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.BrowserType
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.Status
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.chat.TypingState
import com.fenletec.bridge.chat.VideoChatState
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.main.UserDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ChatRoomFragment : BaseFragment() {
    private var mChatController : ChatRoomController ?= null
    /**
     * Main.immediate runs a launched block at once, inside the calling lifecycle method, up to its
     * first suspension. onStop cancels only the children, so the scope can launch again on the
     * next onStart.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private val mUserDetailsViewModel : UserDetailsViewModel by activityViewModels()
    private var mChatSession : ChatSession ?= null
    private val TAG = "ChatRoomFragmentASD2"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fresh controller is fetched and bound to the view each time the view is created.
        mChatController = compositionRoot.getChatRoomController()
        val viewMvc = compositionRoot.viewMvcFactory.getChatRoomViewMvc(container) as ChatRoomViewMvc
        mChatController?.bindView(viewMvc)
        return viewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        // Set chat session
        mChatSession = null

        // The order matters: the socket is bound first, user details are bound or fail next, and
        // only then is the session bound.
        mCoroutineScope.launch {
            mChatController?.bindWebSocket(compositionRoot.webSocket)

            // Get user details before binding the chat session
            val fetchInfoJob =  fetchUserDetailsFromReposetory(false)
            fetchInfoJob.join()

            val publicId = arguments?.getString("public_id")
            val browserId = arguments?.getString("id")
            val avatar = arguments?.getString("avatar")
            val fname = arguments?.getString("f_name")
            // Sessions are keyed by public_id. An existing session is reused, so its LiveData
            // state carries over to this screen.
            mChatSession = ProviderChatSessions.getChatSession(publicId!!)
            Log.d(TAG,"mChatSession " + mChatSession)
            Log.d(TAG,"ProviderChatSessions.getChatSession(publicId!!) " + ProviderChatSessions.getChatSession(publicId!!))
            Log.d(TAG,"publicId " + publicId)
            if(mChatSession != null) {
                mChatController?.bindChatSession(mChatSession!!)
            } else {
                // A new session starts IDLE and falls back to an empty browser id. It is
                // registered through a separately dispatched coroutine, so it enters
                // ProviderChatSessions after this block yields.
                mChatSession = ChatSession(publicId!!, TextChatState.IDLE, browserId?: "")
                mChatSession?.interlocatorAvatarPath = avatar
                mChatSession?.setInterlocatorName(fname)
                addChatSessionToProviderChatSessions(mChatSession!!)
                mChatController?.bindChatSession(mChatSession!!)
            }

            // Bind full name; use it as interlocutor name only when it is not empty

            mChatController?.bindFname(fname)
            // The name is reapplied only when it is non-empty, so a reused session keeps its
            // stored name instead of taking null or "".
            if(!(fname.isNullOrEmpty())) {
                mChatSession?.setInterlocatorName(fname)
            }
            mChatController?.onStart()
            mChatController?.bindAvatarInterlocatorPath(avatar)
            // When the screen resumed before the session was ready, observe it now.
            if (isResumed) observeChatSession()


        }
    }

    override fun onResume() {
        super.onResume()
        mChatController?.onResume()
        // Resend start messages once logged in to the socket
        ProviderChatSessions.isLoginInSocket.observe(
            this,
            Observer<Boolean?>{isLogin ->
                if(isLogin == true) {
                    mChatController?.onSendAgainStartSocketMessages()
                }
            }
        )

        observeChatSession()

        // Both null and false are handled as a denied permission.
        ProviderChatSessions.isWebCamPermissionIsGiven.observe(
            this,
            Observer<Boolean?>{it ->
                if(it == true) {
                    mChatController?.onCameraPermissionGranted()
                } else {
                    mChatController?.onCameraPersmissionDenied()
                }
            }
        )


    }


    /**
     * Does nothing while mChatSession is null. Every observer uses this fragment as owner, so
     * onPause can remove them all.
     */
    private fun observeChatSession() {
        // Observe for a new message
        mChatSession?.messages?.observe(
            this,
            Observer<ArrayList<ChatMessage>?> {
                // Each update passes on only the last element: a list of 3 messages sends index 2.
                // Null and empty lists are skipped.
                if(it?.size?:0 > 0) {
                    mChatController?.addNewMessage(it!!.get(it!!.size-1))
                }

            }
        )

        // Observe for a new text chat state
        mChatSession?.let {
            it.chatState.observe(
                this,
                Observer<TextChatState> {
                    // The state goes to the controller with its display text from
                    // getChatStateMessage.
                    mChatController?.setNewChatState(it, getChatStateMessage(it))
                }
            )
            // Observe for a new everybody typing state
            it.typingState.observe(
                this,
                Observer<TypingState?> {
                    mChatController?.setNewTypingState(it)
                }
            )

            // Observe for a new status

            it.status.observe(
                this,
                Observer<Status?> {
                    mChatController?.setStatus(it)
                }
            )
            it.chatType.observe(
                this,
                Observer<VideoChatState ?> {
                    mChatController?.setChatType(it)
                }
            )
            it.getBrowserType().observe(
                this,
                Observer<BrowserType ?> {
                    mChatController?.bindBrowser(it)
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        mChatController?.onPause()
        // This removes every observer registered with this owner, so the next onResume registers
        // one fresh set without duplicates.
        mChatSession?.getBrowserType()?.removeObservers(this)
        ProviderChatSessions.isWebCamPermissionIsGiven.removeObservers(this)
        mChatSession?.messages?.removeObservers(this)
        mChatSession?.chatState?.removeObservers(this)
        mChatSession?.typingState?.removeObservers(this)
        mChatSession?.status?.removeObservers(this)
        mChatSession?.chatType?.removeObservers(this)
        UserAccount.currentAvatarLiveData.removeObservers(this)
        ProviderChatSessions.isLoginInSocket.removeObservers(this)
    }

    override fun onStop() {
        super.onStop()
        mChatController?.onStop()
        // Cancel coroutines
        mCoroutineScope.coroutineContext.cancelChildren()
    }


    /**
     * Returns the launched Job so callers can join it. CancellationException is a
     * RuntimeException, so cancellation is also caught and printed here. The finally block hides
     * the progress indicator on every path.
     */
    private fun fetchUserDetailsFromReposetory(isNewRequest: Boolean) : Job = mCoroutineScope.launch{
        try {
            mChatController?.showProgressIndication()
            val userDetailsAsyncResult = mUserDetailsViewModel.fetchUserDetailsAsync(isNewRequest)
            // join waits for completion, and await then returns the value or rethrows the failure
            // into the catch blocks.
            userDetailsAsyncResult.join()
            val userDetails = userDetailsAsyncResult.await()
            mChatController?.bindUserDetails(userDetails)
        } catch (ex: NetworkRequestException) {
            ex.printStackTrace()
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        } finally {
            mChatController?.hideProgressIndication()
        }
    }

    /**
     * Runs on a new Main-dispatched scope that is not tied to this fragment's lifecycle.
     */
    private fun addChatSessionToProviderChatSessions(chatSession: ChatSession) {
        CoroutineScope(Dispatchers.Main).launch {
            ProviderChatSessions.addChatSession(chatSession)
        }
    }

    /**
     * Maps each state to a string resource. Any state not listed keeps the IDLE "write a message
     * to start" text.
     */
    private fun getChatStateMessage(chatState: TextChatState) : String{
        var chatStateMessage = resources.getString(R.string.write_message_to_start_chat)
        when(chatState) {
            TextChatState.IDLE -> {chatStateMessage = resources.getString(R.string.write_message_to_start_chat)}
            TextChatState.CALL -> {chatStateMessage = resources.getString(R.string.chat_state_call)}
            TextChatState.INVITE -> {chatStateMessage = resources.getString(R.string.chat_state_invite)}
            TextChatState.ACTIVE -> {chatStateMessage = resources.getString(R.string.chat_state_active)}
            TextChatState.LEAVE  -> {chatStateMessage = resources.getString(R.string.chat_state_leave)}
            TextChatState.END_CHAT -> {chatStateMessage = resources.getString(R.string.chat_state_end)}
            else -> {}
        }

        return chatStateMessage

    }



}
