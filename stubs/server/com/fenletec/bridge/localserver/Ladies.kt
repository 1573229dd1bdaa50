// Local stand-in server (test scope), profiles area: the seeded profiles of the other side with their photos
// (blur flag) and videos, the searchable gallery (12 a page), favourites, one profile's details, and paid video
// play that spends the user's credits.
package com.fenletec.bridge.localserver

class LadyImage(val id: Int, val image: String, val thumbnail: String, val blur: Boolean)
class LadyVideo(val id: Int, val ladyId: Int, val preview: String, val path: String, val thumbnail: String)

class Lady(
    val id: Int, val fName: String, val lName: String, val birthdate: String, val countryId: Int, val regionId: Int,
    val height: Int, val weight: Int, val eyeId: Int, val hairId: Int, val marital: Int, val children: Int,
    val online: Int, val onlineCam: Int, val occupation: String,
) {
    val images = ArrayList<LadyImage>()
    val videos = ArrayList<LadyVideo>()
    var avatar = ""
    var bigAvatar = ""
    val age: Int get() = Accounts.ageOf(birthdate) ?: 0
}

internal class Ladies(private val s: LocalServer) {
    private val hairs = listOf("", "Black", "Light brown", "Blonde", "Red", "Golden", "Chestnut", "Brown", "Hazel")
    private val eyes = listOf("", "Black", "Light brown", "Grey/Blue", "Blue", "Grey", "Green", "Brown", "Hazel", "Green/Blue", "Green/Brown")
    private val maritals = listOf("", "Never married", "Divorced", "Separated", "Married", "Widowed")
    private val childrens = listOf("", "No", "One", "Two", "Three or more")
    val all = ArrayList<Lady>()

    init {
        listOf(
            Lady(11, "Anna", "Kovalenko", "1995-03-14", 1, 1, 168, 54, 4, 3, 1, 1, 1, 1, "Teacher"),
            Lady(12, "Olena", "Shevchuk", "1990-07-02", 1, 2, 172, 58, 6, 7, 2, 2, 1, 0, "Doctor"),
            Lady(13, "Iryna", "Bondar", "1988-11-23", 1, 3, 165, 52, 7, 1, 1, 1, 0, 0, "Accountant"),
            Lady(14, "Natalia", "Melnyk", "1993-01-30", 1, 4, 170, 56, 3, 6, 5, 3, 1, 0, "Designer"),
            Lady(15, "Maria", "Ivanova", "1997-05-09", 2, 6, 175, 60, 9, 3, 1, 1, 0, 0, "Student"),
            Lady(16, "Svetlana", "Petrova", "1985-09-17", 2, 7, 163, 50, 2, 4, 2, 2, 1, 1, "Nurse"),
            Lady(17, "Yulia", "Sokolova", "1992-12-05", 2, 8, 169, 55, 5, 2, 3, 1, 0, 0, "Lawyer"),
            Lady(18, "Tatiana", "Novik", "1991-04-21", 3, 9, 171, 57, 8, 5, 1, 1, 1, 0, "Engineer"),
            Lady(19, "Alina", "Kravets", "1999-08-11", 3, 10, 166, 51, 10, 8, 1, 1, 0, 0, "Dancer"),
            Lady(20, "Victoria", "Rusu", "1989-02-27", 4, 12, 174, 59, 6, 7, 2, 4, 1, 0, "Manager"),
            Lady(21, "Elena", "Ceban", "1994-06-18", 4, 13, 167, 53, 4, 3, 1, 1, 0, 0, "Photographer"),
            Lady(22, "Dana", "Abenova", "1996-10-08", 5, 14, 162, 49, 7, 1, 1, 2, 1, 1, "Pharmacist"),
            Lady(23, "Aigerim", "Sultanova", "1998-01-12", 5, 15, 164, 50, 1, 1, 1, 1, 0, 0, "Translator"),
            Lady(24, "Kateryna", "Lysenko", "1987-03-03", 1, 5, 176, 61, 3, 6, 2, 3, 1, 0, "Chef"),
        ).forEach { lady ->
            val dir = "media/l/${lady.id}"
            lady.avatar = s.media.image("$dir/avatar.png", lady.id)
            lady.bigAvatar = s.media.image("$dir/big.png", lady.id, 160)
            for (n in 1..3) {
                val id = lady.id * 10 + n
                lady.images += LadyImage(id, s.media.image("$dir/p$id.png", id, 128), s.media.image("$dir/p${id}_t.png", id, 32), blur = n == 3)
            }
            for (n in 1..(lady.id % 3)) {
                val id = lady.id * 10 + n
                lady.videos += LadyVideo(id, lady.id, s.media.video("$dir/v${id}_preview.mp4"), s.media.video("$dir/v$id.mp4"), s.media.image("$dir/v$id.png", id + 500))
            }
            all += lady
        }
    }

