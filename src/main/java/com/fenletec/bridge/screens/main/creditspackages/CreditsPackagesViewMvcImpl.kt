/*
 * Builds and drives the credits-package purchase screen: it inflates the screen layout, puts a
 * toolbar view inside the Toolbar, and forwards up, info and purchase clicks to every registered
 * listener. The controller pushes data in through the bind and show methods.
 * bindCreditsPackagesSku rebuilds the package list from billing SkuDetails, one inflated row per
 * SKU, each tagged with its productId. Tapping a row toggles its check box, unchecks the other
 * rows tapped earlier, and stores the chosen productId in mCreditPackage, which the purchase
 * button passes to listeners.
 */
package com.fenletec.bridge.screens.main.creditspackages

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.fenletec.bridge.R
import com.fenletec.bridge.models.CreditsGroup
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import org.json.JSONObject

/**
 * The layout is inflated with attachToRoot false, so the root view is not added to parent here.
 */
class CreditsPackagesViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    navDrawerHelper: NavDrawerHelper,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<CreditsPackagesViewMvc.Listener>(), CreditsPackagesViewMvc {

    private var mNavDrawerHelper: NavDrawerHelper? = null
    private var mTxtDearUserName: AppCompatTextView? = null
    private var mProgress: ProgressBar? = null
    private var mToolbar: Toolbar? = null
    private var mToolbarViewMvc: ToolbarViewMvc? = null
    private var mLLcredits: LinearLayoutCompat? = null
    private var mBtnPurchase: MaterialButton? = null
    /**
     * productId of the row that is currently checked, or null when no row is checked; it is passed
     * as is to onPurchaseButtonClicked.
     */
    private var mCreditPackage: String? = null

    init {
        mNavDrawerHelper = navDrawerHelper
        // rootView must be assigned before the findViewById calls below, which look inside it.
        rootView = inflater.inflate(R.layout.fragment_credits_packages, parent, false)
        mTxtDearUserName = findViewById(R.id.txt_dear)
        mProgress = findViewById(R.id.progress)
        mToolbar = findViewById(R.id.toolbar)
        // The !! throws if the layout has no toolbar view; the toolbar view is created here
        // because initToolbar needs it.
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mToolbar!!)
        mLLcredits = findViewById(R.id.llHolder)
        mBtnPurchase = findViewById(R.id.btn_purchase)
        initToolbar()

