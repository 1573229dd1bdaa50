/*
 * Describes the contract for the drawer screen's view. Callers push state into it: the checked
 * bottom item, the reconnecting banner, the invite count and avatar, and whether the invite holder
 * and bottom bar are shown. A Listener is registered through the observable base to hear
 * bottom-bar and invite-holder taps.
 */
package com.fenletec.bridge.screens.common.navdrawer

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface NavDrawerViewMvc : ObservableViewMvc<NavDrawerViewMvc.Listener> {
    var getFrameLayout: FrameLayout

    interface Listener {
        fun onBottomChatRoomsButtonClicked()

        fun onBottomSearchButtonClicked()

        fun onBottomUserInformationButtonClicked()

        fun onBottomInboxMessageButtonClicked()

        fun onBottomProfilesGalleryButtonClicked()

        fun onChatHolderClicked()
    }

    /**
     * The index is a position in the bottom menu, not a menu item id.
     */
    fun setCheckedBottomMenuItem(index: Int)

    fun showToastMessage(msg: String)

    fun showReconnectingStatus()

    fun hideReconnectingStatus()

    fun showProgressIndication()

    fun hideProgressIndication()

    fun bindLastAvatarinvite(imageDrawable: Drawable)

    fun bindCountOfInvites(size: Int)

    fun getContextUI(): Context

    fun hideChatHolder()

    fun showChatHolder()

    fun hideBottomNavigation()

    fun showBottomNavigation()

    fun getLastAvatarImageView(): AppCompatImageView
}
