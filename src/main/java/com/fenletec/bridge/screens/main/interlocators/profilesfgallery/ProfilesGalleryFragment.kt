/*
 * Builds the profiles gallery screen. onCreateView gets a view and a controller from the
 * composition root and binds them. It then turns the fragment arguments into a
 * ProfilesRequestFilters and uses it to build a fetch use case for a ViewModel, whose state and
 * action stream are bound into the view. The controller then follows the fragment's onStart and
 * onStop, which the lifecycle calls only after onCreateView has set it up.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class ProfilesGalleryFragment : BaseFragment() {


    /**
     * Set in onCreateView and used later by onStart and onStop.
     */
    private lateinit var mProfilesGalleryController: ProfilesGalleryController


    private lateinit var profilesRequestFilter: ProfilesRequestFilters

    private lateinit var viewMvc: ProfilesGalleryViewMvc

    companion object {
        /**
         * Shared-preferences key for the stored gallery view mode; the fragment reads it with 1 as
         * the default when nothing is saved.
         */
        const val VIEW_MODE = "view_mod"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{

        viewMvc = compositionRoot.viewMvcFactory.getProfilesGalleryViewMvc()
        mProfilesGalleryController = compositionRoot.getProfilesGalleryController()
        // Binds the view to the controller here, so the view is attached before onStart reaches
        // the controller.
        mProfilesGalleryController.bindView(viewMvc)


        // A value of 0 in the arguments means "no filter" for these fields
        profilesRequestFilter = ProfilesRequestFilters(
            countryId = arguments?.getInt("country_id")?.takeIf { it != 0 },
            regionId = arguments?.getInt("region_id")?.takeIf { it != 0 },
            ageDiaposon = arguments?.getString("age_diaposon"),
            status = arguments?.getInt("status"),
            hairColor = arguments?.getInt("hair_color")?.takeIf { it != 0 },
            eyeColor = arguments?.getInt("eye_color")?.takeIf { it != 0 },
            null,
            null,
            marital = arguments?.getInt("marital_status")?.takeIf { it != 0 },
            children = arguments?.getInt("children")?.takeIf { it != 0 },
            keyword = arguments?.getString("keyword"),
            arguments?.getString("tag")
        )


        // ViewModelProvider reuses an existing ViewModel for this fragment. So the factory and the
        // filter-bound use case only take effect when none exists yet, for example not after a
        // rotation.
        val viewModel = ViewModelProvider(this, compositionRoot.provideViewModelFactory(this, compositionRoot.getFetchProfilesUseCase(profilesRequestFilter), compositionRoot.getFetchFavouritesProfilesUseCase())
        ).get(ProfilesReposetorikesViewModel::class.java)

        (viewMvc as ProfilesGalleryViewMvcImpl).bindState(
            uiState = viewModel.state,
            uiActions = viewModel.accept,
            lifeCycleOwner = viewLifecycleOwner,
            viewMode = compositionRoot.sharedPreferences.getInt(VIEW_MODE, 1)
        )


        return viewMvc.rootView

    }


    override fun onStart() {
        super.onStart()
        mProfilesGalleryController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mProfilesGalleryController.onStop()
    }


}
