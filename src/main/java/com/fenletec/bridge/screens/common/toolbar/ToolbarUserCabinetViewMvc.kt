/*
 * Inflates the user-cabinet toolbar, showing a title and a clickable user avatar. A tap on the
 * avatar is forwarded only after a listener has been stored, and is otherwise ignored.
 */
package com.fenletec.bridge.screens.common.toolbar

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenletec.bridge.databinding.LayoutToolbarUserCabinetBinding
import com.fenletec.bridge.screens.common.views.BaseViewMvc

class ToolbarUserCabinetViewMvc(inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc() {

    private var mAppBarAvatarClickListener: AppBarAvatarClickListener? = null
    private val mViewBinding: LayoutToolbarUserCabinetBinding =
        LayoutToolbarUserCabinetBinding.inflate(inflater, parent, false)

    init {
        rootView = mViewBinding.root

        // Taps before a listener is registered do nothing.
        mViewBinding.ivToolbarUserAvatar.setOnClickListener {
            if (mAppBarAvatarClickListener != null) {
                mAppBarAvatarClickListener!!.onAppBarAvatarClickListener()
            }
        }


    }

    fun bindUserAvatar(avatar: Drawable) {
        mViewBinding.ivToolbarUserAvatar.setImageDrawable(avatar)
    }

    fun setTitle(title: String) {
        mViewBinding.txtToolbarTitle.text = title
    }

    /**
     * Despite its name this does not handle a click; it stores the listener that later avatar taps
     * call, replacing any earlier one.
     */
    fun onAppBarAvatarClicked(appBarAvatarClickListener: AppBarAvatarClickListener) {
        mAppBarAvatarClickListener = appBarAvatarClickListener
    }

    interface AppBarAvatarClickListener {
        fun onAppBarAvatarClickListener()
    }
}
