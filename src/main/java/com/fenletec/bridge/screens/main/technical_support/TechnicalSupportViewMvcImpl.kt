/*
 * Inflates the technical support layout through its binding. On each send tap, it passes the
 * message field's current text to every registered listener.
 */
package com.fenletec.bridge.screens.main.technical_support

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenletec.bridge.databinding.FragmentTechnicalSupportBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class TechnicalSupportViewMvcImpl(
        inflater: LayoutInflater,
        parent: ViewGroup?
) : BaseObservableViewMvc<TechnicalSupportViewMvc.Listener?>(), TechnicalSupportViewMvc {

    private lateinit var mViewBinding: FragmentTechnicalSupportBinding

    init {
        mViewBinding = FragmentTechnicalSupportBinding.inflate(inflater, parent, false)
        setRootView((mViewBinding.root))
        mViewBinding.btnSend.setOnClickListener {
            for (listener in listeners)
                // The text is read at tap time. If the field's text is null, the string "message"
                // is sent instead.
                listener!!.onSendButtonClicked(mViewBinding.etxtMessageBody.text?.toString() ?: "message")
        }
    }

}
