/*
 * Describes one item kind for the fingerprint adapters: isRelativeItem claims items, layoutId
 * doubles as the view type, and getViewHolder builds the matching holder.
 */
package com.fenletec.bridge.screens.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

interface ItemFingerprint<V : ViewBinding, I : FingerPrintItem> {

    val layoutId: Int
    val diffUtil: DiffUtil.ItemCallback<I>

    fun getViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<V, I>

    fun isRelativeItem(fingerPrintItem: FingerPrintItem): Boolean
}
