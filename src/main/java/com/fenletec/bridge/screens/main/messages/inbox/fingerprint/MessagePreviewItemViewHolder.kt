/*
 * Binds one message preview row: it fills the text fields, shades the row, shows online status,
 * loads the avatar, and wires avatar and row taps to onClick with the bound position. Holders are
 * reused across rows, so the favourite marker, id text and avatar are reset when this item lacks
 * them.
 */
package com.fenletec.bridge.screens.main.messages.inbox.fingerprint

import android.view.View
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemMessageBinding
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.screens.common.adapter.BaseViewHolder
import com.fenletec.bridge.screens.main.messages.common.MessagesType

class MessagePreviewItemViewHolder (
    binding: ItemMessageBinding,
    private val onClick: (MessagePreview, MessageViewClickType, Int) -> Unit,
    private val messageType: MessagesType
): BaseViewHolder<ItemMessageBinding, MessagePreviewFingerPrintItem>(binding) {
    override fun onBind(item: MessagePreviewFingerPrintItem, position: Int) {
        val data = item.data

        data.run {
            if(isFavourites == 1) binding.fromFavourite.visibility = View.VISIBLE
            else binding.fromFavourite.visibility = View.GONE

            val interlocatorName = profileDetails?.fName?.let {
                // Names over 15 characters keep the first 15 plus "...", so a 20-character name
                // shows as 18 characters; a null name clears the text.
                if(it.length > 15) it.substring(0, 15) + "..."
                else it
            }
            binding.txtInterlocatorName.text = interlocatorName

            // Subject and message text are both cut at 30 characters in the same way.
            val subjectShort = subject?.let {
                if(it.length > 30) it.substring(0, 30) + "..."
                else it
            }
            binding.txtSubject.text = subjectShort

            val messageShort = text?.let {
                if(it.length> 30) it.substring(0, 30) + "..."
                else it
            }
            binding.txtMessagePreviewLetter.text = messageShort

            // Cleared first so a reused row does not keep the previous item's id when this one has
            // none.
            binding.txtId.text = null
            profileDetails?.id?.let {
                binding.txtId.text = "id: $it"
            }

            new?.let {
                // Only inbox rows vary the shade: new 0 gives colorGrey and any other value
                // darkGrey, while other message types get darkGrey; a null new leaves the
                // background unchanged.
                if (messageType == MessagesType.INBOX_MESSAGE) {
                    if (it == 0) binding.clMessageHolder.background = ContextCompat.getDrawable(
                        binding.root.context, R.color.colorGrey
                    )
                    else binding.clMessageHolder.background = ContextCompat.getDrawable(
                        binding.root.context, R.color.darkGrey
                    )
                }
                else binding.clMessageHolder.background = ContextCompat.getDrawable(
                    binding.root.context, R.color.darkGrey
                )
            }

            // A null online flag leaves the indicator as it was; 1 shows the green dot and any
            // other value removes it.
            profileDetails?.online?.let {
                if(it == 1) binding.ivOnline.background = ContextCompat.getDrawable(binding.root.context, R.drawable.item_online_green)
                else binding.ivOnline.background = null
            }

            val mAvatarLink = profileDetails?.avatar
            if (mAvatarLink == null) {
                // Cancelling stops a pending load for an earlier item from filling this row after
                // it is cleared.
                Picasso.with(binding.root.context).cancelRequest(binding.ivInterlocatorAvatar)
                binding.ivInterlocatorAvatar.setImageDrawable(null)
            }
            mAvatarLink?.run {
                // The avatar path is appended to BASE_URL, the disk cache is skipped, and the
                // image is resized to 400 by 400 and center-cropped.
                Picasso.with(binding.root.context)
                    .load(Constants.BASE_URL + this)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(400, 400)
                    .centerCrop()
                    .into(binding.ivInterlocatorAvatar, object : Callback {
                        override fun onSuccess() { }
                        override fun onError() { }
                    })
            }

            binding.ivInterlocatorAvatar.setOnClickListener {
                onClick(item.data, MessageViewClickType.PROFILE, position)
            }

            binding.clMessageHolder.setOnClickListener {
                // Sets new on the bound data object itself before the callback, so binding this
                // item again in an inbox row shows colorGrey.
                new = 0
                onClick(item.data, MessageViewClickType.READ_MORE, position)
            }
        }
    }
}
