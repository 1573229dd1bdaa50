/*
 * Builds the gifts shop screen from an inflated binding, a gift list and a toolbar, and relays
 * user actions to every registered listener. The init block wires everything once: the root view,
 * an adapter whose single gift item type reports buy clicks through onBuyGiftButtonClicked, two
 * item decorations, the orders button and the toolbar. After that, the controller only pushes
 * state in, by toggling the progress view, submitting a new gift list to the adapter or showing a
 * toast.
 */
package com.fenletec.bridge.screens.main.gifts

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentGiftsBinding
import com.fenletec.bridge.models.GiftWithSkuDetails
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.adapter.FingerprintAdapter
import com.fenletec.bridge.screens.common.adapter.decorations.GiftItemHorizontalDividerItemDecoration
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.gifts.fingerprint.GiftItemFingerPrint
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration

class GiftsViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<GiftsViewMvc.Listener>(), GiftsViewMvc {

    /**
     * Inflated without attaching to parent, so the caller decides where the root view goes.
     */
    private val mViewBinding = FragmentGiftsBinding.inflate(inflater, parent, false)
    private lateinit var mAdapter: FingerprintAdapter

    private var mToolbarViewMvc: ToolbarViewMvc? = null
    private var mGiftsWithSkuDetails: List<GiftWithSkuDetails>? = null

    init {
        setRootView(mViewBinding.root)

        // Buy clicks from any row come back through the function reference to
        // onBuyGiftButtonClicked, which passes them on to the listeners.
        mAdapter = FingerprintAdapter(
            listOf(
                GiftItemFingerPrint(
                    ::onBuyGiftButtonClicked
                )
            )
        )

        mViewBinding.rvGifts.layoutManager = LinearLayoutManager(mViewBinding.rvGifts.context)
        mViewBinding.rvGifts.adapter = mAdapter
        mViewBinding.rvGifts.addItemDecoration(
            GiftItemHorizontalDividerItemDecoration(
                70
            )
        )

        mViewBinding.rvGifts.addItemDecoration(
            GroupVericalItemDecoration(
                R.layout.item_gift,
                100,
                0
            )
        )

        mViewBinding.btnOrders.setOnClickListener {
            for (listener in listeners) { listener.onOrdersButtonCLicked() }
        }

        // The toolbar view must be assigned before initToolbar runs. If it were null, every safe
        // call there would do nothing and the screen would have no title or up button.
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar()
    }

    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.en_gifts_shop))
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)

        mToolbarViewMvc?.enableUpButtonAndListen(object : ToolbarViewMvc.NavigateUpClickListener {
            override fun onNavigateUpClicked() {
                for (listener in listeners) {
                    listener.onNavigateUpClicked()
                }
            }
        })
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE rather than GONE keeps the progress view's space in the layout.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    override fun bindGiftsWithSku(giftsWithSkuDetails: List<GiftWithSkuDetails>) {
        mGiftsWithSkuDetails = giftsWithSkuDetails
        mAdapter.submitList(giftsWithSkuDetails)
    }

    override fun showToastMessage(message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        // The toast is shown at the bottom, raised by a y offset of 20 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 20)
        toast.show()
    }

    private fun onBuyGiftButtonClicked(item: GiftWithSkuDetails) {
        for (listener in listeners) { listener.onBuyGiftButtonClicked(item) }
    }
}