    fun byId(id: Int): Lady = all.firstOrNull { it.id == id } ?: throw Refusal("Profile not found")
    fun byChatId(chatId: String?): Lady? = all.firstOrNull { md5("${it.id}lady") == chatId }
    fun country(l: Lady) = s.accounts.countries[l.countryId] ?: ""
    fun city(l: Lady) = s.accounts.regionName(l.regionId) ?: ""
    private fun about(l: Lady) = "I am ${l.fName}, ${l.occupation.lowercase()} from ${city(l)}. I like travelling, books and long walks."
    private fun ideal(l: Lady) = "A kind and honest man who knows what he wants, aged ${l.age + 3} to ${l.age + 15}."

    fun short(l: Lady, u: User): Map<String, Any?> = obj(
        "id" to "${l.id}", "public_id" to md5("${l.id}lady"), "lady_id" to l.id, "pfl_fname" to l.fName,
        "height" to "${l.height}", "weight" to "${l.weight}", "pfl_about_me" to about(l), "age" to l.age,
        "city" to city(l), "country" to country(l), "avatar" to l.avatar, "online" to l.online, "online_cam" to l.onlineCam,
        "is_new" to (if (l.id >= 22) 1 else 0), "is_favorites" to (if (l.id in u.favourites) 1 else 0), "in_lists" to 0,
        "image_count" to l.images.size, "video_count" to l.videos.size,
    )

    fun details(l: Lady, u: User?): Map<String, Any?> = obj(
        "id" to l.id, "public_id" to md5("${l.id}lady"), "pfl_birthdate" to l.birthdate, "last_login" to now(),
        "pfl_fname" to l.fName, "pfl_lname" to l.lName, "age" to l.age, "geo_city" to city(l), "country" to country(l),
        "moderation" to 1, "tags" to l.occupation.lowercase(), "is_pay_rate" to 0, "pay_rate" to 0, "deleted" to 0,
        "is_new" to (if (l.id >= 22) 1 else 0), "avatar" to l.avatar, "online" to l.online, "online_cam" to l.onlineCam,
        "pfl_about_me" to about(l), "pfl_ideal_relationship" to ideal(l), "height" to "${l.height}", "weight" to "${l.weight}",
        "eye_colors" to eyes[l.eyeId], "hair_colors" to hairs[l.hairId], "looking_from_ages" to l.age + 3,
        "looking_to_ages" to l.age + 15, "marital_statuses" to maritals[l.marital], "children_numbers" to childrens[l.children],
        "smoking_types" to "No", "drinking_types" to "Socially", "languages_lady" to obj("1" to "English", "2" to "Ukrainian"),
        "educations" to "University", "religions" to "Christian", "english_levels" to "Good", "zodiak" to Accounts.zodiac(l.birthdate),
        "image_count" to l.images.size, "video_count" to l.videos.size,
        "is_favorites" to (if (u != null && l.id in u.favourites) 1 else 0), "in_lists" to "0", "big_avatar" to l.bigAvatar,
        "verified" to "1", "pfl_occupation" to l.occupation,
    )

