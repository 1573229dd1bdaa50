/*
 * Builds the chat rooms screen: a toolbar, a session list, a progress indicator, a no-data label
 * and a clear button. The list adapter does not exist until bindLifeCycle runs, because the
 * adapter needs a LifecycleOwner for its row observers. Until then, bindChatSessions,
 * bindChatSession and clearDataFromAdapter change nothing in the list. Adapter callbacks for
 * session and avatar clicks, and presses of the clear button, are passed on to every registered
 * listener.
 */
package com.fenletec.bridge.screens.main.chatrooms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager

import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.common.utils.runLayoutAnimation
import com.fenletec.bridge.databinding.FragmentChatRoomsBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration
import com.fenletec.bridge.screens.main.messages.common.HorizontalDividerItemDecoration

class ChatRoomsViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<ChatRoomsViewMvc.Listener>(),
    ChatRoomsViewMvc,
    ChatRoomsRecyclerAdapter.Listener {

    private lateinit var mViewMvcFactory: ViewMvcFactory
    private val mViewBinding: FragmentChatRoomsBinding
    /**
     * Makes sure the list's entry animation is scheduled only on the first bindChatSessions call.
     */
    private var mIsFirstMessagesCome: Boolean = false

    private var mToolbarViewMvc: ToolbarViewMvc? = null
    private var mAdapter: ChatRoomsRecyclerAdapter? = null

    init {
        mViewBinding = FragmentChatRoomsBinding.inflate(inflater, parent, false)
        setRootView(mViewBinding.root)

        mViewMvcFactory = viewMvcFactory
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar()
        // Each registered listener is told of the press, in registration order.
        mViewBinding.btnClear.setOnClickListener {
            for (listener in listeners) {
                listener.onButtonClearPressed()
            }
        }
    }

    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.contacts))
        // The toolbar's own view is placed inside the layout's toolbar container.
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
    }

    override fun bindLifeCycle(lifeCycleOwner: LifecycleOwner) {
        // Each call replaces the adapter and adds both item decorations again, so decorations pile
        // up if this runs more than once.
        mAdapter = ChatRoomsRecyclerAdapter(this, mViewMvcFactory, lifeCycleOwner)
        mViewBinding.rvChats.apply {
            // A span count of 1 lays the sessions out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            adapter = mAdapter
            runLayoutAnimation(this)
            addItemDecoration(
                HorizontalDividerItemDecoration(70)
            )
            addItemDecoration(
                GroupVericalItemDecoration(
                    R.layout.item_chat_session,
                    10,
                    10)
            )
        }
    }

    override fun bindChatSessions(chatSessions: Set<ChatSession>?) {
        if (chatSessions != null) {
            // Sorting by the boolean puts ACTIVE sessions first, since true sorts above false in
            // descending order. The sort is stable, so for sessions A (not active), B (active) and
            // C (not active) the order becomes B, A, C.
            mAdapter?.onBindChatSessions(chatSessions.sortedByDescending { it.chatState.value == TextChatState.ACTIVE })
        }
        // Runs even when chatSessions is null, so the first call always uses up the one-time
        // animation.
        if (!mIsFirstMessagesCome) {
            mIsFirstMessagesCome = true
            mViewBinding.rvChats.scheduleLayoutAnimation()
        }
    }

    override fun bindChatSession(chatSession: ChatSession?) {
        // Appends one session at the end of the list, outside the active-first ordering of
        // bindChatSessions.
        chatSession?.let { mAdapter?.onBindNewChatSession(it) }
    }

    override fun onChatSessionClicked(chatSession: ChatSession) {
        for (listener in listeners) {
            listener.onChatSession(chatSession)
        }
    }

    override fun onInterlocatorAvatarClicked(it: ChatSession) {
        for (listener in listeners) {
            listener.onInterlocatorAvatarClicked(it)
        }
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        mViewBinding.progress.visibility = View.GONE
    }

    override fun showNoData() {
        mViewBinding.txtNoData.visibility = View.VISIBLE
    }

    override fun showButtonClear() {
        mViewBinding.btnClear.visibility = View.VISIBLE
    }

    override fun hideButtonClear() {
        // INVISIBLE keeps the button's space in the layout, unlike the progress indicator, which
        // uses GONE.
        mViewBinding.btnClear.visibility = View.INVISIBLE
    }

    override fun clearDataFromAdapter() {
        mAdapter?.clearData()
    }

}
