/*
 * Inflates the info-text layout, shows the given text, and forwards back-button taps to each
 * registered listener.
 */
package com.fenletec.bridge.screens.authentification.infotext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentInfoTextBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class InfoTextViewImpl(inflater: LayoutInflater, parent: ViewGroup?) :
BaseObservableViewMvc<InfoTextViewMvc.Listener>(), InfoTextViewMvc {
    private val mViewBinding: FragmentInfoTextBinding =
        FragmentInfoTextBinding.inflate(inflater, parent, false)
    
    init {
        setRootView(mViewBinding.root)

        mViewBinding.btnBack.setOnClickListener {
            // A tap made while no listener is registered, for example before the controller's
            // onStart, does nothing.
            for(listener in listeners) {
                listener.onNavigateUpClicked()
            }
        }

        // Tints the back icon with the white color resource.
        mViewBinding.btnBack.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    override fun bindText(text: String) {
        mViewBinding.txtText.text = text
    }

}
