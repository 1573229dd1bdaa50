/*
 * Builds the user information screen from a view binding and turns widget events into calls on
 * every registered listener. The constructor inflates the layout, makes its root the view root,
 * wires the click and pull-to-refresh handlers and attaches a toolbar view made by the factory,
 * whose avatar click is relayed as a settings request. A controller then pushes data in through
 * bindUserDetails and bindUserAvatar and toggles the progress indicator. getRoundedAvatar lets it
 * turn a bitmap into a drawable to pass back into bindUserAvatar.
 */
package com.fenletec.bridge.screens.main.user.userinfo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.FragmentUserInformationBinding
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarUserCabinetViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class UserInformationViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    navDrawerHelper: NavDrawerHelper,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<UserInformationViewMvc.Listener>(),
    UserInformationViewMvc {
    /**
     * Inflated without attaching to the parent, which may be null; its root becomes this view's
     * root in init, and attaching it is left to the caller.
     */
    private val mViewBinding: FragmentUserInformationBinding =
        FragmentUserInformationBinding.inflate(inflater,parent, false)
    private var mNavDrawerHelper: NavDrawerHelper? = null

    /**
     * Has no initializer, so init must assign it before initToolbar runs; initToolbar reaches it
     * only through safe calls.
     */
    private var mToolbarViewMvc: ToolbarUserCabinetViewMvc?

    init {
        mNavDrawerHelper = navDrawerHelper

        setRootView(mViewBinding.root)

        mViewBinding.btnGallery.setOnClickListener {
            for (listener in listeners){
                listener.onGalleryClicked()
            }
        }

        val toolbar = mViewBinding.toolbar.toolbar
        mToolbarViewMvc = viewMvcFactory.getToolbarUserCabinetViewMvc(toolbar);

        // Must come after the assignment above, otherwise every safe call on mToolbarViewMvc in
        // initToolbar would see null and quietly skip its work.
        initToolbar()

        mViewBinding.srlRefreshLayout.setOnRefreshListener {
            // The pull-to-refresh spinner is stopped at once, before listeners run, so loading
            // feedback is left to showProgressIndication and hideProgressIndication.
            mViewBinding.srlRefreshLayout.isRefreshing = false
            for (listener in listeners) {
                listener.onRefreshLayout()
            }
        }
        mViewBinding.btnEditInformation.setOnClickListener {
            for (listener in listeners) {
                listener.onEditInformationButtonClicked()
            }
        }
        mViewBinding.ivProfileAvatar.setOnClickListener {
            for (listener in listeners) {
                listener.onAvatarButtonClicked()
            }
        }
        mViewBinding.btnBuyCredits.setOnClickListener {
            for (listener in listeners) {
                listener.onBuyCreditsButtonClicked()
            }
        }
    }


    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.my_profile))
        // The toolbar view's root is added as a child of the layout's own toolbar, so the layout
        // keeps its toolbar and hosts the custom content inside it.
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)

        // A tap on the toolbar avatar reaches listeners as onAppBarUserSettingsClicked, not as
        // onAvatarButtonClicked, which is kept for the profile image.
        mToolbarViewMvc?.onAppBarAvatarClicked(object: ToolbarUserCabinetViewMvc.AppBarAvatarClickListener {
            override fun onAppBarAvatarClickListener() {
                for (listener in listeners){
                    listener.onAppBarUserSettingsClicked()
                }
            }
        })
    }

    /**
     * A null userDetails leaves every field as it was. Otherwise each text view is filled:
     * occupation, phone and work show None when null or empty, while email and birthday show None
     * only when null, so an empty string there is shown blank.
     */
    override fun bindUserDetails(userDetails: UserDetails?) {

        if (userDetails != null) {
            try {
                mViewBinding.txtId.text = userDetails.mId.toString()
            }
            catch (noNumber: NumberFormatException) { mViewBinding.txtId.text = "0"
            }

            // The last name falls back to an empty string, so first name Ann with no last name
            // shows as Ann followed by a trailing space.
            mViewBinding.txtNameAge.text = "${userDetails.mFname} "+"${userDetails.mlname ?: ""}"

            if (userDetails.mcountryId != null) {
                mViewBinding.txtCountry.text = Constants.countries[userDetails.mcountryId!!]
            }
            else mViewBinding.txtCountry.text = "None"
            mViewBinding.txtEmail.text = userDetails.memail ?: "None"
            mViewBinding.txtDateOfBirthday.text = userDetails.mbirthday ?: "None"

            var ageFrom: String
            var ageTo: String
            try {
                // Missing age ids default to index 1. If either lookup is out of range, both ends
                // are replaced, so ids 3 and 99 show ages[1] up to the last entry rather than
                // keeping ages[3].
                ageFrom = Constants.ages[userDetails.mLookingFromAge ?: 1]
                ageTo = Constants.ages[userDetails.mLookingToAge ?: 1]
            } catch (indexOut: IndexOutOfBoundsException) {
                // Out-of-range ids fall back to the full age range
                ageFrom = Constants.ages[1]
                ageTo = Constants.ages[Constants.ages.lastIndex]
            }

            mViewBinding.txtLookingForAge.text = StringBuilder().append(ageFrom).append(" - ").append(ageTo)
            // For this and each similar lookup field below, null, 0 and -1 all show None, and any
            // other id indexes its Constants table directly, e.g. heightTypeId 2 shows
            // Constants.heights[2].
            mViewBinding.txtHeight.text = if ((userDetails.mheightTypeId == null)||(userDetails.mheightTypeId == 0)||(userDetails.mheightTypeId == -1)) {
                "None"
            } else {
                Constants.heights[userDetails.mheightTypeId!!]
            }
            mViewBinding.txtWeight.text = if ((userDetails.mweighTypeId == null)||(userDetails.mweighTypeId == 0)||(userDetails.mweighTypeId == -1)) {
                "None"
            } else {
                Constants.weights[userDetails.mweighTypeId!!]
            }
            mViewBinding.txtHairColor.text = if ((userDetails.mhairColorId == null)||(userDetails.mhairColorId == 0)||(userDetails.mhairColorId == -1)) {
                "None"
            } else {
                Constants.hairs[userDetails.mhairColorId!!]
            }

            if (userDetails.moccupation.isNullOrEmpty()) {
                mViewBinding.txtOccupation.text = "None"
            }
            else mViewBinding.txtOccupation.text = userDetails.moccupation

            mViewBinding.txtEducation.text = if ((userDetails.mEducationId == null)||(userDetails.mEducationId == 0)||(userDetails.mEducationId == -1)) {
                "None"
            } else {
                Constants.educations[userDetails.mEducationId!!]
            }
            mViewBinding.txtReligion.text = if ((userDetails.mreligionId == null)||(userDetails.mreligionId == 0)||(userDetails.mreligionId == -1)) {
                "None"
            } else {
                Constants.religions[userDetails.mreligionId!!]
            }
            mViewBinding.txtMaritalStatus.text = if ((userDetails.mmaritalStatusId == null)||(userDetails.mmaritalStatusId == 0)||(userDetails.mmaritalStatusId == -1)) {
                "None"
            } else {
                Constants.maritalStatuses[userDetails.mmaritalStatusId!!]
            }
            mViewBinding.txtSmoking.text = if ((userDetails.msmokingTypeId == null)||(userDetails.msmokingTypeId == 0)||(userDetails.msmokingTypeId == -1)) {
                "None"
            } else {
                Constants.smoking[userDetails.msmokingTypeId!!]
            }
            mViewBinding.txtDrinking.text = if ((userDetails.mdrinkingTypeId == null)||(userDetails.mdrinkingTypeId == 0)||(userDetails.mdrinkingTypeId == -1)) {
                "None"
            } else {
                Constants.drinking[userDetails.mdrinkingTypeId!!]
            }
            mViewBinding.txtNumberOfChildren.text = if ((userDetails.mchildrenId == null)||(userDetails.mchildrenId == 0)||(userDetails.mchildrenId == -1)) {
                "None"
            } else {
                Constants.numberOfChildren[userDetails.mchildrenId!!]
            }

            if (userDetails.mphone.isNullOrEmpty()) {
                mViewBinding.txtPhone.text = "None"
            }
            else mViewBinding.txtPhone.text = userDetails.mphone

            if (userDetails.mwork.isNullOrEmpty()) {
                mViewBinding.txtPlaceOfWork.text = "None"
            } else mViewBinding.txtPlaceOfWork.text = userDetails.mwork

            mViewBinding.txtEyes.text = if ((userDetails.meyeColorId == null)||(userDetails.meyeColorId == 0)||(userDetails.meyeColorId == -1)) {
                "None"
            } else {
                Constants.eyes[userDetails.meyeColorId!!]
            }
        }
    }

    override fun bindUserAvatar(bmp: Drawable) {
        // The same drawable is shown both on the profile image and in the toolbar.
        mViewBinding.ivProfileAvatar.setImageDrawable(bmp)
        mToolbarViewMvc?.bindUserAvatar(bmp)
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the indicator's space in the layout, so hiding it does not shift other
        // views.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    /**
     * The factory uses the context's resources for density; no corner radius or circular flag is
     * set here, so any rounding is up to the caller.
     */
    override fun getRoundedAvatar(avatarInner: Bitmap): RoundedBitmapDrawable {
        val drawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(context.resources, avatarInner)

        return drawable
    }

}
