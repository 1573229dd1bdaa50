/*
 * Hosts the search screen. The fragment takes the controller and view from the composition root,
 * connects them and forwards onStart and onStop to the controller. The controller holds and
 * registers the view.
 */
package com.fenletec.bridge.screens.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class SearchFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // bindView has to run here, before onStart, because the controller's lateinit view is used
        // in its onStart.
        mSearchController = compositionRoot!!.searchController
        val viewMvc: SearchViewMvcImpl = compositionRoot!!.viewMvcFactory.getSearchViewMvc(parent)
        mSearchController.bindView(viewMvc)
        return viewMvc.rootView
    }

    private lateinit var mSearchController: SearchController

    override fun onStart() {
        super.onStart()
        mSearchController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mSearchController.onStop()
    }
}
