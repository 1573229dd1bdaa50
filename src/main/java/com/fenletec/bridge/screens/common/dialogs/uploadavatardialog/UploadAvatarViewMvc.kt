/*
 * View contract for the avatar dialog: only the negative caption can be set, and listeners hear
 * upload or negative clicks.
 */
package com.fenletec.bridge.screens.common.dialogs.uploadavatardialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface UploadAvatarViewMvc :  ObservableViewMvc<UploadAvatarViewMvc.Listener> {
    interface Listener {
        fun onUploadAvatarClicked()
        fun onNegativeButtonClicked()
    }

    fun setNegativeButtonCaption(caption: String?)
}
