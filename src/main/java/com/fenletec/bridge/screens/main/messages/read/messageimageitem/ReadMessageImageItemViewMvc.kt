/*
 * Contract for an image cell in a read message, which shows a picture with a progress indicator
 * and reports clicks to its listeners.
 */
package com.fenletec.bridge.screens.main.messages.read.messageimageitem

import android.widget.ImageView
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ReadMessageImageItemViewMvc: ObservableViewMvc<ReadMessageImageItemViewMvc.Listener> {
    interface Listener {
        /**
         * The position is nullable here, although bindMessageImage always takes a non-null Int.
         */
        fun onImageClicked(imagePath: String, position: Int?)
    }

    fun getImageView(): ImageView
    fun bindMessageImage(imagePath: String?, position: Int)
    fun showProgressIndication()
    fun hideProgressIndication()
}
