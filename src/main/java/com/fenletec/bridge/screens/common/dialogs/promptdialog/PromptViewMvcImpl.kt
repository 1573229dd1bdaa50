/*
 * Inflates the prompt layout and forwards its two button clicks to every registered
 * PromptViewMvc.Listener. It also sets the title, message and button captions from the strings
 * that PromptDialog passes in.
 */
package com.fenletec.bridge.screens.common.dialogs.promptdialog

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenletec.bridge.databinding.DialogPromptBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class PromptViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<PromptViewMvc.Listener>(), PromptViewMvc {
    /**
     * attachToRoot is false; PromptDialog passes a null parent and sets the root as the dialog
     * content.
     */
    private val mViewBinding: DialogPromptBinding = DialogPromptBinding.inflate(inflater, parent, false)

    init {
        // Set first, because PromptDialog reads rootView right after constructing this view.
        rootView = mViewBinding.root
        // A click while no listener is registered, such as outside PromptDialog's onStart to
        // onStop, does nothing.
        mViewBinding.btnPositive.setOnClickListener {
            for (listener in listeners) {
                listener.onPositiveButtonClicked()
            }
        }
        mViewBinding.btnNegative.setOnClickListener {
            for (listener in listeners) {
                listener.onNegativeButtonClicked()
            }
        }
    }

    // A null text leaves the layout's own text in place.
    override fun setTitle(title: String?) {
        title?.let { mViewBinding.txtTitle.text = it }
    }

    override fun setMessage(message: String?) {
        message?.let { mViewBinding.txtMessage.text = it }
    }

    override fun setPositiveButtonCaption(caption: String?) {
        caption?.let { mViewBinding.btnPositive.text = it }
    }

    override fun setNegativeButtonCaption(caption: String?) {
        caption?.let { mViewBinding.btnNegative.text = it }
    }
}
