/*
 * Hosts the technical support screen and turns a send request into an email. It wires a view from
 * the composition root to the controller and registers with the controller on start. When the
 * controller calls back, it opens a chooser with a send intent.
 */
package com.fenletec.bridge.screens.main.technical_support

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenletec.bridge.common.ConstantsJava
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class TechnicalSupportFragment : BaseFragment(), TechnicalSupportController.Listener {

    private lateinit var mTechnicalSupportController: TechnicalSupportController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val technicalViewMvc = compositionRoot
                .viewMvcFactoryAuth
                .getTechnicalViewMvc(container)
        mTechnicalSupportController = compositionRoot
                .technicalSupportController
        mTechnicalSupportController.bindView(technicalViewMvc)
        return technicalViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mTechnicalSupportController.onStart()
        // There are two registrations: the controller listens to the view, and the fragment
        // listens to the controller. Both are removed in onStop.
        mTechnicalSupportController.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mTechnicalSupportController.onStop()
        mTechnicalSupportController.unregisterListener(this)
    }

    /**
     * Builds an ACTION_SEND intent with the support address, a subject holding the user id such as
     * "Mobile app. ID:42", and the message as the body. The message/rfc822 type limits the chooser
     * to apps that handle that type.
     */
    override fun onSendButtonClicked(emailFrom: String, messageBody: String) {
        val emailSendIntent = Intent(Intent.ACTION_SEND)
        emailSendIntent.putExtra(Intent.EXTRA_EMAIL, ConstantsJava.emailAddressSupport)
        emailSendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mobile app. ID:$emailFrom")
        emailSendIntent.putExtra(Intent.EXTRA_TEXT, messageBody)
        emailSendIntent.type = "message/rfc822"
        startActivity(Intent.createChooser(emailSendIntent, "Choose an email client"))
    }

}
