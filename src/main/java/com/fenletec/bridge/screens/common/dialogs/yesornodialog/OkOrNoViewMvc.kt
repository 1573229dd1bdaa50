/*
 * Contract for the OK-or-no dialog view: text setters, plus observable listeners that are told
 * which button was clicked.
 */
package com.fenletec.bridge.screens.common.dialogs.yesornodialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface OkOrNoViewMvc : ObservableViewMvc<OkOrNoViewMvc.Listener> {
    interface Listener {
        fun onOkButtonClicked()
        fun onNegativeButtonClicked()
    }

    fun setNegativeButtonCaption(caption: String?)
    fun setOkButtonCaption(caption: String?)
    fun setTitle(caption: String?)
    fun setMessage(message: String)
}
