/*
 * Contract between the send-message screen and its controller. The view reports up-navigation,
 * send and upload taps, and the controller pushes avatars, subject, recipient name, selectable
 * images and progress state into it.
 */
package com.fenletec.bridge.screens.main.messages.send

import android.graphics.drawable.Drawable
import com.fenletec.bridge.models.UserImageCheckBox
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface SendMessageViewMvC: ObservableViewMvc<SendMessageViewMvC.Listener> {
    interface Listener {
        fun onNavigateUpClicked()
        /**
         * Both values come from the text fields as typed, so either may be empty.
         */
        fun onSendMessageButtonClicked(content: String?, subject: String?)
        fun onUploadImageToPrivateGallery()
    }

    fun showToastMessage(msg: String)
    fun bindAvatarInterlocator(avatarInterlocator: String)
    fun bindAvatarSender(avatarSender: Drawable)
    fun bindSubject(subject: String)
    fun bindInterlocatorName(name: String)
    fun addDataToAdapter(userImages: UserImageCheckBox)
    fun showProgressIndication()
    fun hideProgressIndication()
}
