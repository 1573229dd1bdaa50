// Local stand-in server (test scope), accounts area: users (e-mail/password and social sign-up), sessions by
// PHPSESSID, the own profile (get_profil / set_profil), regions per country, the avatar, and the user's public
// (paged) and private photo galleries.
package com.fenletec.bridge.localserver

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Locale

class User(val id: Int, var email: String, var password: String?, var userName: String, val gender: String) {
    var socialUid: String? = null
    var provider: String? = null
    /** The utm_source the app registered with. */
    var utm: String? = null
    var fName = userName
    var lName = ""
    var birthdate = ""
    var city = ""
    var countryId = 0
    var regionId = 0
    /** The profile's dictionary ids, keyed by the set_profil field name (eye_colors, religions…). */
    val dictionary = HashMap<String, Int>()
    var occupation = ""
    var aboutMe = ""
    var hobbies = ""
    var idealRelationship = ""
    var avatar = ""
    var bigAvatar = ""
    var lastLogin = now()
    var lastSeen = now()
    var credits = 0.0
    var countPurchase = 0
    val favourites = LinkedHashSet<Int>()
    val publicPhotos = LinkedHashMap<Int, Photo>()
    val privatePhotos = LinkedHashMap<Int, Photo>()
    val paidVideos = HashSet<Int>()
}

class Photo(val id: Int, val image: String, val thumbnail: String)

internal class Accounts(private val s: LocalServer) {
    private val users = LinkedHashMap<Int, User>()
    private val sessions = HashMap<String, Int>()
    private val random = SecureRandom()
    private var nextUserId = 1
    private var nextPhotoId = 1

    /** Country id → (region id → name); ids follow the app's country list, 0 being "not chosen". */
    val countries = linkedMapOf(1 to "Ukraine", 2 to "Russia", 3 to "Belarus", 4 to "Moldova", 5 to "Kazakhstan")
    private val regions = HashMap<Int, LinkedHashMap<String, String>>()

    init {
        var regionId = 1
        listOf(
            1 to listOf("Kyiv", "Lviv", "Odesa", "Kharkiv", "Dnipro"),
            2 to listOf("Moscow", "Saint Petersburg", "Kazan"),
            3 to listOf("Minsk", "Brest", "Gomel"),
            4 to listOf("Chisinau", "Balti"),
            5 to listOf("Almaty", "Astana"),
        ).forEach { (country, names) -> regions[country] = LinkedHashMap(names.associateBy { "${regionId++}" }) }
    }

    fun regionName(id: Int): String? = regions.values.firstNotNullOfOrNull { it["$id"] }

    fun userBySession(sid: String?): User? = sessions[sid]?.let { users[it] }
    fun user(id: Int): User? = users[id]
    fun dropSessions(userId: Int) = sessions.values.removeAll { it == userId }
    fun byEmail(email: String): User? = users.values.firstOrNull { it.email == email.trim().lowercase() }
    fun byEmailOrFail(email: String): User = byEmail(email) ?: throw IllegalArgumentException("No user $email")

    private fun newSession(user: User): String {
        val sid = (1..26).map { "abcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(36)] }.joinToString("")
        sessions[sid] = user.id
        user.lastLogin = now()
        return sid
    }

    private fun create(email: String, password: String?, name: String, gender: String): User {
        val user = User(nextUserId++, email.trim().lowercase(), password, name.trim(), gender)
        users[user.id] = user
        s.letters.welcome(user)
        return user
    }

    private fun checkEmail(email: String?): String {
        val e = email?.trim()?.lowercase() ?: ""
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(e)) throw Refusal("Wrong e-mail")
        return e
    }

