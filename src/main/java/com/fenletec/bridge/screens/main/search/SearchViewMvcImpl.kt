/*
 * Builds the search screen. It inflates the layout, fills the spinners, and turns spinner, seek
 * bar and checkbox events into filter fields held on this object. Picking a country asks listeners
 * to fetch regions; their reply through bindRegions refills the region spinner with names, and the
 * selected name is mapped back to a numeric id through the same map. Pressing search reads the
 * keyword and the status boxes, packs every filter field into a ProfilesRequestFilters and hands
 * it to each listener. Clear resets both the widgets and the fields.
 */
package com.fenletec.bridge.screens.main.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.SeekBar
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.hideKeyboard
import com.fenletec.bridge.databinding.FragmentSearchHolderBinding
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import java.util.ArrayList
import java.util.HashMap

class SearchViewMvcImpl
	constructor(inflater: LayoutInflater, parent: ViewGroup?, viewMvcFactory: ViewMvcFactory) :
	BaseObservableViewMvc<SearchViewMvc.Listener>(), SearchViewMvc {

	private val mViewBinding: FragmentSearchHolderBinding
	private var mToolbarViewMvc: ToolbarViewMvc? = null
	// Each filter field is passed as it stands to ProfilesRequestFilters on search, and is null
	// when its control sits on its placeholder entry or has been cleared.
	private var keyword: String? = null
	private var countryId: Int? = null
	private var regionId: Int? = null
	private var ageDiaposon: String? = null
	// Starts at 3, and search replaces it only when a status box is checked, so 3 is sent if
	// neither box has been touched.
	private var status: Int? = 3
	private var height: String? = null
	private var weight: String? = null
	private var mEyeColor: Int? = null
	private var mHairColor: Int? = null
	private var marital: Int? = null
	private var children: Int? = null
	private var tag: String? = null
	// Backing list shared with adapterRegions; setRegions changes it in place, so the adapter sees
	// the new contents without being rebuilt.
	private val regions = ArrayList<String>()
	// Maps region id strings to display names, as given to bindRegions; it is null until the first
	// bind, and setRegionId then leaves regionId alone.
	private var regionsMap: HashMap<String, String>? = null
	private var adapterRegions: ArrayAdapter<String>? = null

	// Tells setCheckedOrNo which field to null when it unchecks a box.
	private enum class CheckBoxType {
		CHILDREN, MARITAL_STATUS, STATUS
	}

	init {
		// Inflated with attachToRoot false, so the caller attaches rootView.
		mViewBinding = FragmentSearchHolderBinding.inflate(inflater, parent, false)

		rootView = mViewBinding.root

		val toolbar = mViewBinding.toolbar.toolbar
		mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(toolbar)

		initToolbar()
		initDictionaries()
		initButtonListeners()

		mViewBinding.sbFrom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				// Keeps the lower bar at 18 or more and never above the upper bar. Assigning
				// progress fires this listener again with the clamped value. Example: with sbTo at
				// 40, dragging sbFrom to 55 resets it to 40, and txtMin shows 40.
				if (progress < 18) {
					mViewBinding.sbFrom.progress = 18
				} else if (progress > mViewBinding.sbTo.progress) {
					mViewBinding.sbFrom.progress = mViewBinding.sbTo.progress
				}
				mViewBinding.txtMin.text = mViewBinding.sbFrom.progress.toString()
				// Rebuilt from both labels, so it stays null until either bar first changes; with
				// txtMin "25" and txtMax "40" it becomes "25-40".
				ageDiaposon = mViewBinding.txtMin.text.toString() + "-" +
						mViewBinding.txtMax.text.toString()
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}
			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})

		mViewBinding.sbTo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				// Mirror clamp: at most 70 and never below the lower bar. Example: with sbFrom at
				// 30, dragging sbTo to 20 resets it to 30.
				if (progress > 70) {
					mViewBinding.sbTo.progress = 70
				} else if (progress < mViewBinding.sbFrom.progress) {
					mViewBinding.sbTo.progress = mViewBinding.sbFrom.progress
				}
				mViewBinding.txtMax.text = mViewBinding.sbTo.progress.toString()
				ageDiaposon = mViewBinding.txtMin.text.toString() + "-" +
						mViewBinding.txtMax.text.toString()
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}
			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})

		// The region adapter is built only when parent has a context; its list starts with one
		// placeholder entry.
		parent?.context?.let { context ->
			regions.add("Select please...")
			adapterRegions = ArrayAdapter<String>(context, R.layout.item_spinner, regions)
		}

		mViewBinding.spnCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// Position 0 means no country. Any other position is used directly as countryId
				// and passed to onFetchRegions. regionId is cleared first so the previous
				// country's region is not sent while the new list loads.
				if (position != 0) {
					regionId = null
					fetchRegions(position)
					countryId = position
				} else {
					countryId = null
					// Puts back the single placeholder entry and nulls regionId.
					setRegions(null)
				}
			}
			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}

		mViewBinding.spnRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// Every position is resolved here, so reselecting the first region also updates
				// regionId.
				mViewBinding.spnRegion.selectedItem?.toString()?.also {
					setRegionId(it)
				}
			}
			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}
	}

	// Index order must match the eye spinner's when in initButtonListeners; the last entry, index
	// 10, is the placeholder that maps to null.
	private fun getEyesColors(): Array<String> = arrayOf(
		getString(R.string.en_green),		//1
		getString(R.string.en_hair_brown),	//2
		getString(R.string.en_blue),		//3
		getString(R.string.en_grey),		//4
		getString(R.string.en_hair_hazel),	//5
		getString(R.string.en_grey_blue),	//6
		getString(R.string.en_hair_black),	//7
		getString(R.string.en_light_brown),	//8
		getString(R.string.en_green_blue),	//9
		getString(R.string.en_green_brown),	//10
		getString(R.string.en_select_please)
	)

	// Index order must match the hair spinner's when; the placeholder is last, at index 8.
	private fun getHairsColors(): Array<String> =
		arrayOf(
			getString(R.string.en_hair_blonde),			//1
			getString(R.string.en_hair_brown),			//2
			getString(R.string.en_hair_black),			//3
			getString(R.string.en_hair_light_brown),	//4
			getString(R.string.en_hair_chestnut),		//5
			getString(R.string.en_hair_red),			//6
			getString(R.string.en_hair_golden),			//7
			getString(R.string.en_hair_hazel),			//8
			getString(R.string.en_select_please)
		)

	private fun initToolbar() {
		mToolbarViewMvc?.setTitle(getString(R.string.search))
		// The factory's toolbar view is added as a child of the bound toolbar.
		mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
	}

	private fun initDictionaries() {
		// Each spinner starts at index 0 except hair and eye colors, whose placeholders are last,
		// so they start at 8 and 10.
		ArrayAdapter(context, R.layout.item_spinner, Constants.countries).also {
			mViewBinding.spnCountry.adapter = it
			mViewBinding.spnCountry.setSelection(0)
		}
		ArrayAdapter(context, R.layout.item_spinner, Constants.heights).also {
			mViewBinding.spnHeight.adapter = it
			mViewBinding.spnHeight.setSelection(0)
		}

		ArrayAdapter(context, R.layout.item_spinner, Constants.weights).also {
			mViewBinding.spnWeight.adapter = it
			mViewBinding.spnWeight.setSelection(0)
		}

		ArrayAdapter(context, R.layout.item_spinner, getHairsColors()).also {
			mViewBinding.spnHairColor.adapter = it
			mViewBinding.spnHairColor.setSelection(8)
		}

		ArrayAdapter(context, R.layout.item_spinner, getEyesColors()).also {
			mViewBinding.spnEyesColor.adapter = it
			mViewBinding.spnEyesColor.setSelection(10)
		}
	}

	// Notifies every registered listener; the reply is expected through bindRegions.
	private fun fetchRegions(position: Int) {
		for (listener in listeners) {
			listener.onFetchRegions(position)
		}
	}

	private fun setRegions(_regions: Set<String>?) {
		// Cleared and refilled in place because adapterRegions wraps this same list.
		regions.clear()

		if (_regions == null) {
			regionId = null
			regions.add( "Select please...")
		} else {
			// Order follows HashMap value iteration, so regions are not sorted.
			regions.addAll(_regions)
		}

		// The adapter is set again and the selection reset to 0, so the spinner shows the first
		// entry of the new list.
		mViewBinding.spnRegion.adapter = adapterRegions
		mViewBinding.spnRegion.setSelection(0)

		// With real regions loaded, position 0 is the first region, so its id is resolved here
		// as well, since the spinner listener may not fire when the position stays 0.
		mViewBinding.spnRegion.selectedItem?.toString()?.also {
			setRegionId(it)
		}

		// Makes the adapter redraw with the refilled list.
		adapterRegions?.notifyDataSetChanged()
	}

	private fun setRegionId(regionName: String?) {
		// A null or empty name leaves regionId unchanged.
		if (regionName != null && regionName.isNotEmpty()) {
			// Region ids are the keys of the regions map whose value is the selected name
			val map = regionsMap?.filterValues { it == regionName }?.keys
			// When several keys share the name, each parsable one is assigned in turn, so the last
			// in map order wins. Keys that are not integers are printed and skipped. If no key
			// matches, regionId keeps its previous value.
			map?.forEach { id ->
				try {
					regionId = id.toInt()
				} catch (exc: NumberFormatException) {
					println(exc.printStackTrace())
				}
			}
		}
	}

	override fun bindRegions(_regions: HashMap<String, String>) {
		// The map is stored before setRegions, because setRegions resolves the selected name
		// through it.
		regionsMap = _regions
		setRegions(_regions.values.toSet())
	}

	override fun showProgressIndication() {
		mViewBinding.progress.visibility = View.VISIBLE
	}

	override fun hideProgressIndication() {
		// INVISIBLE keeps the indicator's layout space.
		mViewBinding.progress.visibility = View.INVISIBLE
	}


	// Clears all five marital boxes and the marital field; used for mutual exclusion and by
	// clearView.
	private fun setNotCheckedMaritalStatus() {
		marital = null
		mViewBinding.cbNeverMarried.isChecked = false
		mViewBinding.cbDivorced.isChecked = false
		mViewBinding.cbWidowed.isChecked = false
		mViewBinding.cbSeparated.isChecked = false
		mViewBinding.cbMarried.isChecked = false
	}

	private fun setNotCheckedChildren() {
		children = null
		mViewBinding.cbOneChild.isChecked = false
		mViewBinding.cbTwoChildren.isChecked = false
		mViewBinding.cbThreeChildren.isChecked = false
		mViewBinding.cbNoChildren.isChecked = false
	}

	private fun setNotCheckedStatus() {
		status = null
		mViewBinding.cbOnline.isChecked = false
		mViewBinding.cbCamOnline.isChecked = false
	}

	// Toggles the box. On uncheck it nulls the field named by param; on check it leaves the fields
	// alone. The click handlers call it right after a setNotChecked method, so the box is
	// unchecked and gets checked again.
	private fun setCheckedOrNo(cb: CheckBox?, param: CheckBoxType?) {
		cb?.let {
			if (cb.isChecked) {
				cb.isChecked = false
				when (param) {
					CheckBoxType.MARITAL_STATUS -> marital = null
					CheckBoxType.CHILDREN -> children = null
					CheckBoxType.STATUS -> status = null
					else -> {}
				}
			} else {
				cb.isChecked = true
			}
		}
	}

	private fun initButtonListeners() {
		// Position is not the value sent: position 0 sends 3 and position 1 sends 7. Position 8,
		// the placeholder, sends null.
		mViewBinding.spnHairColor.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				when (position) {
					0 -> mHairColor = 3	//BLONDE
					1 -> mHairColor = 7	//BROWN
					2 -> mHairColor = 1	//BLACK
					3 -> mHairColor = 2	//LIGHT_BROWN
					4 -> mHairColor = 6	//CHESTNUT
					5 -> mHairColor = 4	//RED
					6 -> mHairColor = 5	//GOLDEN
					7 -> mHairColor = 8	//HAZEL
					8 -> mHairColor = null
				}
			}
			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}

		mViewBinding.spnEyesColor.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			// Position is not the value sent: position 5 sends 3 and position 6 sends 1. Position
			// 10, the placeholder, sends null.
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				when (position) {
					0 -> mEyeColor = 6	//"Green"
					1 -> mEyeColor = 7	//"Brown"
					2 -> mEyeColor = 4	//"Blue"
					3 -> mEyeColor = 5	//"Grey"
					4 -> mEyeColor = 8	//"Hazel"
					5 -> mEyeColor = 3	//"Grey/Blue"
					6 -> mEyeColor = 1	//"Black"
					7 -> mEyeColor = 2	//"Light Brown"
					8 -> mEyeColor = 9	//"Green/Blue"
					9 -> mEyeColor = 10	//"Green/Brown"
					10 -> mEyeColor = null
				}
			}
			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}

		mViewBinding.spnHeight.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// Position 0 of the heights and weights lists means no filter; any other position
				// sends the item's text.
				height = if (position != 0) parent?.getItemAtPosition(position)?.toString() else null
			}
			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}

		mViewBinding.spnWeight.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				weight = if (position != 0) parent?.getItemAtPosition(position)?.toString() else null
			}
			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}

		// Runs after the box has toggled. If it is now unchecked, only status is cleared.
		// Otherwise both status boxes are cleared and this one is checked again, so at most one is
		// checked; the status value itself is set only on search.
		mViewBinding.cbOnline.setOnClickListener {
			if (!mViewBinding.cbOnline.isChecked) { status = null; return@setOnClickListener }
			setNotCheckedStatus()
			setCheckedOrNo(mViewBinding.cbOnline, CheckBoxType.STATUS)
		}

		mViewBinding.cbCamOnline.setOnClickListener {
			if (!mViewBinding.cbCamOnline.isChecked) { status = null; return@setOnClickListener }
			setNotCheckedStatus()
			setCheckedOrNo(mViewBinding.cbCamOnline, CheckBoxType.STATUS)
		}

		// Same pattern for marital: clear all five boxes, store this box's code, check this box
		// again. The codes differ from box order, for example Widowed is 5 and Married is 4.
		mViewBinding.cbNeverMarried.setOnClickListener {
			if (!mViewBinding.cbNeverMarried.isChecked) { marital = null; return@setOnClickListener }
			setNotCheckedMaritalStatus()
			marital = 1
			setCheckedOrNo(mViewBinding.cbNeverMarried, CheckBoxType.MARITAL_STATUS)
		}

		mViewBinding.cbDivorced.setOnClickListener {
			if (!mViewBinding.cbDivorced.isChecked) { marital = null; return@setOnClickListener }
			setNotCheckedMaritalStatus()
			marital = 2
			setCheckedOrNo(mViewBinding.cbDivorced, CheckBoxType.MARITAL_STATUS)
		}

		mViewBinding.cbWidowed.setOnClickListener {
			if (!mViewBinding.cbWidowed.isChecked) { marital = null; return@setOnClickListener }
			setNotCheckedMaritalStatus()
			marital = 5
			setCheckedOrNo(mViewBinding.cbWidowed, CheckBoxType.MARITAL_STATUS)
		}

		mViewBinding.cbSeparated.setOnClickListener {
			if (!mViewBinding.cbSeparated.isChecked) { marital = null; return@setOnClickListener }
			setNotCheckedMaritalStatus()
			marital = 3
			setCheckedOrNo(mViewBinding.cbSeparated, CheckBoxType.MARITAL_STATUS)
		}

		mViewBinding.cbMarried.setOnClickListener(
			{
				if (!mViewBinding.cbMarried.isChecked) { marital = null; return@setOnClickListener }
				setNotCheckedMaritalStatus()
				marital = 4
				setCheckedOrNo(mViewBinding.cbMarried, CheckBoxType.MARITAL_STATUS)
			}
		)

		mViewBinding.cbOneChild.setOnClickListener(
			{
				// Children boxes follow the same pattern: cbNoChildren sends 1, and one to three
				// children send 2 to 4.
				if (!mViewBinding.cbOneChild.isChecked) { children = null; return@setOnClickListener }
				setNotCheckedChildren()
				children = 2
				setCheckedOrNo(mViewBinding.cbOneChild, CheckBoxType.CHILDREN)
			}
		)

		mViewBinding.cbTwoChildren.setOnClickListener(
			{
				if (!mViewBinding.cbTwoChildren.isChecked) { children = null; return@setOnClickListener }
				setNotCheckedChildren()
				children = 3
				setCheckedOrNo(mViewBinding.cbTwoChildren, CheckBoxType.CHILDREN)
			}
		)

		mViewBinding.cbThreeChildren.setOnClickListener(
			{
				if (!mViewBinding.cbThreeChildren.isChecked) { children = null; return@setOnClickListener }
				setNotCheckedChildren()
				children = 4
				setCheckedOrNo(mViewBinding.cbThreeChildren, CheckBoxType.CHILDREN)
			}
		)

		mViewBinding.cbNoChildren.setOnClickListener(
			{
				if (!mViewBinding.cbNoChildren.isChecked) { children = null; return@setOnClickListener }
				setNotCheckedChildren()
				children = 1
				setCheckedOrNo(mViewBinding.cbNoChildren, CheckBoxType.CHILDREN)
			}
		)

		mViewBinding.btnClear.setOnClickListener(
			{
				clearView()
			}
		)

		mViewBinding.btnSearch.setOnClickListener(
			{
				// Filters are sent before the keyboard is hidden.
				onSearchButtonClick()
				hideKeyboard(mViewBinding.etxtKeyWord)
			}
		)
	}

	private fun onSearchButtonClick() {
		// Blank text becomes null, so an empty keyword is never sent.
		keyword = mViewBinding.etxtKeyWord.text?.toString()
		if (keyword.isNullOrEmpty()) {
			keyword = null
		}
		// If both boxes were checked the cam box would win, but the click handlers keep at most
		// one checked.
		if (mViewBinding.cbOnline.isChecked) {
			status = 0
		}
		if (mViewBinding.cbCamOnline.isChecked) {
			status = 1
		}
		// Arguments are positional, so their order must match the constructor's parameters; note
		// that weight comes before height. tag is passed as stored.
		val filters = ProfilesRequestFilters(
				countryId,
				regionId,
				ageDiaposon,
				status,
				mHairColor,
				mEyeColor,
				weight,
				height,
				marital,
				children,
				keyword,
				tag
		)

		for (listener in listeners) {
			listener.onSearchButtonClicked(filters)
		}
	}

	// Resets widgets and fields to their starting selections, except that status ends as null
	// rather than 3. Setting the seek bars runs their listeners when the value changes, which
	// rebuilds ageDiaposon before the labels are set from resources.
	private fun clearView() {
		mViewBinding.etxtKeyWord.text?.clear()
		keyword = null
		// When this changes the selection, the country listener clears countryId and resets the
		// regions.
		mViewBinding.spnCountry.setSelection(0)
		mViewBinding.sbFrom.progress = 18
		mViewBinding.sbTo.progress = 70
		mViewBinding.txtMin.text = rootView.resources.getString(R.string.en_18)
		mViewBinding.txtMax.text = rootView.resources.getString(R.string.en_70)
		setNotCheckedChildren()
		setNotCheckedMaritalStatus()
		setNotCheckedStatus()
		mViewBinding.spnWeight.setSelection(0)
		weight = null
		mViewBinding.spnHeight.setSelection(0)
		height = null
		mHairColor = null
		mEyeColor = null
		// Hair and eye spinners return to their placeholder indices, which matches the nulls set
		// above.
		mViewBinding.spnHairColor.setSelection(8)
		mViewBinding.spnEyesColor.setSelection(10)
	}

}
