/*
 * Inflates the profiles toolbar and keeps a local favourites flag in step with its heart icon.
 * Tapping the heart flips the flag, redraws the icon and reports the new flag to the favourites
 * listener. updateFavourire sets the same flag and icon from outside without notifying anyone, so
 * the screen can restore state without an echo. Mode and search taps are forwarded only when a
 * listener has been registered.
 */
package com.fenletec.bridge.screens.common.toolbar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.LayoutToolbarFavouritesBinding
import com.fenletec.bridge.screens.common.views.BaseViewMvc

//Toolbar with favourites, view mode and search buttons
class ToolbarProfilesViewMvc(inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc() {

    private var mSearchClickListener: SearchClickListener? = null
    private var mfavouritesClickListener: FavouritesClickListener? = null
    private var mModeClickListener: ModeClickListener? = null
    private val mViewBinding: LayoutToolbarFavouritesBinding =
        LayoutToolbarFavouritesBinding.inflate(inflater, parent, false)
    /**
     * Mirrors the heart icon: true draws the checked heart, false the unchecked one.
     */
    private var mIsFavouriteClicked = false


    init {
        rootView = mViewBinding.root

        mViewBinding.ibFavourites.setOnClickListener{
            // The flag is flipped before the redraw and the callback, so going from false to true
            // draws the checked heart and passes true.
            mIsFavouriteClicked = !mIsFavouriteClicked
            if(!mIsFavouriteClicked){
                mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context, R.drawable.icon_heart_not_checked)
            } else{
                mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context, R.drawable.icon_heart_checked)
            }
            if (mfavouritesClickListener != null) {
                mfavouritesClickListener!!.onFavouritesClicked(mIsFavouriteClicked)
            }
        }
        mViewBinding.mode.setOnClickListener {
            if (mModeClickListener != null) {
                mModeClickListener!!.onModeClicked()
            }
        }

        mViewBinding.ibSearch.setOnClickListener {
            if (mSearchClickListener != null) {
                mSearchClickListener!!.onSearchButtonClicked()
            }
        }
    }

    /**
     * Only 1 selects the justify icon; any other value, such as 0 or 2, selects the mosaic icon.
     */
    fun changeBackgroundOfMode(modeView: Int) {
        if(modeView == 1){
            mViewBinding.mode.background = ContextCompat.getDrawable(context, R.drawable.ic_baseline_format_align_justify_24)
        } else {
            mViewBinding.mode.background = ContextCompat.getDrawable(context, R.drawable.ic_baseline_auto_awesome_mosaic_24)
        }
    }

    fun setTitle(title: String?) {
        mViewBinding.txtToolbarTitle.text = title
    }

    /**
     * Each enable method replaces any listener set before; there is no way to clear one back to
     * null.
     */
    fun enableSearchButtonListener(listener: SearchClickListener) {
        mSearchClickListener = listener
    }

    fun enableFavouritesButtonAndListen(listener: FavouritesClickListener) {
        mfavouritesClickListener = listener
    }

    fun enableModeButtonAndListen(modeClickListener: ModeClickListener) {
        mModeClickListener = modeClickListener
    }

    interface NavigateUpClickListener {
        fun onNavigateUpClicked()
    }

    interface SearchClickListener {
        fun onSearchButtonClicked()
    }

    interface FavouritesClickListener {
        fun onFavouritesClicked(isFavourite: Boolean)
    }

    interface ModeClickListener {
        fun onModeClicked()
    }

    /**
     * Unlike a tap, this does not call the favourites listener. A later tap toggles from the value
     * set here.
     */
    fun updateFavourire(checkedFavourites: Boolean) {
        mIsFavouriteClicked = checkedFavourites
        if(!checkedFavourites){
            mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context, R.drawable.icon_heart_not_checked)
        } else {
            mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context, R.drawable.icon_heart_checked)
        }
    }
}
