// Local stand-in server (test scope), letters area: inbox, outbox and system letters (paged, 12 a page), reading
// marks a letter read, reply, sending a new letter with attached private-gallery photos (credits or the trial
// rule), and deleting.
package com.fenletec.bridge.localserver

/** typ: 1 a letter from a lady (inbox), 2 a letter the user sent (outbox), 3 a system letter. */
class Letter(
    val id: Int, val typ: Int, val userId: Int, val ladyId: Int, val subject: String, val content: String,
    val photos: List<String>, val parentId: Int = 0,
) {
    val created = now()
    var new = 1
    var replied = 0
}

internal class Letters(private val s: LocalServer) {
    private val letters = ArrayList<Letter>()
    private var nextId = 501
    /** Ladies each user wrote to free of charge while on trial. */
    private val trial = HashMap<Int, MutableSet<Int>>()
    private val systemAvatar = s.media.image("media/system.png", 7)

    companion object {
        const val SENT = "The message has been successfully sent!"
        const val TRIAL_ONE_GIRL = "You can send in one letter during the trial one girl!"
        const val TRIAL_LIMIT = "Limit of letters in the trial period!"
        const val NEED_CREDITS = "It looks like you need some credits on your account!"
        private const val TRIAL_LADIES = 3
    }

    private fun add(letter: Letter) = letter.also { letters += it }

    fun welcome(u: User) = add(Letter(nextId++, 3, u.id, 0, "Welcome!",
        "Welcome, ${u.userName}! Fill in your profile, add a photo and write to the ladies you like. " +
            "Your first letters are free during the trial.", emptyList()))

    fun fromLady(l: Lady, u: User, subject: String, content: String, withPhoto: Boolean) =
        add(Letter(nextId++, 1, u.id, l.id, subject, content, if (withPhoto) listOf(l.images.first().image) else emptyList()))

    fun sentBy(userId: Int, ladyId: Int) = letters.filter { it.typ == 2 && it.userId == userId && it.ladyId == ladyId }

    fun unreadCounts(userId: Int): Map<String, Any?> {
        val inbox = letters.count { it.userId == userId && it.typ == 1 && it.new == 1 }
        val system = letters.count { it.userId == userId && it.typ == 3 && it.new == 1 }
        return obj("new" to inbox + system, "inbox" to inbox, "system" to system)
    }

    private fun systemSender(): Map<String, Any?> = obj("id" to 0, "public_id" to "", "pfl_fname" to "Administration",
        "pfl_lname" to "", "age" to 0, "avatar" to systemAvatar, "online" to 0, "online_cam" to 0,
        "is_favorites" to 0, "in_lists" to "0")

    private fun preview(m: Letter, u: User) = obj(
        "id" to m.id, "created" to m.created, "modified" to m.created, "lady_deleted" to 0, "visible" to 1,
        "customer_id" to m.userId, "lady_id" to m.ladyId, "customer_deleted" to 0, "replied" to m.replied,
        "attachments" to m.photos.size, "favoritpm" to 0, "new" to m.new, "trial" to 0, "order_id" to 0,
        "distribution_id" to 0, "fine_id" to 0, "parent_id" to m.parentId, "text_id" to 0, "content" to m.content,
        "typ" to m.typ, "add_time_from" to 0,
        "user_info" to if (m.typ == 3) systemSender() else s.ladies.details(s.ladies.byId(m.ladyId), u),
        "subject" to m.subject, "text" to m.content.take(100), "is_favorites" to (if (m.ladyId in u.favourites) 1 else 0),
    )

