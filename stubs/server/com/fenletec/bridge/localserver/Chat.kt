// Local stand-in server (test scope), chat area: the websocket the app opens at /ws (login by session id, then
// say / typing / image / invite / end / history and the WebRTC offer, answer and candidates, routed by
// to_client_id), the chat rooms between a user and a lady (a chat becomes active once both sides have written;
// starting it costs the text-chat price), the contact list and chat-photo endpoints under /apiv2. The ladies are
// played by tests through LocalServer's methods; what the app sends them is kept for those tests to read.
package com.fenletec.bridge.localserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** Texts of the server's system chat messages; the app looks for its Constants (startChat, endChat…) in them. */
class ChatTexts {
    var startChat = "Chat started"
    var endChat = "End Chat"
    var chatFinished = "Chat finished"
    var youDoNotHaveCredits = "You do not have enough credits"
    var writeMessageToStartChat = "Write message to start chat"
    var toSendImageStartChat = "To send an image, start the chat first"
}

enum class RoomState { IDLE, CALL, INVITE, ACTIVE }

class Room(val userId: Int, val ladyId: Int) {
    var state = RoomState.IDLE
    var chatId = 0
    /** History in the socket's form: {"to":{message,time}} for the lady's lines, {"from":…} for the user's. */
    val history = ArrayList<Map<String, Any?>>()
}

internal class Chat(private val s: LocalServer) {
    val texts = ChatTexts()
    private val sockets = LinkedHashMap<WebSocket, Int?>()
    private val rooms = HashMap<Pair<Int, Int>, Room>()
    private val contacts = HashMap<Int, LinkedHashSet<Int>>()
    private val toLadies = HashMap<Int, MutableList<JsonObject>>()
    private val taken = HashMap<Int, Int>()
    private var nextChatId = 1001

