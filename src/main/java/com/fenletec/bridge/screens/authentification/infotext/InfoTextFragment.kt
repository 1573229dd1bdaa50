/*
 * Shows one of three fixed texts chosen by the "text_type" argument. The controller and view are
 * built in onCreateView, and the controller is then driven from onStart and onStop.
 */
package com.fenletec.bridge.screens.authentification.infotext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class InfoTextFragment: BaseFragment() {
    private lateinit var mInfoTextController: InfoTextController

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val textType = arguments?.getString("text_type")
        var fragmentName = "main"

        // Terms and license agreement get the controller for "auth" navigation. Any other or
        // missing type, including having no arguments at all, keeps "main".
        if (textType == Constants.termsAndConditions || textType == Constants.licensAgreement) {
            fragmentName = "auth"
        }

        mInfoTextController = compositionRoot.getInfoTextController(fragmentName)
        val viewMvc = compositionRoot.viewMvcFactoryAuth.getInfoTextViewMvc(parent)
        mInfoTextController.bindVieMvc(viewMvc)

        return viewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        val textType = arguments?.getString("text_type")
        // The licenses text is the fallback. For example, a null text_type shows licensesText,
        // paired with the "main" controller.
        var text = Constants.licensesText

        if(textType == Constants.termsAndConditions) {
            text = Constants.termsAndConditionsText
        } else if (textType == Constants.licensAgreement) {
            text = Constants.licenseAgreementText
        }

        mInfoTextController.onStart(text)
    }

    override fun onStop() {
        super.onStop()
        mInfoTextController.onStop()
    }

}
