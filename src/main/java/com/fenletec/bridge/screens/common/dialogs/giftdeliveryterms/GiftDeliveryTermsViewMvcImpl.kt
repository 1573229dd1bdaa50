/*
 * Inflates the delivery-terms layout and turns its clicks into listener calls. The agree button
 * follows the checkbox, and agree or cancel clicks go to every listener registered at that moment.
 */
package com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import com.fenletec.bridge.databinding.DialogGiftAcceptTermsBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class GiftDeliveryTermsViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<GiftDeliveryTermsViewMvc.Listener>(), GiftDeliveryTermsViewMvc {
    init {
        val binding = DialogGiftAcceptTermsBinding.inflate(inflater, parent, false)
        rootView=binding.root

        // Enabled and clickable are both set from the checkbox on each click, so checking and then
        // unchecking locks the agree button again.
        binding.cbAgreeWithDelivery.setOnClickListener {
            binding.btnAgree.isEnabled = (it as CheckBox).isChecked
            binding.btnAgree.isClickable = it.isChecked
        }

        binding.btnAgree.setOnClickListener {
            for (listener in listeners){
                listener.onPositiveButtonClicked()
            }
        }
        binding.btnCancel.setOnClickListener {
            for (listener in listeners){
                listener.onNegativeButtonClicked()
            }
        }
    }
}
