// Local stand-in server (test scope), money area: the credits balance and prices, credit packages, gift
// categories and gifts, and the check of Play purchases the app forwards (signed_data = Base64 of the purchase
// JSON, signature). A purchase passes only with a valid SHA1withRSA signature by this server's own key (a test
// gets one from LocalServer.signPurchase for the billing stand-in), the app's package, the purchased state, a
// known product and an order not used before; anything else is refused the way the app expects.
package com.fenletec.bridge.localserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.UUID

class CreditPackage(val id: Int, val sku: String, val title: String, val credits: Int, val priceUsd: String)
class Gift(val id: Int, val categoryId: Int, val title: String, val price: String, val sku: String, val thumb: String, val image: String)
class GiftOrder(val userId: Int, val ladyId: Int, val giftId: Int, val orderId: String)

internal class Billing(private val s: LocalServer) {
    val priceSendMessage = 10.0
    val priceViewMessage = 0.0
    val priceViewVideo = 15.0
    val priceTxtChat = 1.0
    val priceVideoChat = 2.0
    val priceCamshareChat = 3.0
    val priceChatImage = 5.0
    private val appPackage = "com.fenletec.bridge"
    private val startPack = "com.fenletec.testtest.start.80"
    private val usedOrders = HashSet<String>()
    private val startPackOwners = HashSet<Int>()
    val giftOrders = ArrayList<GiftOrder>()

    val packages = listOf(
        CreditPackage(1, startPack, "80 credits start package", 80, "4.99"),
        CreditPackage(2, "com.fenletec.testtest.credits.35", "35 credits", 35, "3.99"),
        CreditPackage(3, "com.fenletec.testtest.credits.100", "100 credits", 100, "9.99"),
        CreditPackage(4, "com.fenletec.testtest.credits.250", "250 credits", 250, "19.99"),
    )
    private val categories = linkedMapOf(1 to "Flowers", 2 to "Sweets", 3 to "Presents")
    val gifts = listOf(
        gift(1, 1, "Red roses", "29.99", "roses"), gift(2, 1, "Tulips", "19.99", "tulips"),
        gift(3, 2, "Chocolates", "14.99", "chocolates"), gift(4, 2, "Cake", "24.99", "cake"),
        gift(5, 3, "Teddy bear", "34.99", "teddy"), gift(6, 3, "Perfume", "59.99", "perfume"),
    )

    private fun gift(id: Int, category: Int, title: String, price: String, name: String) = Gift(id, category, title, price,
        "com.fenletec.android.apps.bol.gift.$name", s.media.image("media/g/${id}_t.png", 900 + id, 48), s.media.image("media/g/$id.png", 900 + id, 160))

    private companion object {
        /** The key purchases must be signed with; made once per JVM (LocalServer.signPurchase signs with it). */
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()!!
    }

    fun groupId(u: User) = if (u.countPurchase > 0) 2 else 1

    /** Takes [amount] credits if the balance holds them. */
    fun charge(u: User, amount: Double): Boolean {
        if (u.credits + 1e-9 < amount) return false
        u.credits -= amount
        return true
    }

    /**
     * Unlike a real Google Play order ID, which is "GPA." followed by groups of digits, this one
     * is "GPA." plus the first 18 characters of a random UUID: 8 hex digits, a hyphen, 4 hex
     * digits, a hyphen and 4 more hex digits.
     */
    fun newOrderId() = "GPA.${UUID.randomUUID().toString().take(18)}"

    /**
     * Unlike a purchase from Google Play, whose token is a long opaque string, this JSON's
     * purchaseToken is just "token." followed by the order ID.
     */
    fun purchaseJson(productId: String, orderId: String): String = s.gson.toJson(obj(
        "orderId" to orderId, "packageName" to appPackage, "productId" to productId, "purchaseTime" to System.currentTimeMillis(),
        "purchaseState" to 0, "purchaseToken" to "token.$orderId", "quantity" to 1, "acknowledged" to false))

    fun sign(json: String): String = Signature.getInstance("SHA1withRSA").run {
        initSign(keys.private)
        update(json.toByteArray(Charsets.UTF_8))
        Base64.getEncoder().encodeToString(sign())
    }

