// Local stand-in for the app's backend, which cannot be had: the REST API the app calls under /api/index.php and
// /apiv2/index.php (routed by the `app` and `act` query parameters) and the chat websocket at /ws, on loopback, with
// its state kept in memory. Built on okhttp's MockWebServer with a dispatcher of its own. The areas live beside
// this file: Accounts, Ladies, Letters, Billing, Chat, Media. Tests start it, call pointAppHere(), and may act as
// the other side of a chat through the methods below.
package com.fenletec.bridge.localserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Thrown by a handler to answer `{"code":406,"message":<message>,"data":null}`. */
class Refusal(message: String) : Exception(message)

/** A handler result with a message other than "OK". */
class Answer(val message: String, val data: Any?)

/** A handler result sent as it is, without the code/message/data envelope. */
class Raw(val value: Any?)

/** One request as a handler sees it: form or query values, uploaded files and the session's user. */
class Call(val request: RecordedRequest, val sessionId: String?, private val sessionUser: User?) {
    private val url = request.requestUrl!!
    private val form = HashMap<String, String>()
    val files = ArrayList<FilePart>()

    init {
        val type = request.getHeader("Content-Type")?.toMediaTypeOrNull()
        val body = request.body.clone()
        if (type?.subtype == "form-data" && type.parameter("boundary") != null) {
            MultipartReader(body, type.parameter("boundary")!!).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
                    val fileName = Regex("""\bfilename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (fileName != null) files += FilePart(name, fileName, part.headers["Content-Type"], bytes)
                    else form[name] = String(bytes, Charsets.UTF_8)
                }
            }
        } else if (body.size > 0) {
            for (pair in body.readUtf8().split('&')) {
                if (pair.isEmpty()) continue
                val i = pair.indexOf('=')
                val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
                form[key] = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
            }
        }
    }

    /** A form value, else a query value; of a repeated query key the last one counts, as PHP reads it. */
    fun text(name: String): String? = form[name] ?: url.queryParameterValues(name).lastOrNull()
    fun int(name: String): Int? = text(name)?.trim()?.toIntOrNull()
    fun required(name: String): Int = int(name) ?: throw Refusal("Wrong parameter: $name")
    /** The logged-in user; routes that need a session never run without one. */
    val me: User get() = sessionUser!!
    /** The first uploaded file that is not the `fileName` companion part. */
    fun upload(): FilePart = files.firstOrNull { it.name != "fileName" && it.bytes.isNotEmpty() } ?: throw Refusal("No file uploaded")
}

class LocalServer : Closeable {
    internal val lock = Object()
    internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    internal val media = Media()
    internal val accounts = Accounts(this)
    internal val ladies = Ladies(this)
    internal val letters = Letters(this)
    internal val billing = Billing(this)
    internal val chat = Chat(this)
    private val routes = HashMap<String, Pair<Boolean, (Call) -> Any?>>()
    private val calls = HashMap<String, Int>()
    private val failing = HashSet<String>()
    private val web = MockWebServer()

    val host: String = InetAddress.getLoopbackAddress().hostAddress
    val port: Int get() = web.port
    val baseUrl: String get() = "http://$host:$port/"
    val wsUrl: String get() = "ws://$host:$port/ws"

    init {
        accounts.routes()
        ladies.routes()
        letters.routes()
        billing.routes()
        chat.routes()
    }

    /** Registers a handler for `/<script>/index.php?app=<app>&act=<act>`; [session] routes answer "Not login!" without one. */
    internal fun route(script: String, app: String, act: String?, session: Boolean = true, handler: (Call) -> Any?) {
        routes["$script|$app|${act ?: ""}"] = session to handler
    }

    /** Starts on loopback ([port] 0 = a free one) and returns the address. */
    fun start(port: Int = 0): InetSocketAddress {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        web.start(InetAddress.getLoopbackAddress(), port)
        return InetSocketAddress(host, this.port)
    }

    /** Sets the system properties the app's Constants read (bridge.host / bridge.port). */
    fun pointAppHere() {
        System.setProperty("bridge.host", host)
        System.setProperty("bridge.port", port.toString())
    }

    override fun close() {
        chat.closeAll()
        web.shutdown()
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        if (path == "/ws") return MockResponse().withWebSocketUpgrade(chat.listener)
        if (path.startsWith("/media/")) return media.serve(path.removePrefix("/"))
        val script = when (path) { "/api/index.php" -> "api"; "/apiv2/index.php" -> "apiv2"; else -> return MockResponse().setResponseCode(404) }
        val url = request.requestUrl!!
        val appAct = "${url.queryParameter("app")}|${url.queryParameter("act") ?: ""}"
        val route = routes["$script|$appAct"] ?: return MockResponse().setResponseCode(404)
        if (locked { calls.merge(appAct, 1, Int::plus); failing.remove(appAct) }) return MockResponse().setResponseCode(500)
        val out: Any? = synchronized(lock) {
            try {
                val sid = sessionId(request.headers)
                val user = accounts.userBySession(sid)
                if (route.first && user == null) envelope(406, "Not login!", null)
                else when (val result = route.second(Call(request, sid, user))) {
                    is Raw -> result.value
                    is Answer -> envelope(200, result.message, result.data)
                    else -> envelope(200, "OK", result)
                }
            } catch (r: Refusal) {
                envelope(406, r.message ?: "error", null)
            } catch (e: Exception) {
                e.printStackTrace()
                envelope(406, "Server error: $e", null)
            } finally {
                lock.notifyAll()
            }
        }
        return json(out)
    }

    internal fun json(value: Any?): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(value))

    private fun envelope(code: Int, message: String, data: Any?) = obj("code" to code, "message" to message, "data" to data)

    /** The session id from the PHPSESSID header or the PHPSESSID cookie. */
    private fun sessionId(headers: Headers): String? =
        headers["PHPSESSID"] ?: headers.values("Cookie").firstNotNullOfOrNull { Regex("""PHPSESSID=([^;\s]+)""").find(it)?.groupValues?.get(1) }

    /** Runs [block] under the state lock, as the request handlers do. */
    internal fun <T> locked(block: () -> T): T = synchronized(lock) { try { block() } finally { lock.notifyAll() } }

    /** Waits up to [timeoutMs] for [found] to give non-null, re-checking whenever the state changes. */
    internal fun <T> await(timeoutMs: Long, found: () -> T?): T? = synchronized(lock) {
        val end = System.currentTimeMillis() + timeoutMs
        var result = found()
        while (result == null) {
            val left = end - System.currentTimeMillis()
            if (left <= 0) break
            lock.wait(left)
            result = found()
        }
        result
    }

    // ---- for tests: calls, failures and sessions -------------------------------------------------------------

    /** How many times the app has called `app`/`act` so far. */
    fun calls(app: String, act: String): Int = locked { calls["$app|$act"] ?: 0 }
    /** The next call of `app`/`act` fails with HTTP 500, as a broken server answers. */
    fun failNext(app: String, act: String) = locked { failing += "$app|$act" }
    /** The server forgets every session of [email]: its next calls answer "Not login!". */
    fun forgetSessions(email: String) = locked { accounts.dropSessions(accounts.byEmailOrFail(email).id) }
    /** The user's own profile as get_profil gives it (pfl_birthdate, pfl_fname…). */
    fun profile(email: String): Map<String, Any?> = locked { accounts.profile(accounts.byEmailOrFail(email)) }

    // ---- for tests: accounts and money -------------------------------------------------------------------

    /** The id of the user registered with [email], or null. */
    fun userId(email: String): Int? = locked { accounts.byEmail(email)?.id }
    fun credits(email: String): Double = locked { accounts.byEmailOrFail(email).credits }
    fun grantCredits(email: String, amount: Double) = locked { accounts.byEmailOrFail(email).credits += amount }
    /** A Play-style purchase JSON for [productId] (one of the packages' or gifts' idPlayMarket), for the billing stand-in. */
    fun purchaseJson(productId: String, orderId: String = billing.newOrderId()): String = billing.purchaseJson(productId, orderId)
    /** The signature the server accepts for [originalJson] (SHA1withRSA by the server's own key, Base64). */
    fun signPurchase(originalJson: String): String = billing.sign(originalJson)
    /** Gift orders verified so far. */
    fun giftOrders(): List<GiftOrder> = locked { billing.giftOrders.toList() }

    // ---- for tests: letters -------------------------------------------------------------------------------

    /** Lady [ladyId] writes a letter to the user [email]; returns its id. */
    fun ladyWritesLetter(ladyId: Int, email: String, subject: String, content: String, withPhoto: Boolean = false): Int =
        locked { letters.fromLady(ladies.byId(ladyId), accounts.byEmailOrFail(email), subject, content, withPhoto).id }

    /** Letters the user [email] sent to [ladyId], newest last, as (subject, content, attached photo paths). */
    fun lettersToLady(email: String, ladyId: Int): List<Triple<String, String, List<String>>> =
        locked { letters.sentBy(accounts.byEmailOrFail(email).id, ladyId).map { Triple(it.subject, it.content, it.photos) } }

    // ---- for tests: the other side of the chat ----------------------------------------------------------------

    /** Seeded lady ids. */
    fun ladyIds(): List<Int> = locked { ladies.all.map { it.id } }
    /** The chat ids the protocol uses: md5("<userId>member") and md5("<ladyId>lady"). */
    fun memberChatId(userId: Int) = md5("${userId}member")
    fun ladyChatId(ladyId: Int) = md5("${ladyId}lady")
    /** The texts the server puts in its system chat messages; set them to the app's Constants if those differ. */
    val chatTexts: ChatTexts get() = chat.texts

    fun awaitSocketLogin(email: String, timeoutMs: Long = 5000): Boolean = await(timeoutMs) { chat.isOnline(accounts.byEmailOrFail(email).id).takeIf { it } } ?: false
    fun ladySays(ladyId: Int, email: String, text: String) = locked { chat.ladySays(ladyId, accounts.byEmailOrFail(email), text, "say") }
    fun ladyInvites(ladyId: Int, email: String, text: String) = locked { chat.ladySays(ladyId, accounts.byEmailOrFail(email), text, "invite") }
    fun ladyTyping(ladyId: Int, email: String, typing: Boolean) = locked { chat.ladyTyping(ladyId, accounts.byEmailOrFail(email), typing) }
    /** Sends one of the lady's photos into the chat; returns its path. */
    fun ladySendsImage(ladyId: Int, email: String): String = locked { chat.ladySendsImage(ladyId, accounts.byEmailOrFail(email)) }
    fun ladyOffers(ladyId: Int, email: String, sdp: String) = ladySignal(ladyId, email, "offer", obj("sdp" to sdp, "type" to "offer"))
    fun ladyAnswers(ladyId: Int, email: String, sdp: String) = ladySignal(ladyId, email, "answer", obj("sdp" to sdp, "type" to "answer"))
    fun ladySendsCandidate(ladyId: Int, email: String, candidate: String, sdpMLineIndex: Int, sdpMid: String) =
        ladySignal(ladyId, email, "candidate", obj("candidate" to candidate, "sdpMLineIndex" to sdpMLineIndex, "sdpMid" to sdpMid))
    private fun ladySignal(ladyId: Int, email: String, type: String, content: Map<String, Any?>) =
        locked { chat.ladySignal(ladyId, accounts.byEmailOrFail(email), type, content) }
    /** A `status` message about the chat with [ladyId] (success, camera on her side, participant number). */
    fun ladyStatus(ladyId: Int, email: String, success: Boolean, cam: Int, number: Int) =
        locked { chat.sendStatus(chat.room(accounts.byEmailOrFail(email).id, ladyId), success, cam, number) }
    fun ladyEndsChat(ladyId: Int, email: String) = locked { chat.end(chat.room(accounts.byEmailOrFail(email).id, ladyId), fromLady = true) }
    /** IDLE, CALL, INVITE or ACTIVE. */
    fun chatState(ladyId: Int, email: String): String = locked { chat.room(accounts.byEmailOrFail(email).id, ladyId).state.name }
    fun ping(email: String) = locked { chat.sendToMember(accounts.byEmailOrFail(email).id, obj("type" to "ping")) }
    /** Everything the app sent over the socket to lady [ladyId], oldest first. */
    fun messagesToLady(ladyId: Int): List<JsonObject> = locked { chat.toLady(ladyId).toList() }
    /** Waits for the first message of [type] to lady [ladyId] not yet taken by this method, and takes it. */
    fun awaitMessageToLady(ladyId: Int, type: String, timeoutMs: Long = 5000): JsonObject? = await(timeoutMs) { chat.take(ladyId, type) }
}

internal fun obj(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*pairs)

internal fun md5(s: String): String =
    MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

internal fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
internal fun clock(): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
internal fun money(v: Double): String = String.format(Locale.US, "%.1f", v)

/** One page of 12 as the app's list endpoints give it: `{"list":{key:item…},"pagenator":{…}}` (all paging values strings). */
internal fun <T> paged(items: List<T>, page: Int?, key: (T) -> Any, view: (T) -> Any?): Map<String, Any?> {
    val per = 12
    val p = (page ?: 1).coerceAtLeast(1)
    val list = LinkedHashMap<String, Any?>()
    items.drop((p - 1) * per).take(per).forEach { list[key(it).toString()] = view(it) }
    return obj("list" to list, "pagenator" to obj("curr_page" to "$p", "pageper" to "$per",
        "item_count" to "${items.size}", "page_count" to "${(items.size + per - 1) / per}"))
}
