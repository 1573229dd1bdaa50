/*
 * Feeds a RecyclerView with the images a user can attach to a message. It takes a
 * UserImageCheckBox model through bindMessageImages, creates one send-image item view per holder
 * through the factory, and registers itself as each view's click listener. Binding clears the old
 * bitmap, shows a progress indicator, and loads the image from the server with Picasso, hiding the
 * indicator on success or error. Clicks go back into the same model through setCheckedImage.
 */
package com.fenletec.bridge.screens.main.messages.send

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.models.UserImageCheckBox
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.messages.send.messageimageitem.SendMessageImageItemViewMvc

class SendMessageRecyclerAdapter (
    private val mViewMvcFactory: ViewMvcFactory
): RecyclerView.Adapter<SendMessageRecyclerAdapter.MyViewHolder>(), SendMessageImageItemViewMvc.Listener {

    private var mImages: UserImageCheckBox? = null
    /**
     * This is captured from the parent in onCreateViewHolder, which RecyclerView calls before any
     * bind, so Picasso loads have a context.
     */
    private var mContext: Context? = null

    fun bindMessageImages(imagesFromGallery: UserImageCheckBox) {
        this.mImages = imagesFromGallery
        this.notifyDataSetChanged()
    }

    class MyViewHolder(viewMvc: SendMessageImageItemViewMvc): RecyclerView.ViewHolder(viewMvc.rootView){
        var mViewMvc: SendMessageImageItemViewMvc = viewMvc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The cast assumes the factory returns a SendMessageImageItemViewMvc for this call.
        val viewMvc = mViewMvcFactory.getSendMessageItemViewMvc(parent) as SendMessageImageItemViewMvc
        // Every item view reports clicks to this adapter, which forwards them to the shared model.
        viewMvc.registerListener(this)
        mContext = parent.context
        return MyViewHolder(viewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // If no model is bound, or the model has no item at this position, the holder is left as
        // it was.
        val image = mImages?.getUserImageItem(position)
        if(image != null){
            holder.mViewMvc.bindMessageImage(image)
            // Clearing the bitmap first stops a recycled holder from briefly showing its previous
            // image while the new one loads.
            holder.mViewMvc.getAvatarImageView()?.setImageBitmap(null)
            holder.mViewMvc.showProgressIndication()
            mContext?.let{ context ->
                context.let{
                    val picasso  = Picasso.with(it)
                    // The request URL is the server base plus the image's relative path. For
                    // example, a path like "img/1.jpg" is appended directly to BASE_URL, then
                    // center-cropped to 300 by 300 pixels.
                    picasso?.load(Constants.BASE_URL + image.imagePath)
                        ?.resize(300, 300)
                        ?.centerCrop()
                        ?.into(holder.mViewMvc.getAvatarImageView(), object : Callback {
                            override fun onSuccess() {
                                holder.mViewMvc.hideProgressIndication()
                            }

                            override fun onError() {
                                holder.mViewMvc.hideProgressIndication()
                            }

                        })
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // With no model bound, the list is empty.
        return this.mImages?.userImagesSize ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it names a slot rather than an image.
        return position.toLong()
    }

    override fun onImageClicked(baseImage: BaseImage?) {
        // Null clicks are ignored, and the model's checked state changes without the adapter being
        // notified.
        if(baseImage != null){
            mImages?.setCheckedImage(baseImage)
        }
    }
}