    /** Checks what the app forwards and returns the purchase JSON, or refuses with the texts the app acts on. */
    private fun verify(c: Call, known: (String) -> Boolean): JsonObject {
        val hacking = Refusal("Hacking error.")
        val json = try {
            String(Base64.getMimeDecoder().decode(c.text("signed_data") ?: ""), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) { throw hacking }
        val signed = try {
            Signature.getInstance("SHA1withRSA").run {
                initVerify(keys.public)
                update(json.toByteArray(Charsets.UTF_8))
                verify(Base64.getMimeDecoder().decode(c.text("signature") ?: ""))
            }
        } catch (e: Exception) { false }
        if (!signed) throw hacking
        val p = try { JsonParser.parseString(json).asJsonObject } catch (e: Exception) { throw hacking }
        fun str(k: String) = p.get(k)?.takeIf { it.isJsonPrimitive }?.asString
        if (str("packageName") != appPackage) throw hacking
        if (str("purchaseState") != "0" || !known(str("productId") ?: "")) throw Refusal("Item not purchased")
        val order = str("orderId") ?: str("purchaseToken") ?: throw hacking
        if (order in usedOrders) throw hacking
        usedOrders += order
        return p
    }

    private fun payload(p: JsonObject) = obj("developerPayload" to obj(
        "orderId" to p.get("orderId")?.asString, "packageName" to p.get("packageName")?.asString,
        "productId" to p.get("productId")?.asString, "purchaseTime" to p.get("purchaseTime")?.asString,
        "purchaseState" to p.get("purchaseState")?.asFloat, "purchaseToken" to p.get("purchaseToken")?.asString,
        "acknowledged" to (p.get("acknowledged")?.asBoolean ?: false), "serverPurchase" to true))

    fun routes() {
        s.route("api", "im_man", "check_credits") { c ->
            val u = c.me
            val group = groupId(u)
            obj("group_id" to group, "group_name" to if (group == 1) "Members" else "Silver", "credits" to money(u.credits),
                "price_send_message" to priceSendMessage, "price_view_message" to priceViewMessage,
                "price_view_video" to priceViewVideo, "price_txt_chat" to priceTxtChat, "price_video_chat" to priceVideoChat,
                "price_camshare_chat" to priceCamshareChat, "max_message" to 0, "max_chat_minute" to 0, "current_message" to 0,
                "current_chat_minute" to 0, "next_group_id" to group + 1, "next_group_name" to if (group == 1) "Silver" else "Gold",
                "left_next_message" to 0, "left_next_chat_minute" to 0, "count_purchase" to "${u.countPurchase}")
        }
        s.route("api", "credits", "get_package") { _ ->
            obj("1" to obj("group_name" to "Members", "min_message" to 0, "min_chat_minute" to 0,
                    "package" to packages.associateTo(LinkedHashMap()) { p ->
                        "${p.id}" to obj("id" to "${p.id}", "idItunes" to "", "idPlayMarket" to p.sku, "title" to p.title,
                            "credits" to "${p.credits}", "price_usd" to p.priceUsd)
                    }),
                "price_send_message" to priceSendMessage, "price_view_message" to priceViewMessage,
                "price_view_video" to priceViewVideo, "price_txt_chat" to priceTxtChat, "price_video_chat" to priceVideoChat,
                "price_camshare_chat" to priceCamshareChat)
        }
        s.route("api", "credits", "purchase_market") { c ->
            val u = c.me
            val p = verify(c) { sku -> packages.any { it.sku == sku } }
            val pack = packages.first { it.sku == p.get("productId").asString }
            if (pack.sku == startPack && !startPackOwners.add(u.id)) throw Refusal("Hacking error.")
            u.credits += pack.credits
            u.countPurchase++
            Answer("purchase_ok", payload(p))
        }
        s.route("api", "gifts", "get_list_category") { _ -> categories }
        s.route("api", "gifts", "get_list_goods") { c ->
            val category = c.int("category_id")
            obj("list" to gifts.filter { category == null || it.categoryId == category }.associateTo(LinkedHashMap()) { g ->
                "${g.id}" to obj("id" to "${g.id}", "default_price" to g.price, "sale_product_category_id" to "${g.categoryId}",
                    "title" to g.title, "description" to "${g.title}, delivered to her door with your card",
                    "img_thb" to g.thumb, "img_full" to g.image, "mobi" to "1", "sort_order" to "${g.id}", "idItunes" to "",
                    "idPlayMarket" to g.sku)
            })
        }
        s.route("api", "gifts", "buy_android") { c ->
            val lady = s.ladies.byId(c.required("lady_id"))
            val p = verify(c) { sku -> gifts.any { it.sku == sku } }
            val gift = gifts.first { it.sku == p.get("productId").asString }
            giftOrders += GiftOrder(c.me.id, lady.id, gift.id, p.get("orderId")?.asString ?: "")
            c.me.countPurchase++
            Answer("buy_ok", payload(p))
        }
    }
}