    fun routes() {
        s.route("api", "default", "register", session = false) { c ->
            val email = checkEmail(c.text("email"))
            val name = c.text("user_name")?.trim() ?: ""
            val password = c.text("password") ?: ""
            when {
                name.isEmpty() -> throw Refusal("Enter your name")
                c.text("gender").isNullOrBlank() -> throw Refusal("Choose your gender")
                password.length < 6 -> throw Refusal("Password should be not less 6 symbols")
                password != c.text("password_confirm") -> throw Refusal("Passwords do not match")
                c.int("agree") != 1 -> throw Refusal("You must accept the license agreement")
                byEmail(email) != null -> throw Refusal("This e-mail is already registered")
            }
            Answer("Registration completed", obj("session_id" to newSession(create(email, password, name, c.text("gender")!!).apply { utm = c.text("utm_source") })))
        }
        s.route("api", "default", "login", session = false) { c ->
            val login = c.text("user_name")?.trim()?.lowercase() ?: ""
            val user = users.values.firstOrNull { (it.email == login || it.userName.lowercase() == login) && it.password != null }
            if (user == null || user.password != c.text("password")) throw Refusal("Wrong e-mail or password")
            obj("session_id" to newSession(user))
        }
        s.route("api", "default", "login_social", session = false) { c ->
            val user = users.values.firstOrNull { it.socialUid != null && it.socialUid == c.text("uid") }
                ?: throw Refusal("User not found, please sign up")
            val sid = newSession(user)
            obj("token" to sid, "session_id" to sid)
        }
        s.route("api", "default", "register_social", session = false) { c ->
            val uid = c.text("uid")?.takeIf { it.isNotBlank() } ?: throw Refusal("Wrong parameter: uid")
            val user = users.values.firstOrNull { it.socialUid == uid } ?: run {
                val email = checkEmail(c.text("email"))
                if (byEmail(email) != null) throw Refusal("This e-mail is already registered")
                val name = c.text("first_name")?.takeIf { it.isNotBlank() } ?: email.substringBefore('@')
                create(email, null, name, "").apply {
                    socialUid = uid
                    provider = c.text("provider")
                    utm = c.text("utm_source")
                    lName = c.text("last_name") ?: ""
                }
            }
            val sid = newSession(user)
            Answer("Registration completed", obj("token" to sid, "session_id" to sid))
        }
        s.route("api", "default", "find_password", session = false) { c ->
            byEmail(c.text("email") ?: "") ?: throw Refusal("E-mail not found")
            Answer("Link for password recovering was sent to your email", null)
        }
        s.route("api", "default", "logout", session = false) { c ->
            sessions.remove(c.sessionId)
            Raw("ok")
        }
        s.route("api", "default", "get_region") { c ->
            regions[c.required("id")] ?: LinkedHashMap<String, String>()
        }
        s.route("api", "im_man", "get_profil") { c -> profile(c.me) }
        s.route("api", "im_man", "set_profil") { c -> setProfile(c.me, c); Answer("Profile saved", obj("id" to c.me.id)) }
        s.route("api", "im_man", "set_avatar") { c ->
            val u = c.me
            s.media.remove(u.avatar)
            u.avatar = s.media.store("media/u/${u.id}", c.upload())
            u.bigAvatar = u.avatar
            u.avatar
        }
        s.route("api", "im_man", "get_photo") { c ->
            paged(c.me.publicPhotos.values.reversed(), c.int("page"), { it.id }) { obj("id" to "${it.id}", "image" to it.image, "thumbnail" to it.thumbnail) }
        }
        s.route("api", "im_man", "set_photo") { c -> photoJson(addPhoto(c, c.me.publicPhotos)) }
        s.route("api", "im_man", "drop_photo") { c -> dropPhoto(c, c.me.publicPhotos) }
        s.route("api", "message", "gallery") { c ->
            c.me.privatePhotos.values.associateTo(LinkedHashMap()) { "${it.id}" to photoJson(it) }
        }
        s.route("api", "message", "set_image") { c -> photoJson(addPhoto(c, c.me.privatePhotos)) }
        s.route("api", "message", "drop_image") { c -> dropPhoto(c, c.me.privatePhotos) }
    }

    private fun photoJson(p: Photo) = obj("id" to p.id, "image" to p.image, "thumbnail" to p.thumbnail)

    private fun addPhoto(c: Call, gallery: MutableMap<Int, Photo>): Photo {
        val path = s.media.store("media/u/${c.me.id}", c.upload())
        return Photo(nextPhotoId++, path, path).also { gallery[it.id] = it }
    }

    private fun dropPhoto(c: Call, gallery: MutableMap<Int, Photo>): Int {
        val photo = gallery.remove(c.required("id")) ?: throw Refusal("Photo not found")
        s.media.remove(photo.image)
        return photo.id
    }

