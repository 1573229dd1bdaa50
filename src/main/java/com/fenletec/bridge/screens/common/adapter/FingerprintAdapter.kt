/*
 * Non-paged counterpart of the paged fingerprint adapter: a ListAdapter over a complete list that
 * picks each item's view type and holder from the first matching ItemFingerprint. Diffing is
 * handed to a FingerprintDiffUtil built from the same fingerprint list. Items are read from
 * currentList, so positions always refer to the list last submitted.
 */
package com.fenletec.bridge.screens.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

class FingerprintAdapter(
    private val fingerprints: List<ItemFingerprint<*, *>>,
) : ListAdapter<FingerPrintItem, BaseViewHolder<*, FingerPrintItem>>(
    FingerprintDiffUtil(fingerprints)
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*, FingerPrintItem> {
        val inflater = LayoutInflater.from(parent.context)

        val fingerprint = fingerprints.find { it.layoutId == viewType }
        return (fingerprint?.getViewHolder(inflater, parent) as? BaseViewHolder<ViewBinding, FingerPrintItem>)
            ?: throw IllegalArgumentException("View type not found: $viewType")
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, FingerPrintItem>, position: Int) {
        // currentList holds non-null items, so every position reaches the holder's position-aware
        // onBind.
        holder.onBind(currentList[position], position)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*, FingerPrintItem>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Empty payloads fall back to the full bind above, and otherwise the holder receives them
        // for a partial update.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.onBind(currentList[position], payloads, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]

        // This uses the same first-match rule as the paged adapter: list order resolves overlaps,
        // and the fingerprint's layoutId becomes the view type.
        val fingerprint = fingerprints.find { it.isRelativeItem(item) }

        return fingerprint?.layoutId ?: throw IllegalArgumentException("View type not found: $item")
    }
}
