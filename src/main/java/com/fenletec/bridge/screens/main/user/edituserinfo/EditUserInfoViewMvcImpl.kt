/*
 * Builds the edit-profile form from a view binding, fills it from a UserDetails in
 * bindUserDetails, and on save packs every field into a ShortUserInfo that goes to each registered
 * listener. The country and region spinners share state: picking a country stores its position in
 * mCountryId and asks the listeners via onFetchRegion, then bindRegions replaces the contents of
 * regionsArray and reselects the region whose id is in mRegionId. Picking a region maps its
 * displayed name back to an id through regionsMap. The save button disables itself on click and
 * stays disabled until enableSaveButton is called.
 */
package com.fenletec.bridge.screens.main.user.edituserinfo

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar

import androidx.appcompat.widget.Toolbar

import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.FragmentEditUserInfoBinding
import com.fenletec.bridge.models.ShortUserInfo
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class EditUserInfoViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?,
                              navDrawerHelper: NavDrawerHelper, viewMvcFactory: ViewMvcFactory) :
    BaseObservableViewMvc<EditUserInfoMvc.Listener>(), EditUserInfoMvc {

    private var mNavDrawerHelper: NavDrawerHelper

    /**
     * Copied from UserDetails by bindUserDetails; these values have no widget of their own on the
     * form.
     */
    private var mId: Int? = null
    private var mEmail: String? = null
    private var mLastIp: String? = null
    private var mIdelRelationship: String? = null
    private var mExperience: String? = null
    private var mIdGl: String? = null
    private var mIdTw: String? = null

    lateinit var mViewBinding: FragmentEditUserInfoBinding
    private var mToolbarViewMvc: ToolbarViewMvc? = null

    /**
     * Spinner position of the chosen country, or null while the placeholder at position 0 is
     * selected; sent as-is in ShortUserInfo.
     */
    private var mCountryId: Int? = null
    /**
     * Region id parsed from a regionsMap key by setRegionId, or taken from UserDetails before any
     * region list has arrived.
     */
    private var mRegionId: Int? = null
    /**
     * Region ids as string keys mapped to display names; regionsArray holds the names in the map's
     * iteration order.
     */
    private var regionsMap: HashMap<String, String>? = null
    /**
     * The same list object backs adapterRegions, so clearing or refilling it and calling
     * notifyDataSetChanged is enough to change the spinner.
     */
    val regionsArray = ArrayList<String>()
    var adapterRegions: ArrayAdapter<String>? = null


    init {
        mNavDrawerHelper = navDrawerHelper
        // Inflated first, because the toolbar, the seek bars and the spinners below are all
        // reached through this binding.
        mViewBinding = FragmentEditUserInfoBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root

        val toolbar = mViewBinding.toolbar.toolbar
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(toolbar)
        initToolbar()

        // Keeps the lower bar at 18 or more and never above the upper bar; e.g. dragging to 10
        // snaps it to 18, and with sbTo at 30 dragging to 40 snaps it to 30.
        mViewBinding.sbFrom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (progress < 18) {
                        mViewBinding.sbFrom.progress = 18
                    } else {
                        if (progress > mViewBinding.sbTo.progress) {
                            mViewBinding.sbFrom.progress = mViewBinding.sbTo.progress
                        }
                    }
                    // Reads sbFrom.progress again rather than the callback's argument, so the
                    // label shows the value left after clamping.
                    mViewBinding.txtMin.text = "" + mViewBinding.sbFrom.progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })

        // Mirror of the lower bar: caps the upper bar at 65 and never lets it drop below sbFrom,
        // then shows the kept value in txtMax.
        mViewBinding.sbTo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (progress > 65) {
                        mViewBinding.sbTo.progress = 65
                    } else {
                        if (progress < mViewBinding.sbFrom.progress) {
                            mViewBinding.sbTo.progress = mViewBinding.sbFrom.progress
                        }
                    }
                    mViewBinding.txtMax.text = "" + mViewBinding.sbTo.progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        initSpinners()

        // Lengths captured across the two callbacks; a dash is added only when the text grew, so
        // deleting back over a dash does not put it straight back.
        var countSymbolsInDateBeforeChanged = 0
        var countSymbolsInDateOnChanged = 0

        // Appends a dash after the year and the month while the date is being typed
        mViewBinding.etxtBirthday.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                countSymbolsInDateBeforeChanged = mViewBinding.etxtBirthday.text?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                countSymbolsInDateOnChanged = mViewBinding.etxtBirthday.text?.length ?: 0
                if (countSymbolsInDateBeforeChanged < countSymbolsInDateOnChanged) {
                    // E.g. typing the fourth digit of "1990" makes "1990-", and the seventh
                    // character of "1990-05" makes "1990-05-"; the nested callback raised by
                    // setText sees length 5 or 8 and adds nothing.
                    when (mViewBinding.etxtBirthday.text?.length) {
                        4 -> {
                            mViewBinding.etxtBirthday.setText(mViewBinding.etxtBirthday.text.toString() + "-")
                        }
                        7 -> {
                            mViewBinding.etxtBirthday.setText(mViewBinding.etxtBirthday.text.toString() + "-")
                        }
                    }
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // text.
                    val position = mViewBinding.etxtBirthday.text?.length
                    if (position != null) {
                        mViewBinding.etxtBirthday.setSelection(position)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}

        })

        mViewBinding.btnSaveInfo.setOnClickListener {
            // Spinner fields are sent as positions, not labels; the age bounds are sent as the
            // index of the shown label in Constants.ages, which is -1 if that label is not in the
            // list.
            val info = ShortUserInfo(mViewBinding.etxtLastName.text.toString(), mViewBinding.etxtFirstName.text.toString(),
                mViewBinding.etxtBirthday.text.toString(),mCountryId,
                mRegionId, mViewBinding.etxtCity.text.toString(), mViewBinding.spnEyes.selectedItemPosition,
                mViewBinding.spnHairColor.selectedItemPosition, mViewBinding.spnHeight.selectedItemPosition,
                mViewBinding.spnWeight.selectedItemPosition, mViewBinding.spnSmoking.selectedItemPosition,
                mViewBinding.spnDrinking.selectedItemPosition, Constants.ages.indexOf(mViewBinding.txtMin.text.toString()),
                Constants.ages.indexOf(mViewBinding.txtMax.text.toString()), mViewBinding.spnMaritalStatus.selectedItemPosition,
                mViewBinding.spnEducation.selectedItemPosition, mViewBinding.spnReligion.selectedItemPosition,
                mViewBinding.etxtOccupation.text.toString(),
                mViewBinding.spnNumberOfChildren.selectedItemPosition, mViewBinding.etxtAboutMe.text.toString(),
                mViewBinding.etxtHobbies.text.toString(), mViewBinding.etxtIdealRelationship.text.toString(),
                mViewBinding.tvPhone.text.toString())
            // Stops repeated saves while the request runs; enableSaveButton turns it back on.
            mViewBinding.btnSaveInfo.isEnabled = false
            for (listener in listeners) {
                listener.onSaveButtonClicked(info)
            }
        }

        mViewBinding.spnCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("Not yet implemented")
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the placeholder. Any other position becomes the country id, and
                // the region list keeps its old contents until bindRegions supplies new ones.
                if (position != 0) {
                    mCountryId = position
                    for (listener in listeners) {
                        listener.onFetchRegion(position)
                    }
                } else {
                    mCountryId = null
                    // Resets the regions to the single placeholder and drops the region id, so a
                    // save without a country sends neither id.
                    regionsArray.clear()
                    mRegionId = null
                    regionsArray.add("Select please...")
                    // Attaches the shared region adapter here as well, because initSpinners
                    // creates it without setting it on spnRegion.
                    mViewBinding.spnRegion.adapter = adapterRegions
                    mViewBinding.spnRegion.setSelection(0)
                    adapterRegions?.notifyDataSetChanged()
                }
            }
        }

        mViewBinding.spnRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Region names are only looked up while a country is chosen; with the placeholder
                // list, mRegionId stays as it is.
                if (mCountryId != null && mCountryId != 0) {
                    setRegionId(mViewBinding.spnRegion.selectedItem?.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // An empty region list from the server leaves nothing selected; nothing to do.
            }


        }

    }

    private fun initToolbar() {
        // Sets the title, adds the toolbar view's root into the binding's Toolbar, and forwards
        // the up button's clicks to every listener.
        mToolbarViewMvc?.setTitle(getString(R.string.edit_profile))

        val toolbar : Toolbar = mViewBinding.toolbar.toolbar
        toolbar.addView(mToolbarViewMvc?.rootView)

        mToolbarViewMvc?.enableUpButtonAndListen(object :
            ToolbarViewMvc.NavigateUpClickListener {
            override fun onNavigateUpClicked() {
                for (listener in listeners) {
                    listener.onNavigateUpClicked()
                }
            }
        })
    }

    private fun initSpinners() {
        // Each fixed list comes from Constants, and each spinner starts at position 0, so an
        // untouched field is saved as index 0.
        val adapterCountries = ArrayAdapter(context, R.layout.item_spinner, Constants.countries)
        mViewBinding.spnCountry.adapter = adapterCountries
        // The region list starts with only the placeholder; its adapter is not attached to
        // spnRegion until a country is cleared or bindRegions runs.
        regionsArray.add("Select please...")
        adapterRegions = ArrayAdapter(context, R.layout.item_spinner, regionsArray)

        val adapterHeights = ArrayAdapter(context, R.layout.item_spinner, Constants.heights)
        mViewBinding.spnHeight.adapter = adapterHeights
        mViewBinding.spnHeight.setSelection(0)

        val adapterWeight = ArrayAdapter(context, R.layout.item_spinner, Constants.weights)
        mViewBinding.spnWeight.adapter = adapterWeight
        mViewBinding.spnWeight.setSelection(0)

        val adapterHair = ArrayAdapter(context, R.layout.item_spinner, Constants.hairs)
        mViewBinding.spnHairColor.adapter = adapterHair
        mViewBinding.spnHairColor.setSelection(0)

        val adapterEducation = ArrayAdapter(context, R.layout.item_spinner, Constants.educations)
        mViewBinding.spnEducation.adapter = adapterEducation
        mViewBinding.spnEducation.setSelection(0)

        val adapterEyes = ArrayAdapter(context, R.layout.item_spinner, Constants.eyes)
        mViewBinding.spnEyes.adapter = adapterEyes
        mViewBinding.spnEyes.setSelection(0)

        val adapterReligion = ArrayAdapter(context, R.layout.item_spinner, Constants.religions)
        mViewBinding.spnReligion.adapter = adapterReligion
        mViewBinding.spnReligion.setSelection(0)

        val adapterMarried = ArrayAdapter(context, R.layout.item_spinner, Constants.maritalStatuses)
        mViewBinding.spnMaritalStatus.adapter = adapterMarried
        mViewBinding.spnMaritalStatus.setSelection(0)

        val adapterSmoking = ArrayAdapter(context, R.layout.item_spinner, Constants.smoking)
        mViewBinding.spnSmoking.adapter = adapterSmoking
        mViewBinding.spnSmoking.setSelection(0)

        val adapterDrinking = ArrayAdapter(context, R.layout.item_spinner, Constants.drinking)
        mViewBinding.spnDrinking.adapter = adapterDrinking
        mViewBinding.spnDrinking.setSelection(0)

        val adapterChildren = ArrayAdapter(context, R.layout.item_spinner, Constants.numberOfChildren)
        mViewBinding.spnNumberOfChildren.adapter = adapterChildren
        mViewBinding.spnNumberOfChildren.setSelection(0)

    }

    /**
     * Reverse lookup from displayed name to id. If several ids share the name, the last one in
     * iteration order wins; a key that is not a number leaves mRegionId unchanged; a null or empty
     * name does nothing.
     */
    private fun setRegionId(regionName: String?) {
        if (!regionName.isNullOrEmpty()) {
            val check = regionsMap?.filterValues {
                it == regionName
            }?.keys
            if (check != null) {
                for (st in check) {
                    try {
                        mRegionId = st.toInt()
                    } catch (e: NumberFormatException) {
                        println(e.printStackTrace())
                    }
                }
            }
        }
    }

    /**
     * Null fields leave the matching widget as it is, so only the values that are present
     * overwrite the form.
     */
    override fun bindUserDetails(userDetails: UserDetails) {
        mId = userDetails.mid
        mEmail = userDetails.memail
        mLastIp = userDetails.mlastIp
        mIdelRelationship = userDetails.midealRelationship
        mExperience = userDetails.mexperience
        mIdGl = userDetails.mIdGl
        mIdTw = userDetails.mIdTw

        if ( userDetails.mbirthday  != null) mViewBinding.etxtBirthday.setText( userDetails.mbirthday )
        if ( userDetails.moccupation  != null) mViewBinding.etxtOccupation.setText( userDetails.moccupation )
        if ( userDetails.mPhone  != null) mViewBinding.tvPhone.setText( userDetails.mPhone )

        if ( userDetails.mcity  != null) mViewBinding.etxtCity.setText( userDetails.mcity )

        // Selecting the country goes through the country listener, which requests that country's
        // regions; the region id below is kept so bindRegions can select the matching name once
        // they arrive.
        userDetails.mCountryId?.let {
            val check = it.toInt()
            mCountryId = check
            mViewBinding.spnCountry.setSelection(check)
        }

        userDetails.mRegionId?.let {
            mRegionId = it.toInt()
        }

        userDetails.mfname?.let { mViewBinding.etxtFirstName.setText(it) }
        userDetails.mlname?.let { mViewBinding.etxtLastName.setText(it) }

        // The stored value is an index into Constants.ages. An index past the end falls back to
        // the last entry, and that string is parsed into the seek bar's progress, so every entry
        // must be numeric. Setting the progress runs the clamping listener, after which txtMin is
        // set to the table string itself.
        userDetails.mlookingFromAge?.let {
            val check = it.toInt()
            val str: String = try {
                Constants.ages[check]
            } catch (e: IndexOutOfBoundsException) {
                Constants.ages[Constants.ages.lastIndex]
            }
            mViewBinding.sbFrom.progress = str.toInt()
            mViewBinding.txtMin.text = str
        }

        userDetails.mlookingToage?.let {
            val check = it.toInt()
            val str: String = try {
                Constants.ages[check]
            } catch (e: IndexOutOfBoundsException) {
                Constants.ages[Constants.ages.lastIndex]
            }
            mViewBinding.sbTo.progress = str.toInt()
            mViewBinding.txtMax.text = str
        }

        // Stored type ids are used directly as spinner positions, so the order of each Constants
        // list has to match the ids.
        userDetails.mheightTypeId?.let {
            mViewBinding.spnHeight.setSelection( it.toInt())
        }
        userDetails.mweighTypeId?.let {
            mViewBinding.spnWeight.setSelection( it.toInt())
        }
        userDetails.meyeColorId?.let {
            mViewBinding.spnEyes.setSelection( it.toInt())
        }
        userDetails.mhairColorId?.let {
            mViewBinding.spnHairColor.setSelection( it.toInt())
        }
        userDetails.meducationId?.let {
            mViewBinding.spnEducation.setSelection( it.toInt())
        }
        userDetails.mreligionId?.let {
            mViewBinding.spnReligion.setSelection( it.toInt())
        }
        userDetails.mmaritalStatusId?.let {
            mViewBinding.spnMaritalStatus.setSelection( it.toInt())
        }
        userDetails.msmokingTypeId?.let {
            mViewBinding.spnSmoking.setSelection( it.toInt())
        }
        userDetails.mdrinkingTypeId?.let {
            mViewBinding.spnDrinking.setSelection( it.toInt())
        }
        userDetails.mchildrenId?.let {
            mViewBinding.spnNumberOfChildren.setSelection( it.toInt())
        }

        userDetails.maboutMe?.let {
            mViewBinding.etxtAboutMe.setText( it)
        }
        userDetails.midealRelationship?.let {
            mViewBinding.etxtIdealRelationship.setText( it)
        }
        userDetails.mhobbies?.let {
            mViewBinding.etxtHobbies.setText( it)
        }

    }

    /**
     * A null map means no regions: the id is dropped and only the placeholder remains. Otherwise
     * the names replace the list, with no placeholder, in the map's iteration order.
     */
    override fun bindRegions(_regions: HashMap<String, String>?) {
        regionsMap = _regions
        regionsArray.clear()
        if (_regions == null) {
            mRegionId = null
            regionsArray.add("Select please...")
        } else {
             regionsArray.addAll(_regions.values.toList())
        }
        mViewBinding.spnRegion.adapter = adapterRegions
        // E.g. with {"12": "North", "15": "South"} and mRegionId 15, "South" is looked up and
        // selected at its index in regionsArray; an unknown id or no id selects position 0.
        mRegionId?.let {
            val regionName = findRegionName(it)
            if (regionName != null) {
                val index = regionsArray.indexOf(regionName)
                mViewBinding.spnRegion.setSelection(index)
            } else {
                mViewBinding.spnRegion.setSelection(0)
            }
        } ?: run {
            mViewBinding.spnRegion.setSelection(0)
        }
        // Tells the reattached adapter that the shared list changed, so the spinner shows the new
        // names.
        adapterRegions?.notifyDataSetChanged()
    }

    private fun findRegionName(requestIdRegion: Int): String? {
        // Map keys are strings, so the numeric id is converted before the lookup; returns null
        // when there is no map or no such id.
        return regionsMap?.get(requestIdRegion.toString())
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the form does
        // not shift.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    override fun enableSaveButton() {
        // Re-enables saving after the click handler disabled the button.
        mViewBinding.btnSaveInfo.isEnabled = true
    }

}
