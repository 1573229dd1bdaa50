package com.fenletec.bridge.screens.common.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs a mixed list by the fingerprints' own callbacks: two items of different classes are never
 * the same; otherwise the fingerprint that handles the old item decides.
 */
class FingerprintDiffUtil(
    private val fingerprints: List<ItemFingerprint<*, *>>,
) : DiffUtil.ItemCallback<FingerPrintItem>() {

    override fun areItemsTheSame(oldItem: FingerPrintItem, newItem: FingerPrintItem): Boolean {
        if (oldItem::class != newItem::class) return false
        return getDiffUtil(oldItem).areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: FingerPrintItem, newItem: FingerPrintItem): Boolean {
        if (oldItem::class != newItem::class) return false
        return getDiffUtil(oldItem).areContentsTheSame(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: FingerPrintItem, newItem: FingerPrintItem): Any? {
        if (oldItem::class != newItem::class) return null
        return getDiffUtil(oldItem).getChangePayload(oldItem, newItem)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getDiffUtil(item: FingerPrintItem): DiffUtil.ItemCallback<FingerPrintItem> {
        val fingerprint = fingerprints.find { it.isRelativeItem(item) }
            ?: throw IllegalArgumentException("DiffUtil not found for $item")
        return fingerprint.diffUtil as DiffUtil.ItemCallback<FingerPrintItem>
    }
}
