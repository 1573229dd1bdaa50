package com.fenletec.bridge.screens.common.adapter.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal inset of the gift cards: half of divider on the left and on the right of every item,
 * so the cards of a one-column list stand divider / 2 pixels from the list's edges.
 */
class GiftItemHorizontalDividerItemDecoration(private val divider: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = divider / 2
        outRect.right = divider / 2
    }
}
