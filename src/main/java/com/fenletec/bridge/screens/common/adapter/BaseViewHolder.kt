/*
 * Base holder that keeps a typed view binding and remembers the last item bound; every onBind
 * overload stores it.
 */
package com.fenletec.bridge.screens.common.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<V : ViewBinding, I : FingerPrintItem>(val binding: V) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Unset until the first onBind call, and reading it earlier throws.
     */
    lateinit var item: I

    open fun onBind(item: I) {
        this.item = item
    }

    open fun onBind(item: I, position: Int) {
        this.item = item
    }

    open fun onBind(item: I, payloads: List<Any>, position: Int) {
        this.item = item
    }
}
