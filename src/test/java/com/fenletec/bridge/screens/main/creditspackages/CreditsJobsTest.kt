/*
 * Drives the credits and gifts screens end to end under Robolectric through a Program, with the
 * store simulated by the shared BillingClient lists. Each test starts a Program, signs up, fills
 * BillingClient.skuDetails through storeSells, then clicks through screens and polls with waitFor
 * and await in steps of STEP ms for up to WAIT ms. A purchase is staged by appending to
 * BillingClient.purchases before the purchase click, so it is already in place when the app
 * reaches the store. The test then checks the server's credits or gift orders and, where a
 * purchase was staged, that the list was emptied. The title and fragment helpers read the toolbar
 * text of a resumed fragment of a given type.
 */
package com.fenletec.bridge.screens.main.creditspackages

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fenletec.bridge.Program
import com.fenletec.bridge.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Credits packages, buying credits (also through the buy-credits dialog), gifts and gift orders. */
@RunWith(RobolectricTestRunner::class)
class CreditsJobsTest {

    /**
     * BillingClient's lists outlive a single test, so each test begins with nothing sold and
     * nothing bought; without this a purchase staged by one test would be seen by the next.
     */
    @Before
    fun storeStartsEmpty() {
        BillingClient.skuDetails.clear()
        BillingClient.purchases.clear()
    }

    /**
     * The store sells credits and gifts, yet the rows must match the CREDITS keys in map order.
     * With no purchase staged, picking a row and buying must end in a cancel and leave the balance
     * at 0.0.
     */
    @Test
    fun creditsScreenShowsServerPackagesTheStoreSellsAndAnUnpaidPurchaseAddsNothing() {
        Program().use { p ->
            p.start()
            p.signUp("credits@example.com")
            storeSells(CREDITS + GIFTS)
            p.openTab(R.id.nav_user_cabinet)
            p.waitFor("user cabinet", WAIT, STEP) { p.view<View>(R.id.btn_buy_credits) != null }
            p.click(R.id.btn_buy_credits)

            // await returns the block's value once it is non-null; takeIf keeps llHolder only
            // after rows are added, so rows is never an empty holder.
            val rows = p.await("credit packages", WAIT, STEP) { p.view<ViewGroup>(R.id.llHolder)?.takeIf { it.childCount > 0 } }
            p.waitFor("balance", WAIT, STEP) { p.title<CreditsPackagesFragment>() == "Balance: 0.0" }
            // The user's name comes from the details, fetched apart from the balance.
            p.waitFor("the greeting", WAIT, STEP) { "{name}" !in p.view<TextView>(R.id.txt_dear)!!.text }
            assertEquals("Dear Tester, choose a credits package:", p.view<TextView>(R.id.txt_dear)!!.text.toString())
            assertEquals(CREDITS.keys.toList(), rows.children.map { it.tag }.toList())
            val row100 = rows.children.first { it.tag == SKU_100 }
            assertEquals("100 cr", row100.findViewById<TextView>(R.id.txt_amount).text.toString())
            // The row's price is the store's SkuDetails price for SKU_100 ($9.99), shown after
            // "for ".
            assertEquals("for $9.99", row100.findViewById<TextView>(R.id.txt_price).text.toString())

            // No row is picked yet, so the purchase button must show the choose-package prompt
            // instead of starting a purchase; its positive button dismisses it.
            p.click(R.id.btn_purchase)
            assertEquals("Choose credit package", p.dialogView<TextView>(R.id.txt_message)!!.text.toString())
            p.dialogView<View>(R.id.btn_positive)!!.performClick()

            row100.performClick()
            p.click(R.id.btn_purchase)
            // BillingClient.purchases is empty here, so the test expects the cancel toast and no
            // credit at the server.
            p.waitFor("the store's answer", WAIT, STEP) { ShadowToast.getTextOfLatestToast() == "User canceled" }
            assertEquals(0.0, p.server.credits("credits@example.com"), 0.0)
            assertEquals("Balance: 0.0", p.title<CreditsPackagesFragment>())
        }
    }

