/*
 * Presents a chat partner's profile screen. The constructor inflates the layout, wires the
 * favourite, message, chat and gifts buttons, and sets up two single-row horizontal lists, one for
 * pictures and one for videos. Clicks in the buttons, the up arrow and both adapters are passed on
 * to every registered ProfileViewMvc.Listener, while the data arrives through the bind methods.
 * The favourite flag in mIsCheckedFavourites is shared by the click handler, bindProfile and
 * updateFavourire, so the next click toggles whichever state was set last.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentProfileBinding
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration
import com.fenletec.bridge.screens.main.messages.common.HorizontalDividerItemDecoration

class ProfileViewMvcImpl
    constructor(
        inflater:LayoutInflater,
        parent:ViewGroup?,
        navDrawerHelper:NavDrawerHelper,
        viewMvcFactory: ViewMvcFactory):
        BaseObservableViewMvc<ProfileViewMvc.Listener>(),
            ProfileViewMvc,
            ProfilePictureRecyclerAdapter.Listener,
        ProfileVideosRecyclerAdapter.Listener
{

    private val mViewBinding:FragmentProfileBinding
    // Local copy of the favourite state. A click flips it before notifying listeners, and the
    // server value from bindProfile or updateFavourire overwrites it.
    private var mIsCheckedFavourites:Boolean = false
    private var mToolbarViewMvc:ToolbarViewMvc? = null
    private var mAdapter: ProfilePictureRecyclerAdapter? = null
    private lateinit var mVideosAdapter: ProfileVideosRecyclerAdapter
    private lateinit var mNavDrawerHelper:NavDrawerHelper

    init {
        mNavDrawerHelper = navDrawerHelper
        mViewBinding = FragmentProfileBinding.inflate(inflater,parent,false)
        rootView = mViewBinding.root

        // Flips the flag and reports the new value, but leaves the heart drawable unchanged; the
        // icon only changes in bindProfile or updateFavourire.
        mViewBinding.ibFavourites.setOnClickListener {
            mIsCheckedFavourites = !mIsCheckedFavourites

            for(listener in listeners){
                listener.onAddProfileToFavouriteButtonClicked(mIsCheckedFavourites)
            }

        }

        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)

        mViewBinding.btnMessage.setOnClickListener {
            for(lisetener in listeners){
                lisetener.onSendMessageClicked()
            }
        }

        mViewBinding.btnChat.setOnClickListener {
            for(listener in listeners){
                listener.onChatButtonClicked()
            }
        }

        mViewBinding.btnGifts.setOnClickListener {
            for(listener in listeners){
                listener.onGiftsButtonClicked()
            }
        }

        mAdapter = ProfilePictureRecyclerAdapter(this,viewMvcFactory)
        // A GridLayoutManager with span count 1 and horizontal orientation lays the pictures out
        // as one scrolling row.
        mViewBinding.rvProfileImages.layoutManager =
            GridLayoutManager(mViewBinding.rvProfileImages.context, 1, GridLayoutManager.HORIZONTAL,false)
        mViewBinding.rvProfileImages.adapter = mAdapter


        mViewBinding.rvProfileImages.addItemDecoration(HorizontalDividerItemDecoration(50))
        mViewBinding.rvProfileImages.addItemDecoration(
            GroupVericalItemDecoration(
                R.layout.item_message_picture,
                10,
                10
            )
        )

        // Videos get the same one-row horizontal layout and spacing as the pictures, but are
        // measured against the video item layout.
        mVideosAdapter = ProfileVideosRecyclerAdapter(this,viewMvcFactory)
        mViewBinding.rvProfileVideos.layoutManager =
            GridLayoutManager(mViewBinding.rvProfileVideos.context, 1, GridLayoutManager.HORIZONTAL,false)
        mViewBinding.rvProfileVideos.adapter = mVideosAdapter


        mViewBinding.rvProfileVideos.addItemDecoration(HorizontalDividerItemDecoration(50))
        mViewBinding.rvProfileVideos.addItemDecoration(
            GroupVericalItemDecoration(
                R.layout.item_profile_video,
                10,
                10
            )
        )

    }

    // The purchase count is passed on to the picture adapter.
    override fun bindUserCountPurchase(countPurchase: Int) {
        mAdapter?.bindUserCountPurchase(countPurchase)
    }


    // Runs on every bindProfile, so the toolbar can be rebuilt several times.
    private fun initToolbar(title:String?){

        mToolbarViewMvc?.setTitle(title)


        // The toolbar's root view is removed before it is added again. Adding a view that still
        // has a parent throws IllegalStateException on Android.
        mViewBinding.toolbar.toolbar.removeAllViews()
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
        mToolbarViewMvc?.enableUpButtonAndListen(object :ToolbarViewMvc.NavigateUpClickListener{
            override fun onNavigateUpClicked() {
                for(listener in listeners){
                    listener.onNavigateUpClicked()
                }
            }
        })

    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the progress view's space in the layout, so the other views do not shift
        // when it hides.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    // A null profile changes nothing. Any profile field that is null also leaves its text view
    // showing whatever it held before.
    override fun bindProfile(profileDetails: ProfileDetails?) {


        profileDetails?.let {


            // Names longer than 7 characters are cut to their first 8 characters plus "...". For
            // example, "Alexandra" (9 characters) becomes "Alexandr...". Shorter names are used as
            // they are.
            val title = if (it.fName != null) {
                if(it.fName!!.length > 7) {
                    "${it.fName!!.substring(0, 8)}..."
                }
                else{
                    it.fName
                }
            } else {
                null
            }


            it.id?.let {
                mViewBinding.txtId.text = "id: $it"
            }



            initToolbar(title)



            // A null age becomes an empty string, so "Anna" with no age shows as "Anna,". A
            // missing name with age 25 shows as ",25".
            var age = it.age?.let {
                itAge -> "${itAge}"
            } ?: run{
                ""
            }

            mViewBinding.txtNameAge.text = StringBuilder("${it.fName ?: ""},$age")


            // A null or empty country or city is shown as "None". For example, country "Spain"
            // with no city gives "Spain,None".
            var country = if (it.country == null || it.country!!.isEmpty()) "None" else it.country
            var geoCity = if (it.geoCity == null || it.geoCity!!.isEmpty()) "None" else it.geoCity
            mViewBinding.txtCountryRegion.text = StringBuilder("$country,$geoCity")

            it.aboutMe?.let {
                mViewBinding.txtAboutMe.text = it
            }

            it.idealRelationShip?.let {
                mViewBinding.txtMyInterests.text  = it
            }

            // The map's values are joined with commas and the trailing comma is then removed, so
            // values "English" and "French" give "English,French". An empty map leaves the label
            // untouched.
            it.languagesLady?.let {
                var languages = ""
                if(it.size > 0) {


                    for(item in it.entries){
                         languages += "${item.value}"+","
                    }


                    if(languages.isNotEmpty()) {
                       languages =  languages.substring(0, languages.length - 1)
                    }


                    mViewBinding.txtLanguages.text = languages
                }
            }

            it.weight?.let {
                mViewBinding.txtWeight.text = it
            }

            it.height?.let {
                mViewBinding.txtHeight.text = it
            }

            it.occupation?.let {
                mViewBinding.txtOccupation.text = it
            }

            it.maritalStatus?.let {
                mViewBinding.txtMaritalStatus.text = it
            }

            it.eyeColors?.let {
                mViewBinding.txtEyes.text = it
            }

            it.hairColors?.let {
                mViewBinding.txtHairColor.text = it
            }

            it.religions?.let {
                mViewBinding.txtReligion.text = it
            }

            it.educations?.let {
                mViewBinding.txtEducation.text = it
            }

            it.childrenNumbers?.let {
                mViewBinding.txtChildren.text = it
            }


            /*Set visibility of chat button*/

            it.online?.let {
                // Only a value of 1 makes the chat button visible. Any other value leaves its
                // visibility as it already was.
                if(it == 1){
                    mViewBinding.btnChat.visibility = View.VISIBLE
                }
            }


            // 0 means not a favourite and any other value means favourite. The local flag is
            // synced here so the next click toggles from the server's state.
            it.isFavourites?.let { itFavourites ->
                if(itFavourites == 0){
                    mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context,R.drawable.icon_heart_not_checked)
                    mIsCheckedFavourites = false
                }
                else{
                    mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context,R.drawable.icon_heart_checked)
                    mIsCheckedFavourites = true
                }
            }
        }

    }

    override fun bindProfileAvatar(avatarImage: Bitmap) {

        mViewBinding.ivInterlocatorAvatar.setImageBitmap(avatarImage)

        // Palette generates the swatches asynchronously, so the header colour is set after this
        // method returns.
        Palette.from(avatarImage).generate { palette ->

            palette?.let {

                // A random swatch from the avatar colours the header background, so the colour can
                // differ each time the same avatar is bound. If there are no swatches, the header
                // keeps its current background.
                it.swatches?.takeIf { swatches -> swatches.isNotEmpty() }?.let {
                    val randomIndex = (0 until it.size).random()
                    val randomSwatch = it[randomIndex]
                    val colorForBackGround = randomSwatch.rgb
                    mViewBinding.ccHeader.setBackgroundColor(colorForBackGround)
                }

            }

        }


    }

    override fun getStringFromResource(id: Int): String {
        return getString(id)
    }

    override fun hideNoVideoLabel() {
        mViewBinding.txtVideoStatus.visibility = View.INVISIBLE
    }

    override fun onProfileImageClicked(baseImage: InterlocatorProfileImage?, position: Int?) {
        for(it in listeners){
            it.onImageClicked(baseImage,position)
        }
    }

    // A null set changes nothing and the "no images" label stays visible. Any non-null set, even
    // an empty one, hides the label.
    override fun bindProfileImages(data: Set<InterlocatorProfileImage>?) {
        data?.let {
            mAdapter?.bindMessageImages(it)
            mViewBinding.txtImagesStatus.visibility = View.INVISIBLE
        }
    }

    override fun bindProfileVideos(videos: Set<ProfileVideo>) {
        mVideosAdapter.bindVideos(videos)
    }

    // The images come back from the picture adapter. The result is null only if that adapter is
    // missing.
    override fun getInterlocatorProfileImages(): List<InterlocatorProfileImage>? {
        return mAdapter?.getInterlocatorProfileImages()
    }

    // Sets the heart icon and the local flag from an outside result, such as the answer to a
    // favourite request.
    override fun updateFavourire(checkedFavourites: Boolean) {
        mIsCheckedFavourites = checkedFavourites
        if(!mIsCheckedFavourites){
            mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context,R.drawable.icon_heart_not_checked)
        }
        else{
            mViewBinding.ibFavourites.background = ContextCompat.getDrawable(context,R.drawable.icon_heart_checked)
        }
    }

    // A play tap in a video item is passed on to every listener.
    override fun onPlayButtonClicked(profileVideo: ProfileVideo) {
        for(it in listeners){
            it.onPlayVideoButtonClicked(profileVideo)
        }
    }
}