    fun profile(u: User): Map<String, Any?> {
        val d = u.dictionary
        return obj(
            "id" to u.id, "email" to u.email, "last_ip" to "127.0.0.1", "last_country" to "",
            "cat_pfl_eye_color_id" to (d["eye_colors"] ?: 0), "cat_pfl_hair_color_id" to (d["hair_colors"] ?: 0),
            "cat_pfl_height_type_id" to (d["height_types"] ?: 0), "cat_pfl_weight_type_id" to (d["weight_types"] ?: 0),
            "cat_pfl_children_number_id" to (d["children_numbers"] ?: 0), "cat_pfl_religion_id" to (d["religions"] ?: 0),
            "cat_pfl_smoking_type_id" to (d["smoking_types"] ?: 0), "cat_pfl_drinking_type_id" to (d["drinking_types"] ?: 0),
            "cat_pfl_looking_from_age_id" to (d["looking_from_ages"] ?: 0), "cat_pfl_looking_to_age_id" to (d["looking_to_ages"] ?: 0),
            "cat_pfl_marital_status_id" to (d["marital_statuses"] ?: 0), "cat_pfl_education_id" to (d["educations"] ?: 0),
            "pfl_occupation" to u.occupation, "pfl_work" to "", "pfl_about_me" to u.aboutMe, "pfl_children" to "",
            "pfl_hobbies" to u.hobbies, "pfl_ideal_relationship" to u.idealRelationship,
            "cat_geo_region_id" to u.regionId, "cat_geo_country_id" to u.countryId, "geo_city" to u.city,
            "pfl_fname" to u.fName, "pfl_lname" to u.lName, "pfl_birthdate" to u.birthdate, "pfl_phone" to "",
            "experience" to 0.0, "uid_gl" to (u.socialUid ?: ""), "uid_tw" to "", "last_login" to u.lastLogin,
            "avatar" to u.avatar, "count_photo" to u.publicPhotos.size, "count_video" to 0, "big_avatar" to u.bigAvatar,
            "count_new_message" to s.letters.unreadCounts(u.id), "zodiak" to zodiac(u.birthdate),
            "user_group_id" to s.billing.groupId(u),
        )
    }

    private fun setProfile(u: User, c: Call) {
        c.text("pfl_birthdate")?.trim()?.let { date ->
            if (date.isNotEmpty()) {
                val age = ageOf(date) ?: throw Refusal("Wrong birth date")
                if (age < 18) throw Refusal("You must be 18 years or older")
            }
            u.birthdate = date
        }
        val country = c.int("country_id") ?: u.countryId
        val region = c.int("region_id") ?: u.regionId
        if (country != 0 && region != 0 && regions[country]?.containsKey("$region") != true) throw Refusal("Wrong region")
        u.countryId = country
        u.regionId = region
        c.text("pfl_fname")?.let { u.fName = it }
        c.text("pfl_lname")?.let { u.lName = it }
        c.text("city")?.let { u.city = it }
        c.text("pfl_occupation")?.let { u.occupation = it }
        c.text("about_me")?.let { u.aboutMe = it }
        c.text("hobbies")?.let { u.hobbies = it }
        c.text("ideal_relationship")?.let { u.idealRelationship = it }
        for (key in listOf("eye_colors", "hair_colors", "height_types", "weight_types", "smoking_types", "drinking_types",
                "looking_from_ages", "looking_to_ages", "marital_statuses", "educations", "religions", "children_numbers")) {
            c.int(key)?.let { u.dictionary[key] = it }
        }
    }

    companion object {
        fun ageOf(date: String): Int? = try {
            val f = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
            val born = java.util.Calendar.getInstance().apply { time = f.parse(date) }
            val today = java.util.Calendar.getInstance()
            var age = today.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR)
            if (today.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) age--
            age
        } catch (e: Exception) { null }

        fun zodiac(date: String): String {
            val m = Regex("""\d{4}-(\d{2})-(\d{2})""").matchEntire(date) ?: return ""
            val md = m.groupValues[1].toInt() * 100 + m.groupValues[2].toInt()
            val signs = listOf(120 to "Capricorn", 219 to "Aquarius", 320 to "Pisces", 420 to "Aries", 521 to "Taurus",
                621 to "Gemini", 722 to "Cancer", 823 to "Leo", 923 to "Virgo", 1023 to "Libra", 1122 to "Scorpio",
                1222 to "Sagittarius", 1231 to "Capricorn")
            return signs.first { md <= it.first }.second
        }
    }
}