    private fun view(m: Letter, u: User): Map<String, Any?> {
        val lady = if (m.typ == 3) null else s.ladies.byId(m.ladyId)
        return obj(
            "id" to m.id, "created" to m.created, "modified" to m.created, "customer_deleted" to 0, "visible" to 1,
            "customer_id" to m.userId, "lady_id" to m.ladyId, "lady_deleted" to 0, "replied" to m.replied,
            "attachments" to m.photos.size, "favoritpm" to 0, "new" to m.new, "distribution_id" to 0,
            "parent_id" to m.parentId, "text_id" to 0, "subject_id" to 0,
            "default_image" to (m.photos.firstOrNull() ?: lady?.avatar ?: ""), "typ" to m.typ,
            "user_name" to (lady?.fName ?: "Administration"), "age" to (lady?.age ?: 0),
            "country" to (lady?.let { s.ladies.country(it) } ?: ""), "geo_city" to (lady?.let { s.ladies.city(it) } ?: ""),
            "pfl_about_me" to "", "pfl_hobbies" to "", "looking_from_ages" to "${(lady?.age ?: 15) + 3}",
            "looking_to_ages" to "${(lady?.age ?: 0) + 15}", "pfl_ideal_relationship" to "",
            "avatar" to (lady?.avatar ?: ""), "is_new" to 0, "is_favorites" to (if (m.ladyId in u.favourites) 1 else 0),
            "in_lists" to 0, "online" to (lady?.online ?: 0), "online_cam" to (lady?.onlineCam ?: 0),
            "msg_subject" to m.subject, "msg_content" to m.content,
            "msg_photos" to m.photos.withIndex().associateTo(LinkedHashMap()) { (i, p) -> "${i + 1}" to p },
        )
    }

    private fun box(c: Call, typ: Int): Map<String, Any?> {
        val u = c.me
        val withLady = c.int("user_id")
        val list = letters.filter { it.userId == u.id && it.typ == typ && (withLady == null || it.ladyId == withLady) }.reversed()
        return paged(list, c.int("page"), { it.id }) { preview(it, u) }
    }

    private fun find(c: Call): Letter {
        val id = c.required("id")
        return letters.firstOrNull { it.id == id && it.userId == c.me.id && (c.int("typ") == null || c.int("typ") == it.typ) }
            ?: throw Refusal("Message not found")
    }

    /** Checks the text, the photos and the price of a letter to [ladyId], then keeps it in the outbox. */
    private fun send(c: Call, ladyId: Int, parentId: Int): Answer {
        val u = c.me
        val lady = s.ladies.byId(ladyId)
        val subject = c.text("msg_subject")?.trim() ?: ""
        val content = c.text("msg_content")?.trim() ?: ""
        if (content.isEmpty()) throw Refusal("Write your message")
        val photos = (c.text("photo_ids") ?: "").split(',').filter { it.isNotBlank() }.map { id ->
            u.privatePhotos[id.trim().toIntOrNull()]?.image ?: throw Refusal("Photo not found")
        }
        if (!s.billing.charge(u, s.billing.priceSendMessage)) {
            if (u.countPurchase > 0) return Answer(NEED_CREDITS, null)
            val free = trial.getOrPut(u.id) { HashSet() }
            if (lady.id in free) return Answer(TRIAL_ONE_GIRL, null)
            if (free.size >= TRIAL_LADIES) return Answer(TRIAL_LIMIT, null)
            free += lady.id
        }
        add(Letter(nextId++, 2, u.id, lady.id, subject, content, photos, parentId))
        return Answer(SENT, null)
    }

    fun routes() {
        s.route("api", "message", "inbox") { c -> box(c, 1) }
        s.route("api", "message", "outbox") { c -> box(c, 2) }
        s.route("api", "message", "system") { c -> box(c, 3) }
        s.route("api", "message", "view") { c ->
            val m = find(c)
            val answer = view(m, c.me)
            if (m.typ != 2) m.new = 0
            answer
        }
        s.route("api", "message", "drop") { c -> find(c).let { letters -= it; it.id } }
        s.route("api", "message", "send_new") { c -> send(c, c.required("id"), 0) }
        s.route("api", "message", "send_view") { c ->
            val original = letters.firstOrNull { it.id == c.required("id") && it.userId == c.me.id && it.typ == 1 }
                ?: throw Refusal("Message not found")
            val to = c.int("to_user_id") ?: original.ladyId
            if (to != original.ladyId) throw Refusal("Wrong recipient")
            send(c, to, original.id).also { if (it.message == SENT) original.replied = 1 }
        }
    }
}
