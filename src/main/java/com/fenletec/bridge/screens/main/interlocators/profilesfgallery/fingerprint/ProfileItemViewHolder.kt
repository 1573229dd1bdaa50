/*
 * Binds one profile tile: builds the two-line summary, toggles the camera and chat icons, loads
 * the avatar with Picasso while a progress spinner shows, and routes four click targets into
 * onClick with a ProfileGalleryClickType.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery.fingerprint

import android.view.View
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemProfileShortInfoBinding
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetailsFingerPrintItem
import com.fenletec.bridge.screens.common.adapter.BaseViewHolder

class ProfileItemViewHolder(
    binding: ItemProfileShortInfoBinding,
    private val onClick: (ProfileShortDetailsFingerPrintItem, ProfileGalleryClickType) -> Unit
) : BaseViewHolder<ItemProfileShortInfoBinding, ProfileShortDetailsFingerPrintItem>(binding) {

    override fun onBind(item: ProfileShortDetailsFingerPrintItem, position: Int) {
        super.onBind(item, position)
        val data = item.data

        // "name, age" on the first line, "country, city" on the second; missing parts are left out.
        val firstLine = listOfNotNull(data.fName, data.age?.toString()).joinToString(", ")
        // Empty strings are dropped only on this line; for example, a null name with age 30 gives
        // "30", and an empty country with a null city gives no second line, so no newline is
        // added.
        val secondLine = listOfNotNull(data.country, data.city).filter { it.isNotEmpty() }.joinToString(", ")
        binding.txtShortInfo.text = if (secondLine.isEmpty()) firstLine else "$firstLine\n$secondLine"

        // Rows are recycled, so every flag sets visibility in both directions.
        binding.ivCameraOn.visibility = if (data.onlineCam == 1) View.VISIBLE else View.GONE
        // Chat is offered only to profiles that are online.
        binding.ivChat.visibility = if (data.online == 1) View.VISIBLE else View.GONE

        // The old avatar is cleared and the spinner shown before loading; the callback hides the
        // spinner on success and on error alike.
        binding.ivInterlocatorAvatar.setImageBitmap(null)
        binding.progress.visibility = View.VISIBLE
        // The avatar path is always prefixed with BASE_URL, unlike the gift picture, which checks
        // first.
        Picasso.with(binding.root.context)
            .load(Constants.BASE_URL + data.avatar)
            .fit()
            .centerCrop()
            .into(binding.ivInterlocatorAvatar, object : Callback {
                override fun onSuccess() {
                    binding.progress.visibility = View.INVISIBLE
                }

                override fun onError() {
                    binding.progress.visibility = View.INVISIBLE
                }
            })

        // The whole tile and the avatar both open the profile; the chat and send-message icons
        // report their own click types.
        binding.clProfileItemHolder.setOnClickListener { onClick(item, ProfileGalleryClickType.PROFILE) }
        binding.ivInterlocatorAvatar.setOnClickListener { onClick(item, ProfileGalleryClickType.PROFILE) }
        binding.ivChat.setOnClickListener { onClick(item, ProfileGalleryClickType.CHAT_BUTTON) }
        binding.ivSendMessage.setOnClickListener { onClick(item, ProfileGalleryClickType.SEND_MESSAGE_BUTTON) }
    }
}
