/*
 * Backs the invite list with an in-memory list of ChatMessage, one row per message, each row drawn
 * by an item view from ViewMvcFactory. Every row view reports its clicks back to this adapter,
 * which updates its own list first and then passes accept and avatar clicks on to its Listener.
 * Accepting empties the whole list, rejecting removes just that message locally, and messages are
 * added either singly or in batches with an insert notification per row.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.chatinviteitem.ChatInviteItemViewMvc
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.chatinviteitem.ChatInviteItemViewMvcImpl

class ChatInviteAdapter(private val mListener: Listener,
                        private val mViewMvcFactory: ViewMvcFactory) : RecyclerView.Adapter<ChatInviteAdapter.MyViewHolder>(),
    ChatInviteItemViewMvc.Listener {

    class MyViewHolder(var mViewMvc: ChatInviteItemViewMvc) : RecyclerView.ViewHolder(mViewMvc.rootView)

    interface Listener {
        fun onAcceptChatButtonClicked(chatMessage: ChatMessage)
        fun onRejectChatButtonClicked(chatMessage: ChatMessage)
        fun onHideAllClicked()
        fun onInterlocatorAvatar(chatMessage: ChatMessage?)
    }

    private var mChatMessages: ArrayList<ChatMessage>? = ArrayList()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every row shares one view type, the layout id itself, which is the same value the view
     * passes to GroupVericalItemDecoration.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_chat_invite
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: ChatInviteItemViewMvcImpl = mViewMvcFactory.getChatInviteItemViewMvc(parent)
        // Row clicks are routed through this adapter before anything outside hears of them.
        view.registerListener(this)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val msg = mChatMessages?.get(position)
        holder.mViewMvc.bindChatInvite(msg)
    }

    override fun getItemCount(): Int {
        return mChatMessages?.size ?: 0
    }

    override fun onAcceptChatButtonClicked(chatMessage: ChatMessage?) {
        // Accepting one invite drops every row, the other invites included, before the outer
        // listener is told; a null message still clears the list but is not forwarded.
        clearData()
        notifyDataSetChanged()
        chatMessage?.let { mListener.onAcceptChatButtonClicked(it) }
    }

    override fun onRejectChatButtonClicked(chatMessage: ChatMessage?) {
        // Removes only the first equal entry, and the Listener is not told about the rejection.
        mChatMessages?.remove(chatMessage)
        notifyDataSetChanged()
    }

    override fun onInterlocatorAvatarClicked(chatMessage: ChatMessage?) {
        mListener.onInterlocatorAvatar(chatMessage)
    }

    fun addChatMessage(chatMessage: ChatMessage) {
        mChatMessages?.let {
            it.add(chatMessage)
            notifyItemInserted(it.size - 1)
        }
    }

    fun getInviteCount() = mChatMessages?.size

    fun clearData() {
        mChatMessages?.clear()
        notifyDataSetChanged()
    }

    // Position of the first invite from the same client, or -1 if there is none.
    fun isExistsInvite(chatMessage: ChatMessage): Int? {
        return mChatMessages?.let { list ->
            list.indexOfFirst {
                it.fromClientId == chatMessage.fromClientId
            }
        }
    }

    /**
     * Each message is appended and announced at its own new index, e.g. with 2 rows, adding 3
     * notifies positions 2, 3 and 4; an empty batch does nothing.
     */
    fun addChatMessages(chatMessage: List<ChatMessage>) {
        if (mChatMessages != null && chatMessage.isNotEmpty()) {
            for (msg in chatMessage) {
                mChatMessages?.add(msg)
                notifyItemInserted(mChatMessages!!.size - 1)
            }
        }
    }

}
