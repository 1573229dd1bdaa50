/*
 * Contract for a prompt view: setters accept nullable title, message and two button captions,
 * while observers receive positive or negative click callbacks.
 */
package com.fenletec.bridge.screens.common.dialogs.promptdialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface PromptViewMvc : ObservableViewMvc<PromptViewMvc.Listener> {
    interface Listener {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }

    fun setTitle(title: String?)
    fun setMessage(message: String?)
    fun setPositiveButtonCaption(caption: String?)
    fun setNegativeButtonCaption(caption: String?)
}