    /**
     * Reaches the packages from a paid video: play on the first profile video asks to pay, the
     * positive button leads to the buy-credits dialog, and that dialog's button opens the packages
     * screen.
     */
    @Test
    fun buyCreditsDialogLeadsToAPaidPurchaseVerifiedConsumedAndCountedAndRefusesAForgedOne() {
        Program().use { p ->
            p.start()
            p.signUp("buyer@example.com")
            storeSells(CREDITS)
            openFirstProfile(p)
            val videos = p.await("videos", WAIT, STEP) { p.view<RecyclerView>(R.id.rv_profile_videos)?.takeIf { it.childCount > 0 } }
            videos.getChildAt(0).findViewById<View>(R.id.iv_play).performClick()
            p.idle()
            p.dialogView<View>(R.id.btn_positive)!!.performClick()
            p.waitFor("buy-credits dialog", WAIT, STEP) { p.dialogView<View>(R.id.btn_buy_credits) != null }
            p.dialogView<View>(R.id.btn_buy_credits)!!.performClick()
            val rows = p.await("credit packages", WAIT, STEP) { p.view<ViewGroup>(R.id.llHolder)?.takeIf { it.childCount > 0 } }

            // A purchase whose signature belongs to another purchase: the server refuses it, the app consumes it.
            BillingClient.purchases += Purchase(p.server.purchaseJson(SKU_35), p.server.signPurchase(p.server.purchaseJson(SKU_35)))
            // The purchase is staged before the click so the app meets it on this purchase; the
            // test expects no credit for it.
            rows.children.first { it.tag == SKU_35 }.performClick()
            p.click(R.id.btn_purchase)
            // Both conditions must hold: the purchase is consumed and the button is enabled again,
            // so the next purchase is not clicked while this one is still being handled.
            p.waitFor("forged purchase consumed", WAIT, STEP) { BillingClient.purchases.isEmpty() && p.view<View>(R.id.btn_purchase)!!.isEnabled }
            assertEquals(0.0, p.server.credits("buyer@example.com"), 0.0)

            // A server-signed purchase for SKU_100: the balance goes from 0.0 to 100.0 at the
            // server and in the title.
            val json = p.server.purchaseJson(SKU_100)
            BillingClient.purchases += Purchase(json, p.server.signPurchase(json))
            rows.children.first { it.tag == SKU_100 }.performClick()
            p.click(R.id.btn_purchase)
            p.waitFor("balance after purchase", WAIT, STEP) { p.title<CreditsPackagesFragment>() == "Balance: 100.0" }
            assertEquals(100.0, p.server.credits("buyer@example.com"), 0.0)
            assertTrue("a consumable purchase is consumed", BillingClient.purchases.isEmpty())
        }
    }

