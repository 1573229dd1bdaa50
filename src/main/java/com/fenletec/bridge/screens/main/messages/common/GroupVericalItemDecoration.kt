package com.fenletec.bridge.screens.main.messages.common

import android.graphics.Rect
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical spacing for the items of one view type (the layout id the adapters return as view
 * type): innerDivider between two neighbours of that type, outerDivider before the first and after
 * the last of a run. The type is read from the holder's own adapter, so it also matches inside a
 * ConcatAdapter (load-state header and footer).
 */
class GroupVericalItemDecoration(
    @LayoutRes private val viewType: Int,
    private val innerDivider: Int,
    private val outerDivider: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        val adapter = holder.bindingAdapter ?: return
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        if (adapter.getItemViewType(position) != viewType) return

        val previousIsSame = position > 0 && adapter.getItemViewType(position - 1) == viewType
        val nextIsSame = position < adapter.itemCount - 1 && adapter.getItemViewType(position + 1) == viewType

        outRect.top = if (previousIsSame) innerDivider / 2 else outerDivider
        outRect.bottom = if (nextIsSame) innerDivider / 2 else outerDivider
    }
}
