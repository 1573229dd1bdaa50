/*
 * Full-screen image viewer contract: callers pass image URLs and a start position; listeners hear
 * the close button.
 */
package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface FullScreenImageViewMvc: ObservableViewMvc<FullScreenImageViewMvc.Listener>{
    interface Listener{
        fun onCloseImageClicked()
    }

    fun bindImageURLS(imageURLS: Set<String>)
    fun bindSelectedImagePosition(position: Int)
}
