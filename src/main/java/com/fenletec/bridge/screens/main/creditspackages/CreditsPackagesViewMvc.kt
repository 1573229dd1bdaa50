/*
 * Declares the credits-package screen's view contract: the controller toggles progress, toasts and
 * the purchase button, and binds billing SkuDetails, a CreditsGroup, the balance and prices, while
 * listeners report purchase, info, package-choice and navigate-up taps.
 */
package com.fenletec.bridge.screens.main.creditspackages

import com.android.billingclient.api.SkuDetails
import com.fenletec.bridge.models.CreditsGroup
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface CreditsPackagesViewMvc: ObservableViewMvc<CreditsPackagesViewMvc.Listener> {
    fun showProgressIndication()
    fun hideProgressIndication()
    fun showToastMessage(msg: String)
    fun setUserName(fName: String?)
    fun bindCreditsPackagesSku(creditsPackages: List<SkuDetails>)
    fun bindCreditsGroup(credits: CreditsGroup)
    fun bindCreditsBalance(balance: String)
    /**
     * The first four prices are Int and the last two are Float, so the argument order must match.
     */
    fun bindPrice(priceSendMessage: Int, priceViewMessage: Int, priceViewVideo: Int, priceTxtChat: Int, priceVideoChat: Float, priceCamshareChat: Float)
    fun purchaseButtonEnable()
    fun purchaseButtonEnableOff()

    interface Listener {
        fun onPurchaseButtonClicked(choosedCreditPackage: String?)
        fun onInfoClicked()
        fun onCreditPackageChooseClicked()
        fun onNavigateUpClicked()
    }
}
