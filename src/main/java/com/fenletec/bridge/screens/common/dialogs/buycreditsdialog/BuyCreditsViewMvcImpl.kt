/*
 * Inflates the credit-dialog layout through view binding and relays each button click to every
 * registered listener. The label of the negative button is the caption the owning dialog passes
 * in, and a null caption is assigned to the button text directly.
 */
package com.fenletec.bridge.screens.common.dialogs.buycreditsdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenletec.bridge.databinding.DialogBuyCreditsBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class BuyCreditsViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<BuyCreditsViewMvc.Listener>(), BuyCreditsViewMvc {
    private val mViewBinding: DialogBuyCreditsBinding

    init {

        // The layout is inflated without attaching it to parent, and the dialog then sets it as
        // content.
        mViewBinding = DialogBuyCreditsBinding.inflate(inflater, parent, false)
        setRootView(mViewBinding.root)
        mViewBinding.btnNegative.setOnClickListener {
            for (listener in listeners) {
                listener.onNegativeButtonClicked()
            }
        }
        mViewBinding.btnBuyCredits.setOnClickListener {
            for (listener in listeners) {
                listener.onBuyCreditsButtonClicked()
            }
        }
    }

    override fun setNegativeButtonCaption(caption: String?) {
        mViewBinding.btnNegative.text = caption
    }

}
