/*
 * Describes profile tiles to the list machinery: isRelativeItem claims
 * ProfileShortDetailsFingerPrintItem, getViewHolder inflates item_profile_short_info into a
 * ProfileItemViewHolder that reports clicks through onClick, and diffUtil decides which tiles are
 * the same profile.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery.fingerprint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ItemProfileShortInfoBinding
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetailsFingerPrintItem
import com.fenletec.bridge.screens.common.adapter.BaseViewHolder
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import com.fenletec.bridge.screens.common.adapter.ItemFingerprint

/**
 * One profile tile of the profiles gallery (item_profile_short_info).
 */
class ProfileItemFingerPrint(
    private val onClick: (ProfileShortDetailsFingerPrintItem, ProfileGalleryClickType) -> Unit
) : ItemFingerprint<ItemProfileShortInfoBinding, ProfileShortDetailsFingerPrintItem> {

    override val layoutId: Int = R.layout.item_profile_short_info

    override fun isRelativeItem(fingerPrintItem: FingerPrintItem) = fingerPrintItem is ProfileShortDetailsFingerPrintItem

    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<ItemProfileShortInfoBinding, ProfileShortDetailsFingerPrintItem> {
        val binding = ItemProfileShortInfoBinding.inflate(layoutInflater, parent, false)
        // Every holder shares the one onClick, which receives the item together with the kind of
        // click.
        return ProfileItemViewHolder(binding, onClick)
    }

    override val diffUtil = object : DiffUtil.ItemCallback<ProfileShortDetailsFingerPrintItem>() {

        // A tile is the same profile when ladyId matches, so an updated online or camera flag
        // rebinds the tile in place instead of replacing it.
        override fun areItemsTheSame(
            oldItem: ProfileShortDetailsFingerPrintItem,
            newItem: ProfileShortDetailsFingerPrintItem
        ) = oldItem.data.ladyId == newItem.data.ladyId

        // Content comparison uses the item's equals; any difference it sees runs onBind again.
        override fun areContentsTheSame(
            oldItem: ProfileShortDetailsFingerPrintItem,
            newItem: ProfileShortDetailsFingerPrintItem
        ) = oldItem == newItem
    }
}
