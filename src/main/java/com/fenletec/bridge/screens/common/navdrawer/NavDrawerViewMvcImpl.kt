/*
 * Inflates the drawer layout and drives its bottom navigation bar and invites holder. The bar is
 * tinted for the current light or dark theme, and its third item is checked at start. Taps on an
 * already-selected bar item, and taps on the invites holder, are fanned out to every registered
 * listener from the observable base. The remaining methods are one-way setters that toggle
 * visibility, fill the invite avatar and count, or show a toast. They share no state beyond the
 * view binding.
 */
package com.fenletec.bridge.screens.common.navdrawer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenletec.bridge.R
import com.fenletec.bridge.common.utils.isDarkThemeOn
import com.fenletec.bridge.databinding.LayoutDrawerBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class NavDrawerViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?, viewMvcFactory: ViewMvcFactory) :
    BaseObservableViewMvc<NavDrawerViewMvc.Listener>(), NavDrawerViewMvc {

    /**
     * Inflated without attaching to the parent; attaching is left to whoever places rootView.
     */
    private val mViewBinding: LayoutDrawerBinding =
        LayoutDrawerBinding.inflate(inflater, parent, false)

    override var getFrameLayout: FrameLayout
        get() = throw NotImplementedError("An operation is not implemented: not implemented")
        set(value) {}

    /**
     * The lookup is by menu position, so index 2 means the third item whatever its id.
     */
    override fun setCheckedBottomMenuItem(index: Int) {
        mViewBinding.bottomNavView.menu.getItem(index)?.isChecked = true
    }

    init {
        // The inflated layout becomes this view's root.
        rootView = mViewBinding.root

        val name = context.resources.getString(R.string.messages)
        val message = SpannableString(name)

        message.setSpan(ForegroundColorSpan(Color.LTGRAY), 0, message.length, 0)

        // Both branches set the same color state list on text and icons, so item colors follow the
        // checked state in either theme.
        val isDarkTheme = context.isDarkThemeOn()
        if (isDarkTheme) {
            val colorStateList =
                ContextCompat.getColorStateList(context, R.color.item_drawer_night)
            mViewBinding.bottomNavView.itemTextColor = colorStateList
            mViewBinding.bottomNavView.itemIconTintList = colorStateList
        } else {
            val colorStateList =
                ContextCompat.getColorStateList(context, R.color.item_drawer)
            mViewBinding.bottomNavView.itemTextColor = colorStateList
            mViewBinding.bottomNavView.itemIconTintList = colorStateList
        }
        // Position 2, the third item, is the one shown as selected when the screen opens.
        mViewBinding.bottomNavView.menu.getItem(2)?.isChecked = true
        // BottomNavigationView calls this only when the item already selected is tapped again. No
        // item-selected listener is set here, so a first selection only moves the check mark.
        mViewBinding.bottomNavView.setOnItemReselectedListener {
            when(it.itemId){
                // Each branch notifies all listeners in registration order. Item ids not named
                // here are ignored.
                R.id.nav_chat_rooms -> {for (listener in listeners) listener.onBottomChatRoomsButtonClicked() }
                R.id.nav_user_cabinet -> {for (listener in listeners) listener.onBottomUserInformationButtonClicked() }
                R.id.nav_messages -> {for (listener in listeners) listener.onBottomInboxMessageButtonClicked() }
                R.id.nav_profiles -> {for (listener in listeners) listener.onBottomProfilesGalleryButtonClicked() }
            }
        }
        mViewBinding.rlInvitesHolder.setOnClickListener {
            for (listener in listeners) listener.onChatHolderClicked()
        }
    }

    override fun hideProgressIndication() {
    }

    override fun showProgressIndication() {
    }

    override fun showToastMessage(msg: String) {
        // Nothing is shown when the context is null.
        context?.let {
            val toast = Toast.makeText(
                it, msg,
                Toast.LENGTH_SHORT
            )
            // Centered horizontally and vertically, then shifted 20 pixels down by the y offset.
            toast.setGravity(Gravity.CENTER, 0, 20)
            toast.show()
        }
    }

    override fun showReconnectingStatus() {
        mViewBinding.txtReconecting.visibility = View.VISIBLE
    }

    override fun hideReconnectingStatus() {
        mViewBinding.txtReconecting.visibility = View.GONE
    }

    override fun bindLastAvatarinvite(imageDrawable: Drawable) {
        mViewBinding.ivLastAvatarInvite.setImageDrawable(imageDrawable)
    }

    override fun bindCountOfInvites(size: Int) {
        // Values above 99 are capped, so 150 shows "99". Zero and negatives are shown as given.
        val count = if (size > 99) {99} else size
        mViewBinding.txtInvitesCount.text = count.toString()
    }

    override fun getContextUI(): Context {
        return context
    }

    override fun hideChatHolder() {
        mViewBinding.rlInvitesHolder.visibility = View.GONE
    }

    override fun showChatHolder() {
        mViewBinding.rlInvitesHolder.visibility = View.VISIBLE
    }

    override fun hideBottomNavigation() {
        mViewBinding.bottomNavView.visibility = View.GONE
    }

    override fun showBottomNavigation() {
        mViewBinding.bottomNavView.visibility = View.VISIBLE
    }

    override fun getLastAvatarImageView(): AppCompatImageView {
        return mViewBinding.ivLastAvatarInvite
    }


    /**
     * Hands out the bar itself, which the NavDrawerViewMvc interface does not expose.
     */
    fun getNavView(): BottomNavigationView {
        return mViewBinding.bottomNavView
    }
}
