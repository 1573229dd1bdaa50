/*
 * Contract for a full-screen image item view: the image view to draw into and a progress indicator
 * to toggle.
 */
package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog.fullscreenimageitem

import android.widget.ImageView

import com.fenletec.bridge.screens.common.views.ViewMvc

interface FullScreenImageItemViewMvc : ViewMvc {
    fun getFullScreenImageView(): ImageView
    fun showProgressIndication()
    fun hideProgressIndication()
}