        // A tap while no row is checked still notifies every listener, passing null.
        mBtnPurchase?.setOnClickListener {
            for (listener in listeners) {
                listener.onPurchaseButtonClicked(mCreditPackage)
            }
        }
    }

    /**
     * Shows the plain balance label until bindCreditsBalance adds the number, puts the toolbar
     * view's root inside the Toolbar, and relays up and info clicks to every listener.
     */
    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.en_balance))
        mToolbar?.addView(mToolbarViewMvc?.getRootView())
        mToolbarViewMvc?.enableUpButtonAndListen(object : ToolbarViewMvc.NavigateUpClickListener {
            override fun onNavigateUpClicked() {
                for (listener in listeners) {
                    listener.onNavigateUpClicked()
                }
            }
        })
        mToolbarViewMvc?.enableAndListen(object : ToolbarViewMvc.InfoClickListener {
            override fun onInfoClicked() {
                for (listener in listeners) {
                    listener.onInfoClicked()
                }
            }
        })
    }

    /**
     * Only writes a debug log entry; the credits argument is not read.
     */
    override fun bindCreditsGroup(credits: CreditsGroup) {
        Log.d("bind", "credits")
    }

    override fun bindCreditsPackagesSku(creditsPackages: List<SkuDetails>) {
        initCredits(creditsPackages)
    }

    /**
     * Each call rebuilds the rows from scratch: old rows are removed and the tap-tracking list
     * starts empty. mCreditPackage is not reset here, so it keeps any productId chosen before the
     * rebuild.
     */
    private fun initCredits(credits: List<SkuDetails>) {
        mLLcredits?.removeAllViews()
        // One LayoutParams instance is shared by every row; each branch sets the same margins on
        // it (top 20 px, others 0), so all rows get the same spacing.
        var params = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Items are remembered here once they have been clicked, so the others can be unchecked
        val creditPackageItems: MutableList<View> = mutableListOf()
        for (creditsPackage in credits) {
            // The row style is chosen by the SKU description text: "80" uses the start layout with
            // the word credits, while "100", "250" and "35" use the common layout with a matching
            // shape. For example, description 250 with price text X shows "250 cr" and "for X".
            val creditPackageItem: View? = when (creditsPackage.description) {
                "80" -> {
                    val item = LayoutInflater.from(context)
                        .inflate(R.layout.item_start_credit_package, null, false)
                    params.setMargins(0, 20, 0, 0)
                    item.findViewById<AppCompatTextView>(R.id.txt_amount).text =
                        "" + "${creditsPackage.description} credits"
                    item.findViewById<ConstraintLayout>(R.id.cl_credit_package).layoutParams =
                        params
                    item.findViewById<AppCompatTextView>(R.id.txt_price).text =
                        "for ${creditsPackage.price}"
                    item
                }

                "100" -> {
                    val item = LayoutInflater.from(context)
                        .inflate(R.layout.item_credit_package, null, false)
                    params.setMargins(0, 20, 0, 0)
                    item.findViewById<AppCompatTextView>(R.id.txt_amount).text =
                        "" + "${creditsPackage.description} cr"
                    item.findViewById<ConstraintLayout>(R.id.cl_credit_package).layoutParams =
                        params
                    item.findViewById<AppCompatTextView>(R.id.txt_amount)?.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_credit_package_100_cr)
                    item.findViewById<AppCompatTextView>(R.id.txt_price).text =
                        "for ${creditsPackage.price}"
                    item
                }

                "250" -> {
                    val item = LayoutInflater.from(context)
                        .inflate(R.layout.item_credit_package, null, false)
                    params.setMargins(0, 20, 0, 0)
                    item.findViewById<AppCompatTextView>(R.id.txt_amount).text =
                        "" + "${creditsPackage.description} cr"
                    item.findViewById<ConstraintLayout>(R.id.cl_credit_package).layoutParams =
                        params
                    item.findViewById<AppCompatTextView>(R.id.txt_amount)?.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_credit_package_250_cr)
                    item.findViewById<AppCompatTextView>(R.id.txt_price).text =
                        "for ${creditsPackage.price}"
                    item
                }

                "35" -> {
                    val item = LayoutInflater.from(context)
                        .inflate(R.layout.item_credit_package, null, false)
                    params.setMargins(0, 20, 0, 0)
                    item.findViewById<AppCompatTextView>(R.id.txt_amount).text =
                        "" + "${creditsPackage.description} cr"
                    item.findViewById<ConstraintLayout>(R.id.cl_credit_package).layoutParams =
                        params
                    item.findViewById<AppCompatTextView>(R.id.txt_amount)?.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_credit_package_35_cr)
                    item.findViewById<AppCompatTextView>(R.id.txt_price).text =
                        "for ${creditsPackage.price}"
                    item
                }

                else -> {
                    val item = LayoutInflater.from(context)
                        .inflate(R.layout.item_credit_package, null, false)
                    params.setMargins(0, 20, 0, 0)
                    item.findViewById<AppCompatTextView>(R.id.txt_amount).text =
                        "" + "${creditsPackage.description} cr"
                    item.findViewById<ConstraintLayout>(R.id.cl_credit_package).layoutParams =
                        params
                    item.findViewById<AppCompatTextView>(R.id.txt_amount)?.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_credit_package_35_cr)
                    item.findViewById<AppCompatTextView>(R.id.txt_price).text =
                        "for ${creditsPackage.price}"
                    item
                }
            }
            // Every branch returns a view, so this block always runs.
            creditPackageItem?.let {
                val checkBox = it.findViewById<CheckBox>(R.id.cb_package)
                // The tag holds the SKU's productId, read from its original JSON; getString throws
                // a JSONException if the key is absent. A tap copies this tag into mCreditPackage.
                creditPackageItem.tag = JSONObject(creditsPackage.originalJson).getString("productId")
                // With the box not clickable, a tap on it falls through to the row, so the row's
                // listener is the one place that changes the checked state.
                checkBox?.isClickable = false
                // Toggles this row's box, then unchecks any other row tapped earlier that is still
                // checked, so among tapped rows at most one stays checked.
                creditPackageItem?.setOnClickListener {

                    checkBox.isChecked = !checkBox.isChecked
                    // An entry is skipped when it holds this row's own box or its box is already
                    // unchecked. This makes the repeated entries that the add below creates for
                    // rows tapped more than once harmless.
                    for (creditPackageItem in creditPackageItems) {
                        val cb = creditPackageItem.findViewById<CheckBox>(R.id.cb_package)
                        if (checkBox != cb) {
                            if (cb.isChecked) {
                                cb.let {
                                    // The box was checked, so this toggle always unchecks it, and
                                    // the else branch below applies the not-checked background.
                                    cb.isChecked = !cb.isChecked
                                    if (cb.isChecked) {
                                        creditPackageItem.findViewById<ConstraintLayout>(R.id.cl_credit_package)?.background = ContextCompat.getDrawable(context, R.drawable.item_checked_credit_package)
                                    } else {
                                        creditPackageItem.findViewById<ConstraintLayout>(R.id.cl_credit_package)?.background = ContextCompat.getDrawable(context, R.drawable.item_not_checked_credit_package)
                                    }
                                }
                            }
                        }
                    }
                    // When checked, the row is highlighted and its productId is stored. Tapping
                    // the same row again clears mCreditPackage to null, so a purchase tap after
                    // that reports null.
                    if (checkBox.isChecked) {
                        creditPackageItem.findViewById<ConstraintLayout>(R.id.cl_credit_package)?.background = ContextCompat.getDrawable(context, R.drawable.item_checked_credit_package)
                        mCreditPackage = creditPackageItem.tag.toString()
                    } else {
                        mCreditPackage = null
                        creditPackageItem.findViewById<ConstraintLayout>(R.id.cl_credit_package)?.background = ContextCompat.getDrawable(context, R.drawable.item_not_checked_credit_package)
                    }
                    // The row joins the list on every tap, so later taps on other rows can uncheck
                    // it.
                    creditPackageItems.add(creditPackageItem)
                }
                mLLcredits?.addView(creditPackageItem)
            }
        }
    }

    /**
     * Only logs; none of the six prices is shown.
     */
    override fun bindPrice(
        priceSendMessage: Int,
        priceViewMessage: Int,
        priceViewVideo: Int,
        priceTxtChat: Int,
        priceVideoChat: Float,
        priceCamshareChat: Float
    ) {
        Log.d("bind", "received")
    }

    override fun showProgressIndication() {
        mProgress?.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // GONE also frees the space the bar took in the layout.
        mProgress?.visibility = View.GONE
    }

    /**
     * No toast is shown when the view has no context; otherwise it appears at the bottom, raised
     * 20 px.
     */
    override fun showToastMessage(msg: String) {
        context?.let {
            val toast = Toast.makeText(it, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM, 0, 20)
            toast.show()
        }
    }

    override fun bindCreditsBalance(balance: String) {
        // The title becomes the balance label, a space, then the given string; for example,
        // balance "120" gives the label followed by " 120".
        mToolbarViewMvc?.setTitle("${getString(R.string.en_balance)} ${balance}")
    }

    override fun purchaseButtonEnableOff() {
        // A disabled button receives no clicks, so listeners get no purchase callbacks until
        // purchaseButtonEnable is called.
        mBtnPurchase?.isEnabled = false
    }

    override fun purchaseButtonEnable() {
        mBtnPurchase?.isEnabled = true
    }

    /**
     * Replaces the {name} placeholder in the greeting's current text with fName, or with "Sir"
     * when fName is null; for example, "Dear {name}" with null becomes "Dear Sir". Because it
     * edits the text already shown, a second call finds no placeholder and changes nothing.
     */
    override fun setUserName(fName: String?) {
        mTxtDearUserName?.text?.let {
                val string = it.toString()
                mTxtDearUserName?.text = string.replace("{name}", fName?:"Sir")
        }
    }

}
