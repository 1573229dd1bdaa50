/*
 * Inflates the invite dialog layout and fills its list through a ChatInviteAdapter that reports
 * row clicks back to this class. Each adapter callback, plus the clear-all button, is relayed to
 * every registered listener. The data methods just delegate to the adapter, so counts, lookups and
 * clearing all reflect the adapter's list.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.databinding.DialogChatInvitesBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration
import com.fenletec.bridge.screens.main.messages.common.HorizontalDividerItemDecoration

class ChatInviteViewMvcImpl(inflater: LayoutInflater,
                            parent: ViewGroup?,
                            viewMvcFactory: ViewMvcFactory) : BaseObservableViewMvc<ChatInviteViewMvc.Listener>(),
    ChatInviteViewMvc, ChatInviteAdapter.Listener {

    private val mViewBinding: DialogChatInvitesBinding
    private var mAdapter: ChatInviteAdapter? = null

    init {
        // Not attached to the parent, which may be null, as it is when the dialog builds this
        // view.
        mViewBinding = DialogChatInvitesBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root
        mAdapter = ChatInviteAdapter(this, viewMvcFactory)
        mViewBinding.rvChatInvite.apply {
            // A span count of 1 lays the rows out in a single column.
            layoutManager = GridLayoutManager(context, 1)
            recycledViewPool.setMaxRecycledViews(0, 12)
            adapter = mAdapter
            addItemDecoration(HorizontalDividerItemDecoration(70))
            addItemDecoration(GroupVericalItemDecoration(R.layout.item_chat_invite, 10, 10))
        }

        // Goes straight to the listeners without touching the adapter's list.
        mViewBinding.btnClearAll.setOnClickListener {
            for (listener in listeners) {
                listener.onHideAllClicked()
            }
        }
    }

    override fun bindNewChatMessage(chatMessage: ChatMessage) {
        mAdapter?.addChatMessage(chatMessage)
    }

    override fun bindNewChatMessages(chatMessages: List<ChatMessage>) {
        mAdapter?.addChatMessages(chatMessages)
    }

    /**
     * By the time this runs, the adapter has already cleared all its rows.
     */
    override fun onAcceptChatButtonClicked(chatMessage: ChatMessage) {
        for (listener in listeners) {
            listener.onAcceptChatInviteClicked(chatMessage)
        }
    }

    override fun onRejectChatButtonClicked(chatMessage: ChatMessage) {
        for (listener in listeners) {
            listener.onRejectChatInviteClicked(chatMessage)
        }
    }

    override fun onHideAllClicked() {
        for (listener in listeners) {
            listener.onHideAllClicked()
        }
    }

    override fun onInterlocatorAvatar(chatMessage: ChatMessage?) {
        // Null messages are dropped here, so listeners only ever receive a message for an avatar
        // click.
        chatMessage?.let {
            for (listener in listeners) {
                listener.onInterlocatorAvatarClicked(it)
            }
        }
    }

    override fun getChatInvitesCount(): Int? {
        return mAdapter?.getInviteCount()
    }

    override fun isExistsInvite(chatMessage: ChatMessage): Int? {
        return mAdapter?.isExistsInvite(chatMessage)
    }

    /**
     * Clears the rows without telling any listener.
     */
    override fun removeDataInAdapter() {
        mAdapter?.clearData()
    }

}
