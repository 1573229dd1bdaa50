package com.fenletec.bridge.screens.main.messages.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal spacing around every item: half of divider on the left and on the right, so two
 * neighbours in a row are divider pixels apart.
 */
class HorizontalDividerItemDecoration(private val divider: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = divider / 2
        outRect.right = divider / 2
    }
}
