/*
 * Inflates the screen layout through view binding and wires its widgets to the listeners. The back
 * button notifies every listener, the email field validates itself after each edit, and the send
 * button notifies listeners only when isValidData passes. Progress is shown or hidden by switching
 * visibility.
 */
package com.fenletec.bridge.screens.authentification.passwordrecovery

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenletec.bridge.common.utils.isValidEmail
import com.fenletec.bridge.common.utils.validate
import com.fenletec.bridge.databinding.FragmentPasswordRecoveryBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class PasswordRecoveryViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?)
    : BaseObservableViewMvc<PasswordRecoveryViewMvc.Listener>() , PasswordRecoveryViewMvc{

    /**
     * The binding is not attached to the parent; the parent may be null, and the root is handed
     * out through rootView.
     */
    private val mViewBinding = FragmentPasswordRecoveryBinding.inflate(inflater,parent,false)
    init {
        rootView = mViewBinding.root
        mViewBinding.btnBack.setOnClickListener {
            for (listener : PasswordRecoveryViewMvc.Listener in listeners){
                listener.onNavigateUpClicked()
            }
        }
        val textWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Validation runs only for non-empty text, so clearing the field triggers no
                // check; an empty field is still rejected by isValidData.
                if ((s?.length ?: 0) > 0){
                    mViewBinding.etxtEmail.validate({it.isValidEmail()},"Valid email address required")
                }
            }
        }
        mViewBinding.etxtEmail.addTextChangedListener(textWatcher)
        mViewBinding.btnSend.setOnClickListener {
            if (isValidData()){
                for (listener : PasswordRecoveryViewMvc.Listener in listeners){
                    // The raw field text is passed on unchanged, without trimming.
                    listener.onSendButtonClicked(mViewBinding.etxtEmail.text.toString())
                }
            }
        }


    }

    private fun isValidData():Boolean{
        // Sending is allowed only when the text is non-empty and the field carries no error; null
        // text counts as empty.
        return if (mViewBinding.etxtEmail.text?.isNotEmpty() == true && mViewBinding.etxtEmail.error==null){
            true
        }else false
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the indicator's space in the layout, so hiding it does not shift other
        // views.
        mViewBinding.progress.visibility = View.INVISIBLE
    }
}