    /** Matches a filter value such as "165-175" or "170" against [value]; blank means any. */
    private fun inRange(filter: String?, value: Int): Boolean {
        if (filter.isNullOrBlank()) return true
        val bounds = filter.split('-').mapNotNull { it.trim().toIntOrNull() }
        return when (bounds.size) { 1 -> value == bounds[0]; 2 -> value in bounds[0]..bounds[1]; else -> true }
    }

    private fun matches(l: Lady, c: Call): Boolean {
        val keyword = c.text("keyword")?.trim()?.lowercase()
        val tag = c.text("tag")?.trim()?.lowercase()
        return (c.int("country_id")?.takeIf { it > 0 }?.let { it == l.countryId } ?: true) &&
            (c.int("region_id")?.takeIf { it > 0 }?.let { it == l.regionId } ?: true) &&
            inRange(c.text("age"), l.age) && inRange(c.text("height"), l.height) && inRange(c.text("weight"), l.weight) &&
            // status 1 = on camera now; 0 is also what the app sends for "no filter", so it filters nothing
            (c.int("status") != 1 || l.onlineCam == 1) &&
            (c.int("hair_color")?.let { it == l.hairId } ?: true) && (c.int("eye_color")?.let { it == l.eyeId } ?: true) &&
            (c.int("marital")?.let { it == l.marital } ?: true) && (c.int("children")?.let { it == l.children } ?: true) &&
            (keyword.isNullOrEmpty() || listOf(l.fName, about(l), city(l), country(l)).any { keyword in it.lowercase() }) &&
            (tag.isNullOrEmpty() || tag in l.occupation.lowercase())
    }

    fun routes() {
        s.route("api", "ladies", null) { c -> paged(all.filter { matches(it, c) }, c.int("page"), { it.id }) { short(it, c.me) } }
        s.route("api", "favorite", null) { c ->
            paged(c.me.favourites.map { byId(it) }, c.int("page"), { it.id }) { short(it, c.me) }
        }
        s.route("api", "favorite", "add") { c ->
            val lady = byId(c.required("id"))
            c.me.favourites += lady.id
            Answer("Added to favorites", lady.id)
        }
        s.route("api", "favorite", "drop") { c ->
            c.me.favourites -= c.required("id")
            Answer("Removed from favorites", c.required("id"))
        }
        s.route("api", "lady", null) { c -> details(byId(c.required("id")), c.me) }
        s.route("api", "lady", "list_images") { c ->
            byId(c.required("id")).images.withIndex().associateTo(LinkedHashMap()) { (i, img) ->
                "${i + 1}" to obj("id" to img.id, "image" to img.image, "thumbnail" to img.thumbnail, "blur" to if (img.blur) "1" else "0")
            }
        }
        s.route("api", "lady", "list_videos") { c ->
            byId(c.required("id")).videos.withIndex().associateTo(LinkedHashMap()) { (i, v) ->
                "${i + 1}" to obj("id" to "${v.id}", "mp4" to v.preview, "thumbnail" to v.thumbnail)
            }
        }
        s.route("api", "lady", "play_video") { c ->
            val id = c.required("id")
            val video = all.flatMap { it.videos }.firstOrNull { it.id == id } ?: throw Refusal("Video not found")
            val u = c.me
            if (id !in u.paidVideos) {
                if (!s.billing.charge(u, s.billing.priceViewVideo)) throw Refusal("Not enough credits")
                u.paidVideos += id
            }
            obj("id" to "${video.id}", "created" to now(), "lady_id" to "${video.ladyId}", "path" to video.path,
                "flv" to "", "mp4" to video.path.substringAfterLast('/'), "ogg" to "", "webm" to "",
                "thumb" to video.thumbnail.substringAfterLast('/'), "type" to "1", "status" to "1", "presentable" to "1",
                "view" to "1", "hot" to "0", "flv_path" to "", "mp4_path" to video.path, "ogg_path" to "", "webm_path" to "",
                "thumb_path" to video.thumbnail)
        }
    }
}
