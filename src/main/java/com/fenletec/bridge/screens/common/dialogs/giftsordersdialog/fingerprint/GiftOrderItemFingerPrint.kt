/*
 * Plugs gift orders into the fingerprint-based adapter. isRelativeItem claims
 * UserGiftFingerPrintItem, getViewHolder inflates item_gift_order into a GiftOrderViewHolder, and
 * diffUtil tells FingerprintDiffUtil how to compare two such items.
 */
package com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ItemGiftOrderBinding
import com.fenletec.bridge.screens.common.adapter.BaseViewHolder
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import com.fenletec.bridge.screens.common.adapter.ItemFingerprint

/**
 * One row of the gift orders dialog (item_gift_order): order id, recipient id and delivery status
 * of an order kept in the local database.
 */
class GiftOrderItemFingerPrint : ItemFingerprint<ItemGiftOrderBinding, UserGiftFingerPrintItem> {

    override val layoutId: Int = R.layout.item_gift_order

    override fun isRelativeItem(fingerPrintItem: FingerPrintItem) = fingerPrintItem is UserGiftFingerPrintItem

    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<ItemGiftOrderBinding, UserGiftFingerPrintItem> {
        val binding = ItemGiftOrderBinding.inflate(layoutInflater, parent, false)
        return GiftOrderViewHolder(binding)
    }

    override val diffUtil = object : DiffUtil.ItemCallback<UserGiftFingerPrintItem>() {

        // Rows count as the same order when their database ids are equal.
        override fun areItemsTheSame(
            oldItem: UserGiftFingerPrintItem,
            newItem: UserGiftFingerPrintItem
        ) = oldItem.userGiftsEntity.id == newItem.userGiftsEntity.id

        // Compares the whole items with equals; when ids match but equals fails, the row is
        // rebound in place rather than removed and added.
        override fun areContentsTheSame(
            oldItem: UserGiftFingerPrintItem,
            newItem: UserGiftFingerPrintItem
        ) = oldItem == newItem
    }
}

class GiftOrderViewHolder(binding: ItemGiftOrderBinding) :
    BaseViewHolder<ItemGiftOrderBinding, UserGiftFingerPrintItem>(binding) {

    override fun onBind(item: UserGiftFingerPrintItem, position: Int) {
        super.onBind(item, position)
        binding.tvOrderId.text = item.userGiftsEntity.orderId
        // toClientId is an Int and is turned to text first, because setText with an Int would be
        // read as a string resource id.
        binding.tvToClientId.text = item.userGiftsEntity.toClientId.toString()
        binding.tvStatus.text = item.userGiftsEntity.deliveryStatus
    }
}
