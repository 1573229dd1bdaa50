/*
 * Builds its content in onCreateDialog from the invites in the arguments, and listens to the view
 * only between onStart and onStop. Each handled click dismisses the dialog and then posts one
 * event: accept carries the chosen invite, clear-all carries none, and an avatar click carries the
 * message whose avatar was tapped.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog

import android.app.Dialog
import android.os.Bundle
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

/**
 * Shows the given invites and reports the user's choice as a ChatDialogEvent on DialogsEventBus.
 * The invites are kept in the arguments, so the system can rebuild the dialog after a restart.
 */
class ChatInviteDialog : BaseDialog(),
    ChatInviteViewMvc.Listener {

    private var mViewMvc: ChatInviteViewMvc? = null
    private var mDialogsEventBus: DialogsEventBus? = null
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val mChatInvites: List<ChatMessage> get() = requireArguments().getSerializable(ARG_CHAT_INVITES) as ArrayList<ChatMessage>

    companion object {
        private const val ARG_CHAT_INVITES = "ARG_CHAT_INVITES"

        fun newChatInviteDialog(mChatInvites: List<ChatMessage>): ChatInviteDialog {
            val args = Bundle(1)
            // Copied into an ArrayList because the bundle needs a Serializable value, which the
            // List interface does not guarantee.
            args.putSerializable(ARG_CHAT_INVITES, ArrayList(mChatInvites))
            return ChatInviteDialog().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the bus is ready before any click can post.
        mDialogsEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is passed because the root view becomes the dialog's own content.
        mViewMvc = compositionRoot.viewMvcFactory.getChatInviteDialogViewMvc(null)
        mViewMvc?.bindNewChatMessages(mChatInvites)
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc!!.rootView)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so clicks are handled only while the dialog is started.
        mViewMvc?.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc?.unregisterListener(this)
    }

    override fun onAcceptChatInviteClicked(chatMessage: ChatMessage) {
        dismiss()
        mDialogsEventBus?.postEvent(ChatDialogEvent(chatMessage, ChatDialogEvent.TypeChatDialogEvent.CHAT_INVITE_ACCEPTED))

    }

    override fun onRejectChatInviteClicked(chatMessage: ChatMessage) {
        TODO("Not yet implemented")
    }

    override fun onHideAllClicked() {
        dismiss()
        mDialogsEventBus?.postEvent(ChatDialogEvent(null, ChatDialogEvent.TypeChatDialogEvent.CLEAR_ALL))
    }

    override fun onInterlocatorAvatarClicked(chatMessage: ChatMessage?) {
        dismiss()
        mDialogsEventBus?.postEvent(ChatDialogEvent(chatMessage, ChatDialogEvent.TypeChatDialogEvent.INTERLOCATOR_AVATAR_CLICKED))
    }
}
