/*
 * Supplies the list machinery with everything for gift rows: isRelativeItem claims
 * GiftWithSkuDetails items, getViewHolder inflates item_gift into a GiftViewHolder that carries
 * onBuy, and diffUtil matches rows by gift id. On every bind GiftViewHolder fills the texts and
 * loads the picture with Picasso.
 */
package com.fenletec.bridge.screens.main.gifts.fingerprint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemGiftBinding
import com.fenletec.bridge.models.GiftWithSkuDetails
import com.fenletec.bridge.screens.common.adapter.BaseViewHolder
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import com.fenletec.bridge.screens.common.adapter.ItemFingerprint

/**
 * One gift card of the gifts shop (item_gift): picture, title, description, category and the store
 * price; the buy button hands the gift to onBuy.
 */
class GiftItemFingerPrint(
    private val onBuy: (GiftWithSkuDetails) -> Unit
) : ItemFingerprint<ItemGiftBinding, GiftWithSkuDetails> {

    override val layoutId: Int = R.layout.item_gift

    override fun isRelativeItem(fingerPrintItem: FingerPrintItem) = fingerPrintItem is GiftWithSkuDetails

    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<ItemGiftBinding, GiftWithSkuDetails> {
        val binding = ItemGiftBinding.inflate(layoutInflater, parent, false)
        return GiftViewHolder(binding, onBuy)
    }

    override val diffUtil = object : DiffUtil.ItemCallback<GiftWithSkuDetails>() {

        // Identity is the gift id, so a gift whose price or texts change keeps its row and is only
        // rebound.
        override fun areItemsTheSame(
            oldItem: GiftWithSkuDetails,
            newItem: GiftWithSkuDetails
        ) = oldItem.gift.id == newItem.gift.id

        // Any difference seen by the item's equals, store details included, counts as changed
        // content and rebinds the row.
        override fun areContentsTheSame(
            oldItem: GiftWithSkuDetails,
            newItem: GiftWithSkuDetails
        ) = oldItem == newItem
    }
}

class GiftViewHolder(
    binding: ItemGiftBinding,
    private val onBuy: (GiftWithSkuDetails) -> Unit
) : BaseViewHolder<ItemGiftBinding, GiftWithSkuDetails>(binding) {

    override fun onBind(item: GiftWithSkuDetails, position: Int) {
        super.onBind(item, position)
        val gift = item.gift
        binding.tvTitle.text = gift.title ?: ""
        binding.tvDescription.text = gift.description ?: ""
        binding.tvCategory.text = item.giftCategory ?: ""
        // The store's price for the gift's product; without store details the server's price.
        binding.tvPrice.text = item.skuDetails?.price ?: gift.defaultPrice

        // The holder may be reused: cancelling any pending load for this ImageView and clearing it
        // stops an older gift's picture from landing in this row.
        Picasso.with(binding.root.context).cancelRequest(binding.ivGiftImage)
        binding.ivGiftImage.setImageDrawable(null)
        // The thumbnail wins when non-null, otherwise the full image; null or empty leaves the
        // picture cleared.
        val image = gift.imgThb ?: gift.imgFull
        if (!image.isNullOrEmpty()) {
            // A value that already contains BASE_URL is loaded as it is; any other value, such as
            // a relative path, gets BASE_URL put in front.
            val url = if (image.contains(Constants.BASE_URL)) image else Constants.BASE_URL + image
            Picasso.with(binding.root.context).load(url).fit().centerInside().into(binding.ivGiftImage)
        }

        binding.btnBuy.setOnClickListener { onBuy(item) }
    }
}
