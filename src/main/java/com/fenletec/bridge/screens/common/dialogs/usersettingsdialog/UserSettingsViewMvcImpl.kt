/*
 * Inflates the settings dialog layout, forwards each of its three button clicks to every
 * registered listener, and fills in the version label from a string resource.
 */
package com.fenletec.bridge.screens.common.dialogs.usersettingsdialog

import android.view.LayoutInflater

import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.DialogUserSettingsBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class UserSettingsViewMvcImpl(
        inflate: LayoutInflater
): BaseObservableViewMvc<UserSettingsViewMvc.Listener>(), UserSettingsViewMvc{
    /**
     * Inflated with no parent and not attached, since UserSettingsDialog hands this root to a
     * Dialog through setContentView.
     */
    private val mViewBingding: DialogUserSettingsBinding = DialogUserSettingsBinding.inflate(inflate, null, false)

    init {
        rootView = mViewBingding.root
        mViewBingding.btnLicenses.setOnClickListener {
            // With no registered listener, a click does nothing.
            for (listener in listeners)
                listener.onLicensesClicked()
        }

        mViewBingding.btnLogout.setOnClickListener {
            for (listener in listeners)
                listener.onLogoutClicked()
        }

        mViewBingding.btnTechnicalSupport.setOnClickListener {
            for (listener in listeners)
                listener.onTechnicalSupportClicked()
        }

        mViewBingding.txtAppVersion.text = getString(R.string.en_app_version)

    }
}
