/*
 * Hosts the profile screen by binding a controller to a view built in onCreateView and driving
 * that controller through each start and stop. On start it awaits the user balance from an
 * activity-shared view model, reads the profile id argument and any cached ProfileCache, and
 * passes them to the controller's onStart. The controller hands data back through
 * onCacheFragmentData, which keeps it in a fragment-scoped view model for later starts.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.cacheview.BasicProviderCacheViewState
import com.fenletec.bridge.screens.common.cacheview.CacheViewStateModel
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.main.UserDetailsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ProfileFragment : BaseFragment(), ProfileController.Listener {

    private lateinit var mProfileController: ProfileController

    private val mCacheViewModel by viewModels<CacheViewStateModel>()
    private val mUserDetailsViewModel: UserDetailsViewModel by activityViewModels()

    /**
     * Main.immediate runs the launched block at once when onStart is already on the main thread.
     * Because onStop uses cancelChildren rather than cancelling the scope, the scope stays usable
     * for the next start.
     */
    private val mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mProfileController = compositionRoot.profileController
        val profileViewMvc = compositionRoot.viewMvcFactory.getProfileViewMvc(parent)
        mProfileController.bindView(profileViewMvc)
        return profileViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mProfileController.registerListener(this)

        mCoroutineScope.launch {
            try {
                val balanceDeferred = mUserDetailsViewModel.fetchUserBalanceAsync(false)
                val userBalance = balanceDeferred.await()

                // This is null only when the fragment has no arguments. If there are arguments but
                // no such key, getInt returns 0.
                val profileId: Int? = this@ProfileFragment.arguments?.getInt("profile_id")

                val cacheViewState = mCacheViewModel.provideCacheState?.getCacheViewState()
                if (cacheViewState != null) {
                    // A cached state of any other type leads to no onStart call at all.
                    if (cacheViewState is ProfileCache) {
                        mProfileController.onStart(cacheViewState, userBalance, profileId)
                    }
                } else {
                    mProfileController.onStart(null, userBalance, profileId)
                }
            } catch (npe: NetworkRequestException) {
                npe.printStackTrace()
                mProfileController.onErrorAfterRequest(npe)
            } catch (re: RuntimeException) {
                re.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mProfileController.unregisterListener(this)
        mCoroutineScope.coroutineContext.cancelChildren()
        mProfileController.onStop()
    }

    override fun onCacheFragmentData(profileCache: ProfileCache) {
        mCacheViewModel.provideCacheState = BasicProviderCacheViewState(profileCache)
    }
}
