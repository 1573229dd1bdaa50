/*
 * Binds the OK-or-no dialog layout and forwards clicks on its two buttons to every registered
 * listener. The caption and title setters ignore null and leave the layout's default text, while
 * the message is always replaced.
 */
package com.fenletec.bridge.screens.common.dialogs.yesornodialog

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenletec.bridge.databinding.DialogOkornoBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class OkOrNoViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<OkOrNoViewMvc.Listener>(), OkOrNoViewMvc {
    private val mViewBinding: DialogOkornoBinding = DialogOkornoBinding.inflate(inflater, parent, false)

    init {
        rootView = mViewBinding.root;
        mViewBinding.btnPositive.setOnClickListener {
            // Every listener registered at click time is told, and with none registered the click
            // does nothing.
            for (listener in listeners) {
                listener.onOkButtonClicked()
            }
        }
        mViewBinding.btnCancel.setOnClickListener {
            for (listener in listeners) {
                listener.onNegativeButtonClicked()
            }
        }
    }

    override fun setNegativeButtonCaption(caption: String?) {
        caption?.let { mViewBinding.btnCancel.text = it }
    }

    override fun setOkButtonCaption(caption: String?) {
        caption?.let { mViewBinding.btnPositive.text = it }
    }

    override fun setTitle(title: String?) {
        title?.let { mViewBinding.txtTitle.text = it }
    }

    override fun setMessage(message: String) {
        mViewBinding.txtMessage.text = message
    }
}
