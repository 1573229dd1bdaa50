/*
 * Sets the contract between the photo adapter and one photo cell: binding data, exposing the image
 * target and toggling the load spinner.
 */
package com.fenletec.bridge.screens.main.chatroom.chat_photo.chat_photo_item

import android.widget.ImageView

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ChatPhotoItemViewMvc : ObservableViewMvc<ChatPhotoItemViewMvc.Listener>{

    interface Listener{
        fun onChatPhotoClicked(imagePath:String?, position:Int)
    }
    fun bindChatPhoto(imagePath:String?, position:Int)
    fun getImageView(): ImageView
    fun showProgressIndication()
    fun hideProgressIndication()
}
