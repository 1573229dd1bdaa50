/*
 * Inflates the avatar-upload layout through view binding, makes the binding's root this view's
 * root, and forwards taps to every registered listener: the profile image holder reports an upload
 * click, and the negative button reports a negative click.
 */
package com.fenletec.bridge.screens.common.dialogs.uploadavatardialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenletec.bridge.databinding.DialogUploadAvatarBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class UploadAvatarViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseObservableViewMvc<UploadAvatarViewMvc.Listener>(),
    UploadAvatarViewMvc {

    private val mViewBinding: DialogUploadAvatarBinding

    init {
        // With attachToRoot set to false, the root comes back unattached, leaving the dialog to
        // add it as its content.
        mViewBinding = DialogUploadAvatarBinding.inflate(inflater, parent, false)
        val rootView = mViewBinding.root
        setRootView(rootView)
        mViewBinding.cvProfileImageHolder.setOnClickListener {
            for (listener in listeners) {
                listener.onUploadAvatarClicked()
            }
        }
        mViewBinding.btnNegative.setOnClickListener {
            for (listener in listeners) {
                listener.onNegativeButtonClicked()
            }
        }
    }

    override fun setNegativeButtonCaption(caption: String?) {
        mViewBinding.btnNegative.text = caption
    }
}