    /**
     * The shop must list only the gifts the store sells, and a paid gift must become an order at
     * the server addressed to the opened lady.
     */
    @Test
    fun giftsTheStoreSellsArePaidVerifiedAndKeptAsOrders() {
        Program().use { p ->
            p.start()
            p.signUp("gifts@example.com")
            // The store does not sell the perfume, so the shop leaves it out.
            storeSells(CREDITS + GIFTS.filterKeys { !it.endsWith("perfume") })
            // ladyId is kept to check the order's recipient later.
            val ladyId = openFirstProfile(p)
            p.click(R.id.btn_gifts)
            val gifts = p.await("gifts", WAIT, STEP) { p.view<RecyclerView>(R.id.rv_gifts)?.takeIf { it.childCount > 0 } }
            // Six GIFTS minus the perfume the store leaves out gives 5.
            assertEquals(5, gifts.adapter!!.itemCount)
            val roses = gifts.getChildAt(0)
            assertEquals("Red roses", roses.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("Flowers", roses.findViewById<TextView>(R.id.tv_category).text.toString())
            assertEquals("$29.99", roses.findViewById<TextView>(R.id.tv_price).text.toString())

            p.click(R.id.btn_orders)
            // Before any purchase the orders button only toasts "orders empty".
            p.waitFor("no orders yet", WAIT, STEP) { ShadowToast.getTextOfLatestToast() == "orders empty" }

            // The roses purchase is staged before btn_buy so the app meets it during this
            // purchase.
            val json = p.server.purchaseJson(SKU_ROSES)
            BillingClient.purchases += Purchase(json, p.server.signPurchase(json))
            roses.findViewById<View>(R.id.btn_buy).performClick()
            p.idle()
            // The agree button stays disabled until the delivery checkbox is ticked.
            assertFalse("terms not yet accepted", p.dialogView<View>(R.id.btn_agree)!!.isEnabled)
            p.dialogView<View>(R.id.cb_agree_with_delivery)!!.performClick()
            p.dialogView<View>(R.id.btn_agree)!!.performClick()
            // Waits both for the order at the server and for the purchase to be consumed.
            p.waitFor("gift order at the server", WAIT, STEP) { p.server.giftOrders().isNotEmpty() && BillingClient.purchases.isEmpty() }
            assertEquals(ladyId, p.server.giftOrders().single().ladyId)

            // The order is marked completed in the background; the dialog shows the orders as they were when opened.
            val order = p.await("completed gift order", WAIT, STEP) {
                // Each try opens the orders dialog afresh; a row not yet "completed" closes the
                // dialog and yields null, so await tries again with a new dialog.
                p.click(R.id.btn_orders)
                val orders = p.await("gift orders", WAIT, STEP) {
                    p.dialogView<RecyclerView>(R.id.rv_gift_orders)?.takeIf { it.childCount > 0 }
                }
                // One purchase gives exactly one order row.
                assertEquals(1, orders.adapter!!.itemCount)
                orders.getChildAt(0).takeIf { it.findViewById<TextView>(R.id.tv_status).text.toString() == "completed" }
                    ?: null.also { p.dialogView<View>(R.id.iv_close_image)!!.performClick() }
            }
            // The order id shown is the orderId inside the staged purchase JSON, and the recipient
            // is the lady opened earlier.
            assertEquals(JSONObject(json).getString("orderId"), order.findViewById<TextView>(R.id.tv_order_id).text.toString())
            assertEquals("$ladyId", order.findViewById<TextView>(R.id.tv_to_client_id).text.toString())

            // The system rebuilds the orders dialog, and the delivery terms, on a restart.
            p.main!!.recreate()
            // After the restart the rebuilt orders dialog must still hold the one order.
            p.waitFor("the orders rebuilt", WAIT, STEP) { p.dialogView<RecyclerView>(R.id.rv_gift_orders)?.adapter?.itemCount == 1 }
            p.dialogView<View>(R.id.iv_close_image)!!.performClick()
            p.await("gifts again", WAIT, STEP) { p.view<RecyclerView>(R.id.rv_gifts)?.takeIf { it.childCount > 0 } }
                .getChildAt(0).findViewById<View>(R.id.btn_buy).performClick()
            // A second restart with the delivery-terms dialog open checks that this dialog is
            // rebuilt as well.
            p.main!!.recreate()
            p.waitFor("the terms rebuilt", WAIT, STEP) { p.dialogView<View>(R.id.btn_agree) != null }
        }
    }

    private companion object {
        /** The screens wait before they load: waits let time pass in steps of [STEP] ms, for up to [WAIT] ms. */
        const val WAIT = 20_000L
        const val STEP = 100L
        /**
         * The same ids serve for the store's products and the purchase JSON, so a staged purchase
         * matches a row's tag.
         */
        const val SKU_35 = "com.fenletec.testtest.credits.35"
        const val SKU_100 = "com.fenletec.testtest.credits.100"
        const val SKU_ROSES = "com.fenletec.android.apps.bol.gift.roses"

        /** The store's products (ids as in the server's Billing.kt): id to title, price and description. */
        val CREDITS = linkedMapOf(
            "com.fenletec.testtest.start.80" to Triple("Start package", "$4.99", "80"),
            SKU_35 to Triple("35 credits", "$3.99", "35"),
            SKU_100 to Triple("100 credits", "$9.99", "100"),
            "com.fenletec.testtest.credits.250" to Triple("250 credits", "$19.99", "250"),
        )
        /**
         * Each gift id is the common prefix plus its name, and the name serves as both title and
         * description; LinkedHashMap keeps the list order, so roses come first.
         */
        val GIFTS = listOf("roses" to "$29.99", "tulips" to "$19.99", "chocolates" to "$14.99", "cake" to "$24.99",
            "teddy" to "$34.99", "perfume" to "$59.99")
            .associateTo(LinkedHashMap()) { (name, price) -> "com.fenletec.android.apps.bol.gift.$name" to Triple(name, price, name) }
    }

    /**
     * Adds one in-app SkuDetails per product from the JSON fields productId, type, title, price
     * and description; it appends, so a second call lists a product twice.
     */
    private fun storeSells(products: Map<String, Triple<String, String, String>>) {
        for ((id, p) in products) BillingClient.skuDetails += SkuDetails(JSONObject().put("productId", id).put("type", "inapp")
            .put("title", p.first).put("price", p.second).put("description", p.third).toString())
    }

    /** Opens the first lady of the gallery; returns her id. */
    private fun openFirstProfile(p: Program): Int {
        // Waits until more than one row is laid out before taking the first.
        val list = p.await("profiles gallery", WAIT, STEP) { p.view<RecyclerView>(R.id.list)?.takeIf { it.childCount > 1 } }
        list.getChildAt(0).findViewById<View>(R.id.cl_profile_item_holder).performClick()
        // The id text reads "id: N"; removePrefix then toIntOrNull gives null until a number is
        // shown, so await keeps polling.
        val id = p.await("profile", WAIT, STEP) { p.view<TextView>(R.id.txt_id)?.text?.toString()?.removePrefix("id: ")?.toIntOrNull() }
        return id
    }

    /**
     * Null while no resumed F is found or its view lacks the toolbar title.
     */
    private inline fun <reified F : Fragment> Program.title(): String? =
        fragment(F::class.java)?.view?.findViewById<TextView>(R.id.txt_toolbar_title)?.text?.toString()

    /**
     * Searches depth first through each fragment manager and its children's; only a resumed
     * fragment of the type counts, so one that is not resumed is passed over.
     */
    private fun Program.fragment(type: Class<out Fragment>): Fragment? {
        fun find(fm: FragmentManager): Fragment? {
            for (f in fm.fragments) {
                if (type.isInstance(f) && f.isResumed) return f
                find(f.childFragmentManager)?.let { return it }
            }
            return null
        }
        // The search starts at the activity's own fragment manager; the cast fails if the activity
        // is not a FragmentActivity.
        return find((activity as FragmentActivity).supportFragmentManager)
    }
}
