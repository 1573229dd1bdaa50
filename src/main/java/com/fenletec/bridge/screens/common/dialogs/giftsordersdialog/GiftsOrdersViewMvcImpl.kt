/*
 * Inflates the gift-orders layout and shows the orders in a RecyclerView through a
 * FingerprintAdapter with one item fingerprint. Clicks on the close image go to every listener
 * registered at that moment. bindGiftsOrders hides the no-data text and passes the list to the
 * adapter.
 */
package com.fenletec.bridge.screens.common.dialogs.giftsordersdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.DialogGiftsOrdersBinding
import com.fenletec.bridge.screens.common.adapter.FingerprintAdapter
import com.fenletec.bridge.screens.common.adapter.decorations.GiftItemHorizontalDividerItemDecoration
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.GiftOrderItemFingerPrint
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.UserGiftFingerPrintItem
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration

class GiftsOrdersViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<GiftsOrdersViewMvc.Listener>(), GiftsOrdersViewMvc {
    /**
     * Inflated at construction before init runs, because property initializers and init blocks run
     * in declaration order, so init can set rootView from it.
     */
    private val mViewBinding = DialogGiftsOrdersBinding.inflate(inflater, parent, false)
    private lateinit var mAdapter: FingerprintAdapter

    init {
        rootView = mViewBinding.root
        mAdapter = FingerprintAdapter(listOf(GiftOrderItemFingerPrint()))
        mViewBinding.rvGiftOrders.apply {
            // A LinearLayoutManager with default arguments lays the items out vertically.
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
            this.addItemDecoration(GiftItemHorizontalDividerItemDecoration(70))
            this.addItemDecoration(
                GroupVericalItemDecoration(
                    R.layout.item_gift_order,
                    20,
                    0
                )
            )
        }
        // The dialog registers itself only between onStart and onStop, so a click outside that
        // window reaches no dialog.
        mViewBinding.ivCloseImage.setOnClickListener {
            for (listener in listeners){
                listener.onCloseDialogClicked()
            }
        }
    }

    override fun bindGiftsOrders(giftsOrders: List<UserGiftFingerPrintItem>) {
        // The no-data text stays visible until the first bind.
        mViewBinding.txtNoData.visibility = View.GONE
        mAdapter.submitList(giftsOrders)
    }
}
