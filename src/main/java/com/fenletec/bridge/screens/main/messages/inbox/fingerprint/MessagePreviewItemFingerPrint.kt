/*
 * Describes message preview rows to the list machinery: isRelativeItem claims
 * MessagePreviewFingerPrintItem, getViewHolder inflates item_message into a
 * MessagePreviewItemViewHolder, and diffUtil matches rows by message id.
 */
package com.fenletec.bridge.screens.main.messages.inbox.fingerprint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ItemMessageBinding
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.screens.common.adapter.BaseViewHolder
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import com.fenletec.bridge.screens.common.adapter.ItemFingerprint
import com.fenletec.bridge.screens.main.messages.common.MessagesType

/**
 * One message preview row (item_message). messagesType decides how the row paints read/unread.
 */
class MessagePreviewItemFingerPrint(
    private val onClick: (MessagePreview, MessageViewClickType, Int) -> Unit,
    private val messagesType: MessagesType
) : ItemFingerprint<ItemMessageBinding, MessagePreviewFingerPrintItem> {

    override val layoutId: Int = R.layout.item_message

    override fun isRelativeItem(fingerPrintItem: FingerPrintItem) = fingerPrintItem is MessagePreviewFingerPrintItem

    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<ItemMessageBinding, MessagePreviewFingerPrintItem> {
        val binding = ItemMessageBinding.inflate(layoutInflater, parent, false)
        // The holder gets the click callback, which reports the preview, the click type and an
        // Int, together with messagesType, so one fingerprint serves the inbox, outbox or system
        // list depending on the value it is built with.
        return MessagePreviewItemViewHolder(binding, onClick, messagesType)
    }

    override val diffUtil = object : DiffUtil.ItemCallback<MessagePreviewFingerPrintItem>() {

        // Rows are the same letter when data.id matches; a change in any other field rebinds the
        // row rather than replacing it.
        override fun areItemsTheSame(
            oldItem: MessagePreviewFingerPrintItem,
            newItem: MessagePreviewFingerPrintItem
        ) = oldItem.data.id == newItem.data.id

        // Equality of the whole item decides whether the row is rebound.
        override fun areContentsTheSame(
            oldItem: MessagePreviewFingerPrintItem,
            newItem: MessagePreviewFingerPrintItem
        ) = oldItem == newItem
    }
}
