/*
 * Supplies the chat room rows for a RecyclerView from an in-memory list of ChatSession objects.
 * Each row view is created by the ViewMvcFactory and reports its clicks back to this adapter,
 * which forwards them to its Listener with null sessions dropped. On bind, a row binds its
 * session's data once and then observes the session's status, last message and chat state
 * LiveData, tied to the given LifecycleOwner. Callers add sessions in bulk or one at a time, or
 * clear them all, and each change redraws the whole list.
 */
package com.fenletec.bridge.screens.main.chatrooms

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.Status
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.chatrooms.chatroomsitem.ChatRoomsItemViewMvc

class ChatRoomsRecyclerAdapter(
    private val mListener: Listener,
    private val mViewMvcFactory: ViewMvcFactory,
    private val mLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<ChatRoomsRecyclerAdapter.MyViewHolder>(), ChatRoomsItemViewMvc.Listener {

    /**
     * The observers are fields created once per holder, so the same instances can later be removed
     * from the session the row showed before.
     */
    class MyViewHolder(viewMvc: ChatRoomsItemViewMvc) : RecyclerView.ViewHolder(viewMvc.rootView) {
        var mViewMvc: ChatRoomsItemViewMvc = viewMvc
        // The session this row observes, so that a rebind stops observing it first.
        var mSession: ChatSession? = null
        val mStatusObserver = Observer<Status> { status -> mViewMvc.bindStatus(status) }
        val mLastMessageObserver = Observer<String> { newMessage -> mViewMvc.bindLastMessage(newMessage) }
        val mChatStateObserver = Observer<TextChatState> { newTxtChatState -> mViewMvc.bindTextChatState(newTxtChatState) }
    }

    interface Listener {
        fun onChatSessionClicked(chatSession: ChatSession)
        fun onInterlocatorAvatarClicked(it: ChatSession)
    }

    private val mChatSessions = arrayListOf<ChatSession>()

    /**
     * The id is the position, so it follows the slot and not the session placed in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_chat_session
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val viewMvc = mViewMvcFactory.getChatRoomsItemViewMvcImpl(parent)
        // Every row view reports to this adapter, which converts its nullable sessions into
        // Listener calls.
        viewMvc.registerListener(this)
        return MyViewHolder(viewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val session = mChatSessions[position]
        // A recycled row still observes its previous session; removing those observers first stops
        // old updates from overwriting the new session's row.
        holder.mSession?.let {
            it.status.removeObserver(holder.mStatusObserver)
            it.lastMessage.removeObserver(holder.mLastMessageObserver)
            it.chatState.removeObserver(holder.mChatStateObserver)
        }
        holder.mSession = session
        holder.mViewMvc.bindChatSession(session)
        // Each row's observers are tied to mLifecycleOwner; they deliver while that owner is at
        // least started.
        session.status.observe(mLifecycleOwner, holder.mStatusObserver)
        session.lastMessage.observe(mLifecycleOwner, holder.mLastMessageObserver)
        session.chatState.observe(mLifecycleOwner, holder.mChatStateObserver)
    }

    fun onBindChatSessions(chatSessions: List<ChatSession>) {
        // Appends rather than replaces, so binding the same sessions twice lists them twice unless
        // clearData runs first.
        mChatSessions.addAll(chatSessions)
        notifyDataSetChanged()
    }

    fun onBindNewChatSession(chatSession: ChatSession) {
        mChatSessions.add(chatSession)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mChatSessions.size
    }

    /**
     * Clicks on rows without a session are ignored.
     */
    override fun onChatRoomClicked(chatSession: ChatSession?) {
        chatSession?.let { mListener.onChatSessionClicked(it) }
    }

    override fun onInterlocatorAvatarClicked(mChatSession: ChatSession?) {
        mChatSession?.let {
            mListener.onInterlocatorAvatarClicked(it)
        }
    }

    fun clearData() {
        mChatSessions.clear()
        notifyDataSetChanged()
    }
}
