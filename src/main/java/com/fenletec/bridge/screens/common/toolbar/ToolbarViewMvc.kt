/*
 * Inflates the toolbar layout, tints the back and hamburger buttons white, and forwards clicks on
 * the hamburger, back and info views to whichever listener has been set. Listeners are read at
 * click time, so a click before the matching enable method runs does nothing. Each enable method
 * stores its listener and then makes its view visible. Hamburger and up are mutually exclusive:
 * once one is enabled, enabling the other throws.
 */
package com.fenletec.bridge.screens.common.toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.LayoutToolbarBinding
import com.fenletec.bridge.screens.common.views.BaseViewMvc

class ToolbarViewMvc(inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc() {
    private val mViewBinding: LayoutToolbarBinding

    interface HamburgerClickListener {
        fun onHamburgerClicked()
    }

    interface NavigateUpClickListener {
        fun onNavigateUpClicked()
    }

    interface InfoClickListener {
        fun onInfoClicked()
    }

    private var mHamburgerClickListener: HamburgerClickListener? = null
    private var mNavigateUpClickListener: NavigateUpClickListener? = null
    private var mInfoClickListener: InfoClickListener? = null

    init {
        // attachToParent is false, so parent only supplies layout params and the caller must add
        // the root view to a parent itself.
        mViewBinding = LayoutToolbarBinding.inflate(inflater, parent, false)
        val root = mViewBinding.root
        rootView = root

        mViewBinding.btnHamburger.setOnClickListener {
            mHamburgerClickListener?.onHamburgerClicked()
        }

        mViewBinding.btnBack.setOnClickListener {
            mNavigateUpClickListener?.onNavigateUpClicked()
        }

        mViewBinding.txtInfo.setOnClickListener {
            mInfoClickListener?.onInfoClicked()
        }

        mViewBinding.btnBack.setColorFilter(ContextCompat.getColor(context, R.color.white))
        mViewBinding.btnHamburger.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    fun setTitle(title: String?) {
        mViewBinding.txtToolbarTitle.text = title
    }

    fun enableHamburgerButtonAndListen(hamburgerClickListener: HamburgerClickListener) {
        // Nothing ever clears a listener, so after up is enabled this always throws. Calling the
        // same enable method again only replaces its own listener.
        if (mNavigateUpClickListener != null) {
            throw RuntimeException("hamburger and up shouldn't be shown together")
        }
        mHamburgerClickListener = hamburgerClickListener
        mViewBinding.btnHamburger.visibility = View.VISIBLE
    }

    fun enableUpButtonAndListen(navigateUpClickListener: NavigateUpClickListener) {
        if (mHamburgerClickListener != null) {
            throw RuntimeException("hamburger and up shouldn't be shown together")
        }
        mNavigateUpClickListener = navigateUpClickListener
        mViewBinding.btnBack.visibility = View.VISIBLE
    }

    /**
     * Has no exclusivity check, so it can be combined with either button, and a repeated call
     * replaces the listener.
     */
    fun enableAndListen(listener: InfoClickListener) {
        mInfoClickListener = listener
        mViewBinding.txtInfo.visibility = View.VISIBLE
    }
}
