/*
 * Paged RecyclerView adapter that sends each item to the first ItemFingerprint in its list that
 * accepts it. getItemViewType finds that fingerprint and returns its layoutId as the view type.
 * onCreateViewHolder then looks the fingerprint up again by that id to build the holder, so if two
 * fingerprints share a layoutId the earlier one always builds the holder. Diffing uses a fixed
 * comparator that knows only profile and message-preview items, whatever fingerprints are passed
 * in.
 */
package com.fenletec.bridge.screens.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetailsFingerPrintItem

class FingerPrintPagingDataAdapter(
    private val fingerprints: List<ItemFingerprint<*, *>>,
) : PagingDataAdapter<FingerPrintItem, BaseViewHolder<*, FingerPrintItem>>(PROFILE_COMPARATOR) {

    companion object {
        private val PROFILE_COMPARATOR = object : DiffUtil.ItemCallback<FingerPrintItem>() {
            // Profile items match on ladyId and message previews on id, with newItem cast to
            // oldItem's type. Any other item type throws, so this adapter can page only those two
            // kinds.
            override fun areItemsTheSame(
                oldItem: FingerPrintItem,
                newItem: FingerPrintItem,
            ): Boolean =
                if (oldItem is ProfileShortDetailsFingerPrintItem) {
                    oldItem.data.ladyId == (newItem as ProfileShortDetailsFingerPrintItem).data.ladyId
                } else if (oldItem is MessagePreviewFingerPrintItem) {
                    oldItem.data.id == (newItem as MessagePreviewFingerPrintItem).data.id
                } else {
                    throw IllegalArgumentException("unknown finger print item")
                }

            // Contents compare with the concrete type's equals, so an item with the same identity
            // but a changed field is rebound in place rather than treated as removed and added.
            override fun areContentsTheSame(
                oldItem: FingerPrintItem,
                newItem: FingerPrintItem,
            ): Boolean =
                if (oldItem is ProfileShortDetailsFingerPrintItem) {
                    oldItem == (newItem as ProfileShortDetailsFingerPrintItem)
                } else if (oldItem is MessagePreviewFingerPrintItem) {
                    oldItem == (newItem as MessagePreviewFingerPrintItem)
                } else {
                    throw IllegalArgumentException("unknown finger print item")
                }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, FingerPrintItem>, position: Int) {
        // Paging returns null for placeholder positions, and those are skipped, leaving the holder
        // with whatever it last bound.
        getItem(position)?.let { holder.onBind(it, position) }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*, FingerPrintItem>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full bind, and the super call routes it to the
        // two-argument overload above. Non-empty payloads go to the holder's partial-bind
        // overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.onBind(getItem(position)!!, payloads, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)!!

        // The first fingerprint whose isRelativeItem accepts the item wins, so list order decides
        // between fingerprints that overlap.
        val fingerprint = fingerprints.firstOrNull { it.isRelativeItem(item) }

        return fingerprint?.layoutId ?: throw IllegalArgumentException("View type not found: $item")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<*, FingerPrintItem> {
        val inflater = LayoutInflater.from(parent.context)

        // This reverse lookup from view type to fingerprint depends on layoutIds being distinct
        // within the list.
        val fingerprint = fingerprints.firstOrNull { it.layoutId == viewType }

        // The cast only widens the item type and is unchecked at run time because of erasure, so
        // only a missing fingerprint reaches the exception.
        return (fingerprint?.getViewHolder(
            inflater,
            parent
        ) as? BaseViewHolder<ViewBinding, FingerPrintItem>)
            ?: throw IllegalArgumentException("View type not found: $viewType")
    }
}