    val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) { s.locked { sockets[webSocket] = null } }
        override fun onMessage(webSocket: WebSocket, text: String) { s.locked { onText(webSocket, text) } }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { s.locked { sockets.remove(webSocket) } }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { s.locked { sockets.remove(webSocket) } }
    }

    fun closeAll() = s.locked { sockets.keys.toList().forEach { it.close(1001, "server stopped") } }
    fun isOnline(userId: Int) = sockets.containsValue(userId)
    fun room(userId: Int, ladyId: Int) = rooms.getOrPut(userId to ladyId) { Room(userId, ladyId) }
    fun toLady(ladyId: Int): MutableList<JsonObject> = toLadies.getOrPut(ladyId) { ArrayList() }

    fun take(ladyId: Int, type: String): JsonObject? {
        val list = toLady(ladyId)
        val from = taken[ladyId] ?: 0
        val i = (from until list.size).firstOrNull { list[it].get("type")?.asString == type } ?: return null
        taken[ladyId] = i + 1
        return list[i]
    }

    /** Sends [message] (a map or a JsonObject) to every open socket of the user. */
    fun sendToMember(userId: Int, message: Any) {
        val text = s.gson.toJson(message)
        sockets.filterValues { it == userId }.keys.forEach { it.send(text) }
    }

    private fun member(u: User) = md5("${u.id}member")
    private fun ladyId(l: Lady) = md5("${l.id}lady")

    private fun onText(ws: WebSocket, text: String) {
        val m = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { return }
        fun str(k: String) = m.get(k)?.takeIf { it.isJsonPrimitive }?.asString
        val type = str("type") ?: return
        if (type == "login") {
            val u = s.accounts.userBySession(str("hash_id"))
            if (u == null) ws.send(s.gson.toJson(obj("type" to "system", "content" to "Not login!")))
            else {
                sockets[ws] = u.id
                u.lastSeen = now()
                ws.send(s.gson.toJson(obj("type" to "login", "success" to true, "client_id" to member(u))))
            }
            return
        }
        val u = sockets[ws]?.let { s.accounts.user(it) } ?: return // nothing is relayed before login
        u.lastSeen = now()
        val target = str("to_client_id") ?: str("to_public_id")
        val lady = s.ladies.byChatId(target)
        if (!m.has("from_client_id") && type in setOf("answer", "typing", "stop typing", "say", "image")) m.addProperty("from_client_id", member(u))
        if (lady == null) {
            // another user's socket, if the target is one; own bookkeeping otherwise (pong, set online, update cam, leave)
            sockets.values.firstOrNull { it != null && md5("${it}member") == target }?.let { sendToMember(it, m) }
            return
        }
        val room = room(u.id, lady.id)
        when (type) {
            "history" -> {
                sendToMember(u.id, obj("type" to "history", "to_client_id" to ladyId(lady), "content" to room.history))
                return
            }
            "select item" -> contacts.getOrPut(u.id) { LinkedHashSet() } += lady.id
            "say", "invite" -> {
                contacts.getOrPut(u.id) { LinkedHashSet() } += lady.id
                if (type == "say") room.history += obj("from" to obj("message" to (str("content") ?: ""), "time" to (str("time") ?: clock())))
                when (room.state) {
                    RoomState.IDLE -> room.state = RoomState.CALL
                    RoomState.INVITE -> activate(room, u, lady)
                    else -> {}
                }
            }
            "image" -> {
                val path = str("content") ?: return
                if (room.state != RoomState.ACTIVE) return system(u, lady, texts.toSendImageStartChat)
                if (!s.billing.charge(u, s.billing.priceChatImage)) return system(u, lady, texts.youDoNotHaveCredits)
                m.addProperty("from_client_name", u.fName)
                m.addProperty("time", clock())
                room.history += obj("from" to obj("message" to imageHtml(path), "time" to clock()))
            }
            "end" -> { toLady(lady.id) += m; end(room, fromLady = false); return }
        }
        toLady(lady.id) += m
    }

    private fun imageHtml(path: String) = "<a href=\"$path\" class=\"chat-image\"><img src=\"$path\"></a>"

    /** A system line about the chat with [lady]; the app matches it to the session by to_client_id. */
    private fun system(u: User, lady: Lady, content: String) = sendToMember(u.id, obj("type" to "system",
        "from_client_id" to ladyId(lady), "from_client_name" to lady.fName, "to_client_id" to ladyId(lady),
        "content" to content, "time" to clock()))

    private fun activate(room: Room, u: User, lady: Lady) {
        if (!s.billing.charge(u, s.billing.priceTxtChat)) {
            room.state = RoomState.IDLE
            return system(u, lady, texts.youDoNotHaveCredits)
        }
        room.state = RoomState.ACTIVE
        room.chatId = nextChatId++
        sendStatus(room, true, lady.onlineCam, 1)
        system(u, lady, texts.startChat)
    }

    fun sendStatus(room: Room, success: Boolean, cam: Int, number: Int) {
        val lady = s.ladies.byId(room.ladyId)
        sendToMember(room.userId, obj("type" to "status", "n" to "$number", "number" to number, "chat_id" to room.chatId,
            "cam" to cam, "to_client_id" to ladyId(lady), "to_user_id" to "${lady.id}", "to_gender" to "lady", "success" to success))
    }

    fun end(room: Room, fromLady: Boolean) {
        val u = s.accounts.user(room.userId) ?: return
        val before = room.state
        room.state = RoomState.IDLE
        // the app leaves an active chat on a failed status (its system texts about the end change no state)
        if (before == RoomState.ACTIVE) sendStatus(room, false, s.ladies.byId(room.ladyId).onlineCam, 1)
        if (before != RoomState.IDLE || fromLady) system(u, s.ladies.byId(room.ladyId), if (fromLady) texts.chatFinished else texts.endChat)
    }

    /** The lady writes (type "say") or invites (type "invite") the user. */
    fun ladySays(ladyId: Int, u: User, text: String, type: String) {
        val lady = s.ladies.byId(ladyId)
        val room = room(u.id, ladyId)
        contacts.getOrPut(u.id) { LinkedHashSet() } += ladyId
        room.history += obj("to" to obj("message" to text, "time" to clock()))
        sendToMember(u.id, fromLady(lady, u, type, "content" to text))
        when (room.state) {
            RoomState.IDLE -> {
                room.state = RoomState.INVITE
                if (type == "invite") system(u, lady, texts.writeMessageToStartChat)
            }
            RoomState.CALL -> activate(room, u, lady)
            else -> {}
        }
    }

    fun ladyTyping(ladyId: Int, u: User, typing: Boolean) =
        sendToMember(u.id, fromLady(s.ladies.byId(ladyId), u, if (typing) "typing" else "stop typing", "content" to ""))

    fun ladySendsImage(ladyId: Int, u: User): String {
        val lady = s.ladies.byId(ladyId)
        val path = lady.images.first { !it.blur }.image
        room(u.id, ladyId).history += obj("to" to obj("message" to imageHtml(path), "time" to clock()))
        sendToMember(u.id, fromLady(lady, u, "image", "content" to path))
        return path
    }

    fun ladySignal(ladyId: Int, u: User, type: String, content: Map<String, Any?>) =
        sendToMember(u.id, fromLady(s.ladies.byId(ladyId), u, type, "content" to content))

    private fun fromLady(lady: Lady, u: User, type: String, vararg more: Pair<String, Any?>) = obj(
        "type" to type, "from_client_id" to ladyId(lady), "from_user_id" to "${lady.id}", "from_client_name" to lady.fName,
        "from_client_avatar" to lady.avatar, "to_client_id" to member(u), "to_user_id" to "${u.id}", "to_gender" to "member",
        "time" to clock(), *more)

    private fun contactJson(u: User, lady: Lady) = obj(
        "id" to "${lady.id}", "name" to lady.fName, "gender" to "female", "photo" to lady.avatar,
        "location" to "${s.ladies.city(lady)}, ${s.ladies.country(lady)}", "age" to "${lady.age}",
        "height" to "${lady.height}", "weight" to "${lady.weight}", "is_chat" to (room(u.id, lady.id).state == RoomState.ACTIVE))

    fun routes() {
        s.route("apiv2", "ajax", "get_contact") { c ->
            val data = (contacts[c.me.id] ?: emptySet<Int>()).associateTo(LinkedHashMap()) { "$it" to contactJson(c.me, s.ladies.byId(it)) }
            Raw(listOf(obj("type" to 1, "data" to data)))
        }
        s.route("apiv2", "ajax", "remove_ids_contact") { c ->
            val ids = (c.text("ids") ?: "").split(',').mapNotNull { it.trim().toIntOrNull() }
            contacts[c.me.id]?.removeAll(ids.toSet())
            ids.forEach { rooms.remove(c.me.id to it) }
            Raw(emptyList<Any>())
        }
        s.route("apiv2", "ajax", "view_photo") { c ->
            val room = rooms[c.me.id to c.required("lady_id")]
            if (room == null || room.chatId != c.int("chat_id")) throw Refusal("Chat not found")
            if (!s.billing.charge(c.me, s.billing.priceChatImage)) throw Refusal("Not enough credits")
            Raw(emptyList<Any>())
        }
        s.route("apiv2", "ajax", "updates") { c ->
            c.me.lastSeen = now()
            Answer("", null)
        }
    }
}
