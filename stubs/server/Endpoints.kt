/*
 * Part of the stand-in backend (see StandInServer): the routes of the app's Retrofit interfaces
 * (package api, app.data.auth.AuthApi and LocationApi), each answer computed from the loaded data
 * file. Participants get their race, last passing, finish time and position from the passings;
 * rankings follow from the passings; writes change the stored rows.
 */
package server

import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.net.URLEncoder
import kotlin.math.abs
import kotlin.math.max

/** The endpoints of the stand-in server, one route each (see StandInServer). */
object Endpoints {

    private const val EVENTS_PAGE_SIZE = 2
    private const val NOTIFICATIONS_PAGE_SIZE = 2
    private const val PARTICIPANTS_PAGE_SIZE = 4
    private const val FOLLOWERS_PAGE_SIZE = 2

    /** Keys of a participant row that the update call may change, with their kind. */
    private val UPDATABLE = mapOf(
        "first_name" to "text", "last_name" to "text", "gender" to "text", "country" to "text",
        "chip_code" to "text", "race_id" to "number", "gps_enabled" to "flag",
    )

    fun register(server: StandInServer) {
        val db = Data(server)
        mainApi(server, db)
        weatherApi(server, db)
        replayApi(server, db)
        accountApi(server, db)
        closeApi(server, db)
        chatMessagesApi(server, db)
        chatUsersApi(server, db)
        followApi(server, db)
        articleApi(server, db)
        smartAccessApi(server, db)
        shopOrderAndSelfieApi(server, db)
    }

    // The shop product sheet's order (PaymentApiFacade) and deleting the own selfie (SportsApi); these
    // paths are the stand-in's own. A chat has one open order ("open_orders"): emptied, then given a
    // product that a message of that chat offers, in its shop (the chat's show), within the product's
    // minimum and maximum quantity (else 404 / 422). A selfie is a timeline update of type "selfie".
    private fun shopOrderAndSelfieApi(server: StandInServer, db: Data) {
        fun chatOf(body: Map<String, Any?>) = server.rows("chats").firstOrNull { db.id(it["id"]) == db.id(body["chat_id"]) }
            ?: throw StandInServer.HttpError(404, "no chat ${body["chat_id"]}")
        fun orderJson(chat: Map<String, Any?>): Map<String, Any?> {
            val lines = server.rows("open_orders").filter { db.id(it["chat_id"]) == db.id(chat["id"]) }.map { it - "chat_id" }
            return mapOf("chat_id" to chat["id"], "lines" to lines,
                "total_incl_tax" to lines.sumOf { db.id(it["price_incl_tax"]) * db.id(it["quantity"]) })
        }
        server.route("POST", "close/v1/clear-open-order") { rq ->
            db.closeAuth(rq)
            val chat = chatOf(db.body(rq))
            server.rows("open_orders").removeIf { db.id(it["chat_id"]) == db.id(chat["id"]) }
            db.closeAnswer(orderJson(chat))
        }
        server.route("POST", "close/v1/add-shop-product-to-open-order") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val chat = chatOf(body)
            if (db.id(body["shop_id"]) != db.id(chat["show_id"])) throw StandInServer.HttpError(404, "chat ${chat["id"]} is not in shop ${body["shop_id"]}")
            val offered = server.rows("chat_messages").filter { db.id(it["chat_id"]) == db.id(chat["id"]) }.map { it["uuid"] }
            val product = server.rows("shop_products").firstOrNull { it["uuid"] == body["shop_product_uuid"] && it["chat_message_uuid"] in offered }
                ?: throw StandInServer.HttpError(404, "no shop product ${body["shop_product_uuid"]} in chat ${chat["id"]}")
            val quantity = db.id(body["quantity"])
            if (quantity < db.id(product["minimumQuantity"]) || quantity > db.id(product["maximumQuantity"])) {
                throw StandInServer.HttpError(422, "quantity $quantity is outside ${product["minimumQuantity"]}..${product["maximumQuantity"]}")
            }
            server.rows("open_orders") += mutableMapOf("chat_id" to chat["id"], "shop_product_uuid" to product["uuid"],
                "quantity" to quantity, "price_incl_tax" to product["priceInclTax"], "currency" to product["currency"])
            db.closeAnswer(orderJson(chat))
        }
        server.route("DELETE", "v1/selfies/{selfie_id}") { rq ->
            val id = rq.long("selfie_id")
            if (!server.rows("updates").removeIf { db.id(it["id"]) == id && it["type"] == "selfie" }) throw StandInServer.HttpError(404, "no selfie $id")
            Unit
        }
    }

    // A timeline update read in full (ArticleApi; this path is the stand-in's own): the update of the
    // event with its article row (content, button) from "articles"; 404 for another update.
    private fun articleApi(server: StandInServer, db: Data) {
        server.route("GET", "v1/updates/{update_id}") { rq ->
            val event = db.event(rq.long("event_id"))
            val id = rq.long("update_id")
            val u = server.rows("updates").firstOrNull { db.id(it["id"]) == id && it["event_id"] == event["id"] }
            val a = server.rows("articles").firstOrNull { db.id(it["update_id"]) == id }
            if (u == null || a == null) throw StandInServer.HttpError(404, "no article ${rq.path["update_id"]}")
            mapOf(
                "type" to u["type"], "title" to u["title"], "subtitle" to u["subtitle"], "publishedAt" to u["time"],
                "imageUrl" to (u["image"] ?: u["imageUrl"]), "content" to a["content"], "buttonText" to a["button_text"],
                "buttonUrl" to a["button_url"], "isHighlighted" to (u["sponsored"] == true),
            )
        }
    }

    // Chat: smart access (SmartAccessApiFacade; these paths are the stand-in's own). The app
    // user (account clus-<id>) registers a chat by its token, in the show of its external id, with a public
    // RSA key: the chat gets a new AES key, answered wrapped with that RSA key (OAEP, SHA-1) beside the
    // user code (from the show and the account) encrypted with it (AES/GCM: iv, tag, cipher text, Base64).
    // The status encrypts a value per door of the show's smart_access: the user's door code once the
    // door's time has come, "pending" before. Another user's token is refused (403).
    private fun smartAccessApi(server: StandInServer, db: Data) {
        fun chatOf(body: Map<String, Any?>): MutableMap<String, Any?> {
            val user = server.rows("app_users").firstOrNull { "clus-${db.id(it["id"])}" == body["account_id"] }
                ?: throw StandInServer.HttpError(404, "no smart access account ${body["account_id"]}")
            return server.rows("chats").firstOrNull { chat ->
                chat["token"] != null && chat["token"] == body["token"] && db.id(chat["user_id"]) == db.id(user["id"]) &&
                    server.rows("shows").any { db.id(it["id"]) == db.id(chat["show_id"]) && it["external_id"] == body["show_id"] }
            } ?: throw StandInServer.HttpError(403, "no chat of ${body["account_id"]} in ${body["show_id"]} with that token")
        }
        fun encrypt(key: ByteArray, text: String): String {
            val cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"))
            val bytes = cipher.doFinal(text.toByteArray())
            val tag = bytes.size - 16
            return java.util.Base64.getEncoder().encodeToString(cipher.iv + bytes.copyOfRange(tag, bytes.size) + bytes.copyOfRange(0, tag))
        }
        server.route("POST", "close/v1/sa/register-user") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val chat = chatOf(body)
            val publicKey = java.security.KeyFactory.getInstance("RSA")
                .generatePublic(java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(body["public_key"].toString())))
            val key = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }
            chat["sa_key"] = java.util.Base64.getEncoder().encodeToString(key)
            chat["sa_code"] = java.security.MessageDigest.getInstance("SHA-256").digest("${body["show_id"]}:${body["account_id"]}".toByteArray())
                .take(4).joinToString("") { "%02X".format(it) }
            val rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding").apply { init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey) }
            db.closeAnswer(mapOf(
                "crypted" to java.util.Base64.getEncoder().encodeToString(rsa.doFinal(chat["sa_key"].toString().toByteArray())),
                "payload" to encrypt(key, """{"code":"${chat["sa_code"]}"}"""),
            ))
        }
        server.route("POST", "close/v1/sa/get-status") { rq ->
            db.closeAuth(rq)
            val chat = chatOf(db.body(rq))
            val key = chat["sa_key"]?.toString() ?: throw StandInServer.HttpError(409, "chat ${db.id(chat["id"])} is not registered")
            val show = server.rows("shows").first { db.id(it["id"]) == db.id(chat["show_id"]) }
            val now = OffsetDateTime.now()
            val status = (show["smart_access"] as? Map<*, *>).orEmpty().entries.joinToString(",", "{\"status\":{", "}}") { (door, opens) ->
                val value = if (OffsetDateTime.parse(opens.toString()).isAfter(now)) "pending" else "${chat["sa_code"]}-$door"
                "\"$door\":\"$value\""
            }
            db.closeAnswer(encrypt(java.util.Base64.getDecoder().decode(key), status))
        }
    }

    // Chat: a chat user's profile (get-user, body user_id) and a survey's answers
    // (add-survey-answers, body survey_id and answers); both paths are the stand-in's own.
    private fun chatUsersApi(server: StandInServer, db: Data) {
        server.route("POST", "close/v1/add-survey-answers") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val survey = db.server.rows("surveys").firstOrNull { db.id(it["id"]) == db.id(body["survey_id"]) }
                ?: throw StandInServer.HttpError(404, "no survey ${db.id(body["survey_id"])}")
            val answers = (body["answers"] as List<*>?).orEmpty()
            survey["answers"] = answers
            survey["status"] = "SEND"
            survey["sendDate"] = OffsetDateTime.now(ZoneOffset.UTC).toString()
            db.closeAnswer(mapOf("surveyId" to survey["id"], "answers" to answers.size))
        }
        server.route("POST", "close/v1/get-user") { rq ->
            db.closeAuth(rq)
            val user = db.closeUser(db.body(rq)["user_id"])
            db.closeAnswer(mapOf("id" to user["id"], "nickname" to user["nickname"], "image" to user["image"]))
        }
    }

    // Following a participant (ParticipantApi.follow; this path is the stand-in's own). A private
    // participant (profile not public) with a pin code in participant_pin_codes is followed only
    // with that code: any other is refused with 403.
    private fun followApi(server: StandInServer, db: Data) {
        server.route("POST", "v1/events/{eventId}/participants/{participantId}/follow") { rq ->
            val p = db.participant(rq)
            val public = (p["profile"] as Map<*, *>?)?.get("is_public") == true
            val pin = server.rows("participant_pin_codes").firstOrNull { db.id(it["participant_id"]) == db.id(p["id"]) }?.get("pin_code")
            if (!public && pin != null && rq.query["pin_code"] != pin) throw StandInServer.HttpError(403, "wrong pin code")
            p["is_following"] = true
            db.participantJson(p)
        }
    }

    // ---- main API, https://api.tracker.example/v1/ ----

    private fun mainApi(server: StandInServer, db: Data) {
        // TimelineApi
        server.route("GET", "v1/events") { rq ->
            val search = rq.query["search"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
            val filter = rq.query["filter"]?.takeIf { it.isNotBlank() }?.let { db.parseObject(it) } ?: emptyMap()
            val query = (filter["query"] as String?)?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
            val events = db.server.rows("events").filter { e ->
                listOfNotNull(search, query).all { q -> db.text(e, "name", "city", "description").contains(q) } &&
                    listOf("sport", "country", "state").all { key ->
                        val wanted = filter[key] as String? ?: return@all true
                        if (key == "sport") (e["all_sports"] as List<*>?).orEmpty().any { it == wanted } else e[key] == wanted
                    } &&
                    // The app's own filter (eventfilter.EventFilter): states, and a list of sports or country codes.
                    (filter["status"] as List<*>?)?.contains(e["state"]) != false &&
                    db.matchesFilterSheet(e, filter)
            }.sortedBy { db.time(it["date_from"]) }
            db.page(events.map(db::eventJson), rq, "v1/events", EVENTS_PAGE_SIZE)
        }
        server.route("GET", "v1/events/{eventId}") { rq -> db.eventJson(db.event(rq.long("eventId"))) }
        server.route("GET", "v1/explore/header") { _ ->
            val events = db.server.rows("events")
            val live = events.filter { it["state"] == "during" }
            mapOf(
                "title" to if (live.isEmpty()) "Upcoming events" else "Live now",
                "subtitle" to "${live.size} of ${events.size} events are live",
                "imageUrl" to (live.firstOrNull() ?: events.firstOrNull())?.get("image_url"),
                "eventCount" to events.size,
                "liveEventCount" to live.size,
            )
        }
        server.route("GET", "v1/explore/featured") { _ ->
            db.server.rows("events").filter { it["featured"] == true }.sortedBy { db.time(it["date_from"]) }.map { e ->
                mapOf("id" to e["id"], "title" to e["name"], "subtitle" to e["city"], "image" to e["image_url"], "time" to e["date_from"])
            }
        }

        // RaceApi
        server.route("GET", "v1/events/{eventId}/races") { rq ->
            val event = db.event(rq.long("eventId"))
            db.server.rows("races").filter { it["event_id"] == event["id"] }.map(db::raceJson)
        }
        server.route("GET", "v1/events/{eventId}/races/{raceId}") { rq -> db.raceJson(db.race(rq)) }
        server.route("GET", "v1/events/{eventId}/races/{raceId}/pois") { rq ->
            val race = db.race(rq)
            mapOf("id" to race["id"], "pois" to (race["pois"] ?: emptyList<Any>()))
        }
        server.route("GET", "v1/events/{eventId}/races/{raceId}/stats") { rq -> db.stats(db.race(rq)) }

        // ParticipantApi; fixed path segments (bib, following) come before {participantId}.
        server.route("POST", "v1/events/{eventId}/participants/bib/{bibNumber}/lookup") { rq ->
            val p = db.byBib(rq)
            if (!db.matches(p, db.filter(rq), exact = true)) throw StandInServer.HttpError(404, "no participant with that bib matches the filter")
            db.participantJson(p)
        }
        server.route("POST", "v1/events/{eventId}/participants/bib/{bibNumber}/search") { rq ->
            val p = db.byBib(rq)
            if (!db.matches(p, db.filter(rq), exact = false)) throw StandInServer.HttpError(404, "no participant with that bib matches the search")
            db.participantJson(p)
        }
        server.route("POST", "v1/events/{eventId}/participants/bib/{bibNumber}/rank") { rq ->
            // The position within the participants of the race that match the filter (e.g. gender).
            val p = db.byBib(rq)
            val filter = db.filter(rq)
            db.participantJson(p, db.position(p) { db.matches(it, filter, exact = true) })
        }
        server.route("POST", "v1/events/{eventId}/participants/bib/{bibNumber}/sync") { rq ->
            // Links the participant with that bib to the user; the filter must match it.
            val p = db.byBib(rq)
            if (!db.matches(p, db.filter(rq), exact = true)) throw StandInServer.HttpError(404, "no participant with that bib matches the filter")
            p["is_linked_participant"] = true
            db.participantJson(p)
        }
        server.route("POST", "v1/events/{eventId}/participants/bib/{bibNumber}/update") { rq ->
            val p = db.byBib(rq)
            // Every field is checked before any is written, so a rejected call changes nothing.
            val changes = db.filter(rq).mapValues { (key, value) ->
                when (UPDATABLE[key] ?: throw StandInServer.HttpError(422, "field $key can't be changed")) {
                    "number" -> value?.toLongOrNull()?.toDouble() ?: throw StandInServer.HttpError(422, "$key must be a number")
                    "flag" -> value?.toBooleanStrictOrNull()
                    else -> value
                }
            }
            changes["race_id"]?.let { raceId ->
                db.raceOf(p["event_id"], db.id(raceId))
                if (db.id(raceId) != db.id(p["race_id"]) && db.passingsOf(p).isNotEmpty()) {
                    throw StandInServer.HttpError(409, "participant ${db.id(p["id"])} already has passings in its race")
                }
            }
            p.putAll(changes)
            db.participantJson(p)
        }
        server.route("GET", "v1/events/{eventId}/participants/bib/{bibNumber}") { rq -> db.participantJson(db.byBib(rq)) }
        server.route("GET", "v1/events/{eventId}/participants/following") { rq ->
            db.participantsOf(db.event(rq.long("eventId"))).filter { it["is_following"] == true }.map { db.participantJson(it) }
        }
        server.route("GET", "v1/events/{eventId}/participants") { rq ->
            val event = db.event(rq.long("eventId"))
            val search = rq.query["search"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
            val raceId = rq.query["raceId"]?.toLongOrNull()
            val list = db.participantsOf(event).filter { p ->
                (raceId == null || db.id(p["race_id"]) == raceId) &&
                    (search == null || db.text(p, "first_name", "last_name", "start_number").contains(search) ||
                        "${p["first_name"]} ${p["last_name"]}".lowercase().contains(search))
            }.sortedWith(compareBy({ db.id(it["race_id"]) }, { it["start_number"].toString().toLongOrNull() ?: Long.MAX_VALUE }))
            db.page(list.map { db.participantJson(it) }, rq, "v1/events/${event["id"].let(db::id)}/participants", PARTICIPANTS_PAGE_SIZE)
        }
        server.route("GET", "v1/events/{eventId}/participants/{participantId}") { rq -> db.participantJson(db.participant(rq)) }
        // Stops following a participant (ParticipantApi.unfollow; this path is the stand-in's own).
        server.route("DELETE", "v1/events/{eventId}/participants/{participantId}/follow") { rq ->
            val p = db.participant(rq)
            p["is_following"] = false
            db.participantJson(p)
        }
        server.route("GET", "v1/events/{eventId}/races/{raceId}/participants") { rq ->
            // The ranking filter narrows the race down: its sport, the gender, the age range
            // ("min-max", each end included) and the participants the user follows ("true").
            val race = db.race(rq)
            val ages = rq.query["age"]?.split("-")?.mapNotNull { it.toIntOrNull() }
            db.server.rows("participants").filter { p ->
                p["race_id"] == race["id"] &&
                    rq.query["sport_type"].let { it == null || it == race["sport"] } &&
                    rq.query["gender"].let { it == null || it == p["gender"] } &&
                    (ages == null || (p["age"] as Number?)?.toInt()?.let { it in ages.first()..ages.last() } == true) &&
                    (rq.query["favourites"] != "true" || p["is_following"] == true)
            }.map { db.participantJson(it) }
        }
        server.route("POST", "v1/events/{eventId}/participants/{participantId}/start") { rq ->
            val p = db.participant(rq)
            val time = rq.query["time"]?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }
                ?: throw StandInServer.HttpError(422, "time must be an ISO-8601 date-time with offset")
            val force = rq.query["force"].toBoolean()
            val allowTooEarly = rq.query["allowTooEarly"].toBoolean()
            val started = p["state"] !in listOf("before", "did_not_start") || db.passingsOf(p).isNotEmpty()
            if (started && !force) throw StandInServer.HttpError(409, "participant ${db.id(p["id"])} has already started")
            val raceStart = db.race(db.id(p["event_id"]), db.id(p["race_id"]))
                .let { r -> db.server.rows("timetable").firstOrNull { it["race_id"] == r["id"] }?.get("startTime") }
            if (!allowTooEarly && raceStart != null && time.isBefore(db.time(raceStart))) {
                throw StandInServer.HttpError(422, "start before the race start $raceStart")
            }
            val text = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            if (force) db.server.rows("passings").removeAll { it["participant_id"] == p["id"] }
            p["state"] = "during"
            p["start"] = text
            p["ranking_start"] = text
            p.remove("paused_at")
            db.participantJson(p)
        }

        // PassingApi
        server.route("GET", "v1/events/{eventId}/participants/{participantId}/passings") { rq ->
            val p = db.participant(rq)
            db.livePassings(p)
        }
        // A GPS session's passing of a timing loop: stored like a timed passing, answered as the
        // participant's live passing of that loop.
        server.route("POST", "v1/events/{eventId}/participants/{participantId}/passings") { rq ->
            val p = db.participant(rq)
            @Suppress("UNCHECKED_CAST")
            val body = rq.body as? Map<String, Any?> ?: throw StandInServer.HttpError(422, "body must be a JSON object")
            val loopId = body["timing_loop_id"] ?: throw StandInServer.HttpError(422, "timing_loop_id is required")
            val time = (body["time"] as? String)?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }
                ?: throw StandInServer.HttpError(422, "time must be an ISO-8601 date-time with offset")
            val loops = db.race(db.id(p["event_id"]), db.id(p["race_id"]))["timing_loops"] as? List<*> ?: emptyList<Any>()
            if (loops.none { db.id((it as Map<*, *>)["id"]) == db.id(loopId) }) {
                throw StandInServer.HttpError(404, "no timing loop ${db.id(loopId)} in the participant's race")
            }
            val rows = db.server.rows("passings")
            rows += mutableMapOf<String, Any?>(
                "id" to ((rows.maxOfOrNull { db.id(it["id"]) } ?: 0L) + 1).toDouble(), "participant_id" to p["id"],
                "timing_loop_id" to loopId, "time" to time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            )
            db.livePassings(p).last { db.id((it["loop"] as Map<*, *>)["id"]) == db.id(loopId) }
        }
        server.route("GET", "v1/events/{eventId}/races/{raceId}/passings") { rq ->
            val race = db.race(rq)
            db.server.rows("participants").filter { it["race_id"] == race["id"] }
                .mapNotNull { db.livePassings(it).lastOrNull() }
                .sortedBy { db.time(it["time"]) }
        }

        // RankingApi (the notifications)
        server.route("GET", "v1/notifications/unread") { rq ->
            val event = db.event(rq.long("event_id"))
            mapOf("unread" to db.notificationsOf(event).filter { it["read"] != true }.size)
        }
        server.route("GET", "v1/notifications") { rq ->
            val event = db.event(rq.long("event_id"))
            db.page(db.notificationsOf(event).sortedByDescending { db.time(it["time"]) }.map { it - "event_id" }, rq, "v1/notifications", NOTIFICATIONS_PAGE_SIZE)
        }
        server.route("POST", "v1/notifications/read") { rq -> db.markRead(rq, true) }
        server.route("POST", "v1/notifications/unread") { rq -> db.markRead(rq, false) }

        // ProfileApi
        server.route("GET", "v1/profile") { rq ->
            db.profileJson(db.profile(rq), rq.query["show_next_step"].toBoolean(), rq.query["show_prompt"].toBoolean())
        }
        server.route("PATCH", "v1/profile") { rq ->
            val profile = db.profile(rq)
            val fields = rq.body as? Map<*, *> ?: throw StandInServer.HttpError(400, "body must be a JSON object")
            // A start number links the profile to the event's participant that wears it; an empty
            // one unlinks it.
            fields["start_number"]?.let { number ->
                if (number.toString().isEmpty()) {
                    profile.remove("participant")
                    return@let
                }
                val p = db.participantsOf(db.event(rq.long("event_id"))).firstOrNull { it["start_number"] == number.toString() }
                    ?: throw StandInServer.HttpError(404, "no participant with start number $number")
                profile["participant"] = db.participantJson(p)
            }
            // A password change names the current password beside the new one, as v1/user/update does.
            if ("new_password" in fields) {
                val user = db.userOf(rq)
                if (fields["old_password"] != user["password"]) throw StandInServer.HttpError(422, "the current password is wrong")
                user["password"] = fields["new_password"]?.toString()?.takeIf { it.length >= 6 }
                    ?: throw StandInServer.HttpError(422, "password needs 6 characters or more")
            }
            for ((key, value) in fields - "old_password" - "new_password") {
                val name = key.toString()
                if (name in listOf("id", "event_id", "qrIdentifier")) throw StandInServer.HttpError(422, "field $name can't be changed")
                val old = profile[name]
                profile[name] = if (old is MutableMap<*, *> && value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    (old as MutableMap<String, Any?>).apply { value.forEach { (k, v) -> put(k.toString(), v) } }
                } else {
                    value
                }
            }
            db.profileJson(profile, showNextStep = true, showPrompt = true)
        }
        server.route("GET", "v1/profile/items") { rq -> db.profileItems(rq, "primary") }
        server.route("GET", "v1/profile/secondary-items") { rq -> db.profileItems(rq, "secondary") }
        server.route("GET", "v1/profile/qr-code") { rq ->
            val profile = db.profile(rq)
            val qr = profile["qrIdentifier"] ?: throw StandInServer.HttpError(404, "no QR code for this profile")
            mapOf("qr_identifier" to qr, "code" to "https://qr.tracker.example/p/${db.id(profile["event_id"])}/${db.id(profile["id"])}/$qr")
        }

        // The people who follow the profile (ProfileApi.getFollowers/removeFollower; these paths are
        // this stand-in's own), in the order of the data, paged.
        server.route("GET", "v1/profile/followers") { rq ->
            val profile = db.profile(rq)
            val followers = db.server.rows("followers").filter { db.ofProfile(it, profile) }.map { it - "event_id" - "user_id" }
            db.page(followers, rq, "v1/profile/followers", FOLLOWERS_PAGE_SIZE)
        }
        server.route("DELETE", "v1/profile/followers/{followerId}") { rq ->
            val profile = db.profile(rq)
            val followerId = rq.long("followerId")
            val removed = db.server.rows("followers").removeIf { db.ofProfile(it, profile) && db.id(it["id"]) == followerId }
            if (!removed) throw StandInServer.HttpError(404, "no follower $followerId")
            Unit
        }

        // SettingsApi
        server.route("PATCH", "v1/settings/{unique_identifier}") { rq ->
            val uid = rq.path.getValue("unique_identifier")
            val fields = rq.body as? Map<*, *> ?: throw StandInServer.HttpError(400, "body must be a JSON object")
            val rows = db.server.rows("device_settings")
            val row = rows.firstOrNull { it["unique_identifier"] == uid }
                ?: mutableMapOf<String, Any?>("unique_identifier" to uid, "settings" to mutableMapOf<String, Any?>()).also { rows += it }
            @Suppress("UNCHECKED_CAST")
            val settings = row["settings"] as MutableMap<String, Any?>
            fields.forEach { (k, v) -> if (v == null) settings.remove(k.toString()) else settings[k.toString()] = v }
            settings
        }

        // SportsApi
        server.route("GET", "v1/timeline") { rq -> db.timeline(db.event(rq.long("event_id"))) }

        // ShortcutApi
        server.route("GET", "v1/shortcuts") { rq ->
            val event = db.event(rq.long("event_id"))
            db.server.rows("shortcuts").filter { it["event_id"] == event["id"] }.map(db::listShortcut)
        }
        server.route("GET", "v1/shortcuts/{shortcut_id}") { rq ->
            val s = db.server.rows("shortcuts").firstOrNull { db.id(it["id"]) == rq.long("shortcut_id") }
                ?: throw StandInServer.HttpError(404, "no shortcut ${rq.path["shortcut_id"]}")
            s - "event_id" - "icon"
        }

        // Sponsor categories (api.WeatherUiState.getSponsorCategories) of one event.
        server.route("GET", "v1/sponsors") { rq ->
            val event = db.event(rq.long("event_id"))
            db.server.rows("sponsor_categories").filter { it["event_id"] == event["id"] }.map { it - "event_id" - "kind" }
        }

        // TimetableApi: the entries published at or before timestamp (milliseconds).
        server.route("GET", "v1/timetable") { rq ->
            val event = db.event(rq.long("event_id"))
            val asOf = rq.long("timestamp") ?: throw StandInServer.HttpError(400, "timestamp is required")
            db.server.rows("timetable")
                .filter { it["event_id"] == event["id"] && db.time(it["published_at"]).toInstant().toEpochMilli() <= asOf }
                .sortedBy { db.time(it["startTime"]) }
                .map { it - "published_at" }
        }

        // ContactApi
        server.route("GET", "v1/contact-info") { rq ->
            val event = db.event(rq.long("event_id"))
            db.server.rows("contact_info").filter { it["event_id"] == event["id"] }.map { it - "event_id" }
        }

        // CountryApi: participants per country of the continent, most first; countries without any are left out.
        server.route("GET", "v1/countries") { rq ->
            val continent = rq.query["continent"] ?: throw StandInServer.HttpError(400, "continent is required")
            val counts = db.server.rows("participants").groupingBy { it["country"] }.eachCount()
            db.server.rows("countries").filter { it["continent"] == continent }
                .map { mapOf("country" to it["code"], "count" to (counts[it["code"]] ?: 0)) }
                .filter { (it["count"] as Int) > 0 }
                .sortedWith(compareBy({ -(it["count"] as Int) }, { it["country"].toString() }))
        }

        // InAppPaymentsApi: the app reports a Play purchase (token, product, meta) for activation and
        // polls its status. This stand-in can't ask Play about a token, so a reported purchase is
        // taken as completed; an unknown token is 404. Reporting a token again replaces its row.
        server.route("POST", "v1/in-app-payments") { rq ->
            val body = db.body(rq)
            val token = body["purchase_token"]?.toString() ?: throw StandInServer.HttpError(422, "purchase_token is required")
            val product = body["product_id"]?.toString() ?: throw StandInServer.HttpError(422, "product_id is required")
            if (body["package_name"] == null) throw StandInServer.HttpError(422, "package_name is required")
            val payments = db.server.rows("in_app_payments")
            payments.removeAll { it["purchase_token"] == token }
            val row = mutableMapOf<String, Any?>(
                "purchase_token" to token, "product_id" to product, "package_name" to body["package_name"],
                "meta" to body["meta"], "status" to "completed",
            )
            payments += row
            mapOf("data" to mapOf("status" to row["status"]))
        }
        server.route("GET", "v1/in-app-payments/{purchaseToken}/status") { rq ->
            val token = rq.path["purchaseToken"]
            val row = db.server.rows("in_app_payments").firstOrNull { it["purchase_token"] == token }
                ?: throw StandInServer.HttpError(404, "no payment for token $token")
            mapOf("data" to mapOf("status" to row["status"]))
        }
    }

    // ---- weather API, https://weather.tracker.example/api/v1/weather/en/ ----

    private fun weatherApi(server: StandInServer, db: Data) {
        val base = "api/v1/weather/en"
        server.route("GET", "$base/current") { rq -> db.weatherAt(rq)["current"] }
        server.route("GET", "$base/forecast/current") { rq -> mapOf("current" to db.weatherAt(rq)["current"]) }
        server.route("GET", "$base/daily") { rq ->
            val from = db.queryTime(rq, "startDate")
            val to = db.queryTime(rq, "endDate")
            // A day is in the range when it overlaps [startDate, endDate].
            (db.weatherAt(rq)["daily"] as List<*>).map { it as Map<*, *> }
                .filter { !db.time(it["forecastEnd"]).isBefore(from) && !db.time(it["forecastStart"]).isAfter(to) }
        }
        server.route("GET", "$base/hourly") { rq ->
            val from = db.queryTime(rq, "startTime")
            val to = db.queryTime(rq, "endTime")
            (db.weatherAt(rq)["hourly"] as List<*>).map { it as Map<*, *> }
                .filter { val t = db.time(it["forecastStart"]); !t.isBefore(from) && !t.isAfter(to) }
        }
        server.route("GET", "$base/alerts") { rq -> db.weatherAt(rq)["alerts"] }
    }

    // ---- replay API, https://gps.tracker.example/ ----

    private fun replayApi(server: StandInServer, db: Data) {
        server.route("GET", "events/{eventId}/participants/{participantId}/replay") { rq ->
            val p = db.participant(rq)
            val race = db.race(db.id(p["event_id"]), db.id(p["race_id"]))
            val rows = db.server.rows("replay_passings").filter { it["participant_id"] == p["id"] }.sortedBy { Duration.parse(it["time"] as String) }
            rows.mapIndexed { i, r ->
                val loop = db.loop(race, r["timing_loop_id"])
                // Speed from this passing on: to the next loop, or kept from the previous leg at the last one.
                val leg = if (i < rows.lastIndex) i else i - 1
                val speed = if (leg < 0) 0.0 else db.speed(
                    db.loop(race, rows[leg]["timing_loop_id"])["distance"], Duration.parse(rows[leg]["time"] as String),
                    db.loop(race, rows[leg + 1]["timing_loop_id"])["distance"], Duration.parse(rows[leg + 1]["time"] as String),
                )
                mapOf(
                    "id" to r["id"], "participantId" to p["id"], "name" to "${p["first_name"]} ${p["last_name"]}",
                    "imageUrl" to (p["profile"] as Map<*, *>?)?.get("avatar"), "time" to r["time"], "speed" to speed,
                    "timingLoopId" to loop["id"], "timingLoopType" to loop["type"], "pathIndex" to loop["path_index"],
                )
            }
        }
    }

    // ---- account API (AuthApi, LocationApi), paths from the root ----

    private fun accountApi(server: StandInServer, db: Data) {
        server.route("POST", "v2/auth/login") { rq ->
            val body = db.body(rq)
            val user = db.server.rows("users").firstOrNull { it["email"].toString().equals(body["email"]?.toString(), ignoreCase = true) }
            if (user == null || user["password"] != body["password"]) throw StandInServer.HttpError(401, "wrong email or password")
            db.issueToken(user)
        }
        server.route("POST", "v1/token/refresh") { rq ->
            val body = db.body(rq)
            val tokens = db.server.rows("tokens")
            val old = tokens.firstOrNull { it["refresh_token"] == body["refresh_token"] && body["refresh_token"] != null }
                ?: throw StandInServer.HttpError(401, "unknown refresh token")
            tokens.remove(old)
            db.issueToken(db.server.rows("users").first { it["id"] == old["user_id"] })
        }
        server.route("POST", "v2/auth/register") { rq ->
            val body = db.body(rq)
            val email = body["email"]?.toString()?.trim()?.takeIf { it.contains('@') } ?: throw StandInServer.HttpError(422, "a valid email is required")
            val password = body["password"]?.toString()?.takeIf { it.length >= 8 } ?: throw StandInServer.HttpError(422, "password needs 8 characters or more")
            val users = db.server.rows("users")
            if (users.any { it["email"].toString().equals(email, ignoreCase = true) }) throw StandInServer.HttpError(409, "email already registered")
            val user = mutableMapOf<String, Any?>(
                "id" to ((users.maxOfOrNull { db.id(it["id"]) } ?: 500L) + 1).toDouble(), "email" to email, "password" to password,
                "first_name" to body["first_name"], "last_name" to body["last_name"], "email_verified" to false, "avatar_url" to null,
            )
            users += user
            db.issueToken(user)
        }
        server.route("POST", "v2/auth/logout") { rq ->
            val body = db.body(rq)
            val tokens = db.server.rows("tokens")
            val gone = tokens.removeAll { t -> (body["token"] != null && t["token"] == body["token"]) || (body["refresh_token"] != null && t["refresh_token"] == body["refresh_token"]) }
            // Without a token in the body the latest session ends.
            if (!gone && body["token"] == null && body["refresh_token"] == null && tokens.isNotEmpty()) tokens.removeAt(tokens.lastIndex)
            Unit
        }
        server.route("POST", "v1/forgot-password/request") { rq ->
            val email = db.body(rq)["email"]?.toString() ?: throw StandInServer.HttpError(422, "email is required")
            // Known or not, the answer is the same; a known user gets the request recorded.
            db.server.rows("users").firstOrNull { it["email"].toString().equals(email, ignoreCase = true) }
                ?.let { it["password_reset_requested"] = true }
            Unit
        }
        server.route("POST", "v2/auth/email/resend") { rq ->
            val email = db.body(rq)["email"]?.toString()
            val user = (if (email != null) db.server.rows("users").firstOrNull { it["email"].toString().equals(email, ignoreCase = true) } else db.currentUser())
                ?: throw StandInServer.HttpError(404, "no such user")
            if (user["email_verified"] == true) throw StandInServer.HttpError(409, "email already verified")
            user["verification_mails"] = ((user["verification_mails"] as Number?)?.toLong() ?: 0L) + 1
            mapOf("data" to db.userJson(user))
        }
        server.route("POST", "v1/user/update") { rq ->
            // The request carries no user id; the user of the latest token is the signed-in one.
            val user = db.currentUser() ?: throw StandInServer.HttpError(401, "not signed in")
            val body = db.body(rq).toMutableMap()
            // A password change names the current password beside the new one.
            if ("password" in body) {
                if (body.remove("current_password") != user["password"]) throw StandInServer.HttpError(422, "the current password is wrong")
                user["password"] = body.remove("password")?.toString()?.takeIf { it.length >= 6 }
                    ?: throw StandInServer.HttpError(422, "password needs 6 characters or more")
            }
            for ((key, value) in body) {
                if (key !in listOf("first_name", "last_name", "email", "avatar_url", "date_of_birth", "gender", "country")) {
                    throw StandInServer.HttpError(422, "field $key can't be changed")
                }
                user[key] = value
            }
            mapOf("data" to db.userJson(user))
        }
        server.route("POST", "v1/locations/{id}/update") { rq ->
            val location = db.server.rows("locations").firstOrNull { db.id(it["id"]) == rq.long("id") }
                ?: throw StandInServer.HttpError(404, "no location ${rq.path["id"]}")
            location["image_url"] = "https://img.tracker.example/locations/${rq.path["id"]}/image.jpg"
            mapOf("data" to (location - "user_id"))
        }
    }

    // ---- chat SDK API (res/raw/close_channel.json), https://api.channel.example/close/v1/ ----

    private fun closeApi(server: StandInServer, db: Data) {
        // CloserApiClient: every answer is {"context": {"success": ...}, "data": ...}; calls
        // without the access token of the data file's close_channel entry are refused.
        server.route("POST", "close/v1/set-show-flow-storage-values") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val chat = db.server.rows("chats").firstOrNull { db.id(it["id"]) == db.id(body["chat_id"]) }
                ?: throw StandInServer.HttpError(404, "no chat ${body["chat_id"]}")
            if (db.id(chat["user_id"]) != db.id(body["user_id"])) {
                throw StandInServer.HttpError(403, "chat ${db.id(chat["id"])} is not user ${db.id(body["user_id"])}'s")
            }
            val values = body["values"] as? Map<*, *> ?: throw StandInServer.HttpError(400, "values must be an object")
            @Suppress("UNCHECKED_CAST")
            val storage = chat.getOrPut("storage") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
            values.forEach { (key, value) -> storage[key.toString()] = value?.toString() }
            db.closeAnswer(mapOf("chat_id" to chat["id"], "values" to storage.toMap()))
        }
        server.route("POST", "close/v1/mark-chat-messages-as-received") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val messages = db.server.rows("chat_messages")
            // Every uuid is looked up before any message is marked, so an unknown one changes nothing.
            val marked = listOf("inserted", "updated", "deleted").associateWith { kind ->
                (body["${kind}ChatMessageUuids"] as List<*>?).orEmpty().map { item ->
                    val uuid = (item as? Map<*, *>)?.get("uuid")
                    messages.firstOrNull { it["uuid"] == uuid } ?: throw StandInServer.HttpError(404, "no chat message $uuid")
                }
            }
            marked.forEach { (kind, rows) -> rows.forEach { it["received"] = kind } }
            db.closeAnswer(marked.mapValues { (_, rows) -> rows.map { it["uuid"] } } +
                ("unreceived" to messages.count { it["received"] == null }))
        }
        server.route("POST", "close/v1/set-app-user") { rq ->
            // The device's unique id finds its app user again; an unknown one registers a new user.
            db.closeAuth(rq)
            val body = db.body(rq)
            val uniqueId = body["unique_id"]?.toString()?.takeIf { it.isNotBlank() }
                ?: throw StandInServer.HttpError(422, "unique_id is required")
            val users = db.server.rows("app_users")
            val user = users.firstOrNull { it["unique_id"] == uniqueId } ?: run {
                val id = (users.maxOfOrNull { db.id(it["id"]) } ?: 9000L) + 1
                mutableMapOf<String, Any?>("id" to id.toDouble(), "unique_id" to uniqueId, "public_id" to "u-$id").also { users += it }
            }
            body["nickname"]?.let { user["nickname"] = it.toString() }
            db.closeAnswer(mapOf("appUserId" to user["id"], "publicId" to user["public_id"], "apiToken" to "close-user-${db.id(user["id"])}", "clus" to "clus-${db.id(user["id"])}"))
        }
        server.route("POST", "close/v1/set-device-parameters") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val user = db.closeUser(body["app_user_id"])
            user["push_token"] = body["push_token"]?.toString()
            user["notifications_enabled"] = body["notifications_enabled"] == true
            db.closeAnswer(mapOf("appUserId" to user["id"], "pushToken" to user["push_token"], "notificationsEnabled" to user["notifications_enabled"]))
        }
        server.route("POST", "close/v1/start-chat") { rq ->
            // The show that hands out the close code; the user's chat in it, made on first use.
            db.closeAuth(rq)
            val body = db.body(rq)
            val user = db.closeUser(body["app_user_id"])
            val code = body["close_code"]?.toString()?.trim()
            val show = db.server.rows("shows").firstOrNull { code != null && it["close_code"].toString().equals(code, ignoreCase = true) }
                ?: throw StandInServer.HttpError(404, "no show with close code $code")
            val chats = db.server.rows("chats")
            val chat = chats.firstOrNull { db.id(it["show_id"]) == db.id(show["id"]) && db.id(it["user_id"]) == db.id(user["id"]) } ?: run {
                val id = (chats.maxOfOrNull { db.id(it["id"]) } ?: 0L) + 1
                mutableMapOf<String, Any?>("id" to id.toDouble(), "user_id" to user["id"], "show_id" to show["id"], "storage" to mutableMapOf<String, Any?>())
                    .also { chats += it }
            }
            db.closeAnswer(mapOf(
                "chat" to mapOf(
                    "id" to chat["id"], "showId" to chat["show_id"], "userId" to chat["user_id"], "publicId" to "chat-${db.id(chat["id"])}",
                    "token" to chat.getOrPut("token") { java.util.UUID.randomUUID().toString() },
                    // The show channel's users: the users of its chats.
                    "members" to chats.filter { db.id(it["show_id"]) == db.id(show["id"]) }.map { it["user_id"] }.distinct(),
                ),
                "show" to mapOf("id" to show["id"], "name" to show["name"], "backgroundColor" to show["background_color"], "externalId" to show["external_id"]),
            ))
        }
        server.route("POST", "close/v1/remove-user-from-chat") { rq ->
            db.closeAuth(rq)
            val body = db.body(rq)
            val user = db.closeUser(body["app_user_id"])
            val chats = db.server.rows("chats")
            val chat = chats.firstOrNull { db.id(it["id"]) == db.id(body["chat_id"]) }
                ?: throw StandInServer.HttpError(404, "no chat ${body["chat_id"]}")
            if (db.id(chat["user_id"]) != db.id(user["id"])) {
                throw StandInServer.HttpError(403, "chat ${db.id(chat["id"])} is not user ${db.id(user["id"])}'s")
            }
            chats.remove(chat)
            db.closeAnswer(mapOf("chatId" to chat["id"], "chatsLeft" to chats.count { db.id(it["user_id"]) == db.id(user["id"]) }))
        }
        for (path in listOf("add-chat-message", "add-chat-message-with-photo")) {
            server.route("POST", "close/v1/$path") { rq ->
                // The app user's message joins the chat's messages as the app made it (its uuid).
                db.closeAuth(rq)
                val body = db.body(rq)
                val chat = db.server.rows("chats").firstOrNull { db.id(it["id"]) == db.id(body["chat_id"]) }
                    ?: throw StandInServer.HttpError(404, "no chat ${body["chat_id"]}")
                val uuid = body["uuid"]?.toString()?.takeIf { it.isNotBlank() }
                    ?: throw StandInServer.HttpError(422, "uuid is required")
                val messages = db.server.rows("chat_messages")
                if (messages.any { it["uuid"] == uuid }) throw StandInServer.HttpError(409, "chat message $uuid exists")
                val row = mutableMapOf<String, Any?>(
                    "uuid" to uuid, "chat_id" to chat["id"], "text" to body["text"], "type" to "TEXT", "origin" to "USER",
                    "message_time" to OffsetDateTime.now(ZoneOffset.UTC).toString(),
                )
                body["photo_url"]?.let { row["photo_url"] = it.toString() }
                messages += row
                server.chatSocket.send(db.id(chat["user_id"]), db.chatMessageJson(row))
                db.closeAnswer(db.chatMessageJson(row))
            }
        }
        // The content of a chat message (its uuid in chat_message_uuid), one collection a kind.
        mapOf(
            "get-shop-product" to "shop_products", "get-purchased-item-collection" to "purchased_item_collections",
            "get-survey" to "surveys", "get-timetable" to "chat_timetables",
        ).forEach { (path, collection) ->
            server.route("POST", "close/v1/$path") { rq ->
                db.closeAuth(rq)
                val uuid = db.body(rq)["chat_message_uuid"]
                val row = db.server.rows(collection).firstOrNull { it["chat_message_uuid"] == uuid }
                    ?: throw StandInServer.HttpError(404, "no ${collection.removeSuffix("s")} for chat message $uuid")
                db.closeAnswer(row - "chat_message_uuid")
            }
        }
        server.route("POST", "close/v1/get-images") { rq ->
            // Keys the server has no image for are left out of the answer.
            db.closeAuth(rq)
            val keys = (db.body(rq)["image_keys"] as List<*>?).orEmpty().map { it.toString() }
            db.closeAnswer(db.server.rows("images").filter { it["imageKey"] in keys })
        }
    }

    // Chat: a chat's messages and marking them read (get-chat-messages is this stand-in's own path).
    private fun chatMessagesApi(server: StandInServer, db: Data) {
        server.route("POST", "close/v1/get-chat-messages") { rq ->
            db.closeAuth(rq)
            val chatId = db.body(rq)["chat_id"]
            val chat = db.server.rows("chats").firstOrNull { db.id(it["id"]) == db.id(chatId) }
                ?: throw StandInServer.HttpError(404, "no chat $chatId")
            val messages = db.server.rows("chat_messages").filter { db.id(it["chat_id"]) == db.id(chat["id"]) }
                .sortedBy { db.time(it["message_time"]) }
            db.closeAnswer(mapOf("chatMessages" to messages.map(db::chatMessageJson), "totalSize" to messages.size))
        }
        server.route("POST", "close/v1/mark-chat-messages-as-read") { rq ->
            // Every uuid is looked up before any message is marked, so an unknown one changes nothing.
            db.closeAuth(rq)
            val messages = db.server.rows("chat_messages")
            val read = (db.body(rq)["chat_message_uuids"] as List<*>?).orEmpty().map { uuid ->
                messages.firstOrNull { it["uuid"] == uuid } ?: throw StandInServer.HttpError(404, "no chat message $uuid")
            }
            read.forEach { it["read"] = true }
            db.closeAnswer(mapOf("read" to read.map { it["uuid"] }, "unread" to messages.count { it["read"] != true }))
        }
    }

    /** Lookups and the JSON a model class reads, computed from the rows. */
    private class Data(val server: StandInServer) {

        fun id(v: Any?): Long = when (v) {
            is Number -> v.toLong()
            is String -> v.toLongOrNull() ?: -1L
            else -> -1L
        }

        fun time(v: Any?): OffsetDateTime = OffsetDateTime.parse(v.toString())

        /**
         * The events filter's list (sport keys and upper-case country codes: each kind given narrows
         * the events), date range (the event starts within it) and distance range in km (a race
         * of the event lies within it).
         */
        fun matchesFilterSheet(e: Map<String, Any?>, filter: Map<String, Any?>): Boolean {
            val (countries, sports) = (filter["list"] as List<*>?).orEmpty().partition { it.toString().matches(Regex("[A-Z]{2}")) }
            val range = filter["date_range"] as Map<*, *>?
            val start = time(e["date_from"]).toInstant()
            val km = (filter["distance"] as List<*>?)?.map { (it as Number).toDouble() }
            return (sports.isEmpty() || (e["all_sports"] as List<*>?).orEmpty().any { it in sports }) &&
                (countries.isEmpty() || e["country"] in countries) &&
                (range == null || (!start.isBefore(ZonedDateTime.parse(range["start"].toString()).toInstant()) &&
                    range["end"]?.let { start.isAfter(ZonedDateTime.parse(it.toString()).toInstant()) } != true)) &&
                (km == null || server.rows("races").any { r -> r["event_id"] == e["id"] && (r["length"] as Number).toDouble() / 1000 in km.first()..km.last() })
        }

        fun text(row: Map<String, Any?>, vararg keys: String) = keys.joinToString(" ") { row[it]?.toString().orEmpty() }.lowercase()

        fun queryTime(rq: StandInServer.Request, name: String): OffsetDateTime {
            val v = rq.query[name] ?: throw StandInServer.HttpError(400, "$name is required")
            return runCatching { ZonedDateTime.parse(v).toOffsetDateTime() }.getOrElse { throw StandInServer.HttpError(400, "$name is not an ISO-8601 date-time") }
        }

        @Suppress("UNCHECKED_CAST")
        fun parseObject(json: String): Map<String, Any?> = runCatching {
            com.squareup.moshi.Moshi.Builder().build().adapter(Any::class.java).fromJson(json) as Map<String, Any?>
        }.getOrElse { throw StandInServer.HttpError(400, "filter is not a JSON object") }

        @Suppress("UNCHECKED_CAST")
        fun body(rq: StandInServer.Request): Map<String, Any?> =
            rq.body as? Map<String, Any?> ?: throw StandInServer.HttpError(400, "body must be a JSON object")

        fun filter(rq: StandInServer.Request): Map<String, String?> =
            body(rq).mapValues { it.value?.let { v -> if (v is Double && v % 1.0 == 0.0) v.toLong().toString() else v.toString() } }

        /** One page of items with pagination links (paths from the server root) to the pages beside it. */
        fun page(items: List<Any?>, rq: StandInServer.Request, path: String, size: Int): Map<String, Any?> {
            val pages = max(1, (items.size + size - 1) / size)
            val number = (rq.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val slice = items.drop((number - 1) * size).take(size)
            fun link(n: Int) = "/$path?" + (rq.query + ("page" to n.toString())).entries
                .joinToString("&") { "${enc(it.key)}=${enc(it.value)}" }
            val pagination = mapOf(
                "total" to items.size, "count" to slice.size, "per_page" to size, "current_page" to number, "total_pages" to pages,
                "links" to mapOf("previous" to if (number > 1) link(number - 1) else null, "next" to if (number < pages) link(number + 1) else null),
            )
            return mapOf("collection" to slice, "items" to slice, "pagination" to pagination)
        }

        private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

        fun event(eventId: Long?): MutableMap<String, Any?> =
            server.rows("events").firstOrNull { id(it["id"]) == eventId } ?: throw StandInServer.HttpError(404, "no event $eventId")

        fun eventJson(e: Map<String, Any?>): Map<String, Any?> {
            val active = server.rows("participants").count { it["event_id"] == e["id"] && statePhase(it["state"]) == "during" }
            return e - "featured" + ("active_runner_count" to active)
        }

        fun race(eventId: Long?, raceId: Long?): MutableMap<String, Any?> {
            val event = event(eventId)
            return server.rows("races").firstOrNull { id(it["id"]) == raceId && it["event_id"] == event["id"] }
                ?: throw StandInServer.HttpError(404, "no race $raceId in event $eventId")
        }

        fun race(rq: StandInServer.Request) = race(rq.long("eventId"), rq.long("raceId"))

        fun raceOf(eventId: Any?, raceId: Long?) = race(id(eventId), raceId)

        fun raceJson(r: Map<String, Any?>): Map<String, Any?> = r - "pois" + ("stats" to stats(r))

        fun stats(race: Map<String, Any?>): Map<String, Any?> {
            val ps = server.rows("participants").filter { it["race_id"] == race["id"] }
            return mapOf("overall" to ps.size, "male" to ps.count { it["gender"] == "male" }, "female" to ps.count { it["gender"] == "female" })
        }

        fun loop(race: Map<String, Any?>, loopId: Any?): Map<String, Any?> {
            @Suppress("UNCHECKED_CAST")
            val loops = race["timing_loops"] as List<Map<String, Any?>>
            return loops.first { id(it["id"]) == id(loopId) }
        }

        fun participantsOf(event: Map<String, Any?>) = server.rows("participants").filter { it["event_id"] == event["id"] }

        fun participant(rq: StandInServer.Request): MutableMap<String, Any?> {
            val event = event(rq.long("eventId"))
            return participantsOf(event).firstOrNull { id(it["id"]) == rq.long("participantId") }
                ?: throw StandInServer.HttpError(404, "no participant ${rq.path["participantId"]} in event ${id(event["id"])}")
        }

        fun byBib(rq: StandInServer.Request): MutableMap<String, Any?> {
            val event = event(rq.long("eventId"))
            val bib = rq.path["bibNumber"]
            return participantsOf(event).firstOrNull { it["start_number"].toString().toLongOrNull() == bib?.toLongOrNull() }
                ?: throw StandInServer.HttpError(404, "no participant with bib $bib in event ${id(event["id"])}")
        }

        /** Every non-null filter value must equal (exact) or occur in (search) the participant's field. */
        fun matches(p: Map<String, Any?>, filter: Map<String, String?>, exact: Boolean) = filter.all { (key, value) ->
            if (value == null) return@all true
            val field = p[key]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
                ?: return@all false
            if (exact) field.equals(value, ignoreCase = true) else field.lowercase().contains(value.lowercase())
        }

        fun statePhase(state: Any?) = when (state) {
            "paused", "during", "resumed" -> "during"
            "after", "finished", "did_not_finish", "disqualified" -> "after"
            else -> "before"
        }

        /** The participant's passings with their loop, oldest first. */
        fun passingsOf(p: Map<String, Any?>): List<Pair<Map<String, Any?>, Map<String, Any?>>> {
            val race = server.rows("races").firstOrNull { it["id"] == p["race_id"] } ?: return emptyList()
            @Suppress("UNCHECKED_CAST")
            val loops = race["timing_loops"] as List<Map<String, Any?>>
            return server.rows("passings").filter { it["participant_id"] == p["id"] }
                .sortedBy { time(it["time"]) }
                .mapNotNull { passing -> loops.firstOrNull { id(it["id"]) == id(passing["timing_loop_id"]) }?.let { passing to it } }
        }

        fun startOf(p: Map<String, Any?>): OffsetDateTime = time(p["ranking_start"] ?: p["start"])

        fun finishOf(p: Map<String, Any?>): OffsetDateTime? =
            passingsOf(p).lastOrNull { it.second["type"] == "finish" }?.let { time(it.first["time"]) }

        fun speed(fromDistance: Any?, from: Duration, toDistance: Any?, to: Duration): Double {
            val seconds = to.minus(from).toMillis() / 1000.0
            val metres = (toDistance as Number).toDouble() - (fromDistance as Number).toDouble()
            return if (seconds <= 0.0) 0.0 else Math.round(metres / seconds * 100.0) / 100.0
        }

        /** Average speed in m/s from the start to the latest passing. */
        fun speedOf(p: Map<String, Any?>): Double {
            val (passing, loop) = passingsOf(p).lastOrNull() ?: return 0.0
            return speed(0.0, Duration.ZERO, loop["distance"], Duration.between(startOf(p), time(passing["time"])))
        }

        /**
         * The position in the race among the participants that pass include: finishers by net
         * time, then the others by distance covered and the time they got there. No passing, no
         * position; non-finishers after the race have none either.
         */
        fun position(p: Map<String, Any?>, include: (Map<String, Any?>) -> Boolean = { true }): Int? {
            val ranked = server.rows("participants")
                .filter { it["race_id"] == p["race_id"] && include(it) && it["state"] !in listOf("did_not_finish", "disqualified", "did_not_start") }
                .mapNotNull { q ->
                    val (passing, loop) = passingsOf(q).lastOrNull() ?: return@mapNotNull null
                    val finish = finishOf(q)
                    val reached = time(passing["time"]).toInstant().toEpochMilli()
                    if (finish != null) listOf(q, 0, Duration.between(startOf(q), finish).toMillis().toDouble(), reached)
                    else listOf(q, 1, -(loop["distance"] as Number).toDouble(), reached)
                }
                .sortedWith(compareBy({ it[1] as Int }, { it[2] as Double }, { it[3] as Long }))
            return ranked.indexOfFirst { (it[0] as Map<*, *>)["id"] == p["id"] }.takeIf { it >= 0 }?.plus(1)
        }

        fun participantJson(p: Map<String, Any?>, currentPosition: Int? = position(p)): Map<String, Any?> {
            val race = server.rows("races").first { it["id"] == p["race_id"] }
            val event = server.rows("events").first { it["id"] == p["event_id"] }
            val last = passingsOf(p).lastOrNull()
            return p - "event_id" + mapOf(
                "race_distance" to race["length"],
                "current_position" to currentPosition,
                // Without a finish passing, the row's own finish_time (a planned one), if any.
                "finish_time" to (finishOf(p)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) ?: p["finish_time"]),
                "ranking_start" to (p["ranking_start"] ?: p["start"]),
                "positions" to mapOf("overall" to currentPosition, "gender" to position(p) { it["gender"] == p["gender"] }),
                "speed" to speedOf(p),
                "event" to mapOf("id" to event["id"], "name" to event["name"]),
                "race" to raceJson(race),
                "last_passing" to last?.let {
                    mapOf("time" to it.first["time"], "distance" to it.second["distance"], "paused_duration" to it.first["pause_duration"])
                },
                "personal_url" to (p["personal_url"] ?: emptyList<Any>()),
                "splits" to splitsOf(p),
            )
        }

        /** The participant's splits: each passing after the start, with its time and the loop's distance from the start. */
        fun splitsOf(p: Map<String, Any?>) = passingsOf(p).filter { it.second["type"] != "start" }.map { (passing, loop) ->
            mapOf("split_name" to loop["name"], "split_time" to Duration.between(startOf(p), time(passing["time"])).toString(), "distance_complete" to loop["distance"], "distance" to loop["distance"])
        }

        /** LivePassing rows of one participant: the passing, its loop, and the speed of the leg that ended there. */
        fun livePassings(p: Map<String, Any?>): List<Map<String, Any?>> {
            val participant = participantJson(p)
            var previousDistance: Any? = 0.0
            var previousTime = startOf(p)
            return passingsOf(p).map { (passing, loop) ->
                val at = time(passing["time"])
                val speed = speed(previousDistance, Duration.ZERO, loop["distance"], Duration.between(previousTime, at))
                previousDistance = loop["distance"]
                previousTime = at
                mapOf(
                    "id" to passing["id"], "participant" to participant, "loop" to loop, "timingLoop" to loop,
                    "time" to passing["time"], "distance" to loop["distance"], "speed" to speed, "pauseDuration" to passing["pause_duration"],
                )
            }
        }

        fun notificationsOf(event: Map<String, Any?>) = server.rows("notifications").filter { it["event_id"] == event["id"] }

        fun markRead(rq: StandInServer.Request, read: Boolean): Unit {
            val event = event(rq.long("event_id"))
            val ids = (rq.body as? List<*>)?.map { it.toString() } ?: throw StandInServer.HttpError(400, "body must be a list of ids")
            val rows = notificationsOf(event)
            val unknown = ids.filter { id -> rows.none { it["id"] == id } }
            if (unknown.isNotEmpty()) throw StandInServer.HttpError(404, "no notifications $unknown in event ${id(event["id"])}")
            rows.filter { it["id"] in ids }.forEach { it["read"] = read }
        }

        /** The user whose token the request carries ("Authorization: Bearer <token>"); 401 without a valid one. */
        fun userOf(rq: StandInServer.Request): MutableMap<String, Any?> {
            val token = rq.headers["authorization"]?.removePrefix("Bearer ")
            val row = server.rows("tokens").firstOrNull { token != null && it["token"] == token } ?: throw StandInServer.HttpError(401, "not signed in")
            return server.rows("users").first { it["id"] == row["user_id"] }
        }

        /** The profile of the user whose token the request carries; a profile's id is its user's. */
        fun profile(rq: StandInServer.Request): MutableMap<String, Any?> {
            val user = userOf(rq)
            // Outside an event (event -1) it is the user's own profile, with no event part.
            if (rq.long("event_id") == -1L) {
                return server.rows("profiles").firstOrNull { it["event_id"] == -1.0 && it["id"] == user["id"] }
                    ?: mutableMapOf<String, Any?>("event_id" to -1.0, "id" to user["id"], "first_name" to user["first_name"], "last_name" to user["last_name"])
                        .also { server.rows("profiles") += it }
            }
            val event = event(rq.long("event_id"))
            return server.rows("profiles").firstOrNull { it["event_id"] == event["id"] && it["id"] == user["id"] }
                ?: throw StandInServer.HttpError(404, "no profile in event ${id(event["id"])}")
        }

        /** Whether the row (a profile item or follower: event_id, user_id) belongs to the profile. */
        fun ofProfile(row: Map<String, Any?>, profile: Map<String, Any?>) = row["event_id"] == profile["event_id"] && row["user_id"] == profile["id"]

        /** action (the next step) and settings.info (the prompt) are sent only when asked for. */
        fun profileJson(profile: Map<String, Any?>, showNextStep: Boolean, showPrompt: Boolean): Map<String, Any?> {
            @Suppress("UNCHECKED_CAST")
            val settings = profile["settings"] as Map<String, Any?>?
            @Suppress("UNCHECKED_CAST")
            val eventSettings = profile["event_settings"] as Map<String, Any?>?
            return profile - "event_id" + mapOf(
                // The event settings name the start number of the participant the profile is linked to.
                "event_settings" to eventSettings?.plus("start_number" to (profile["participant"] as Map<*, *>?)?.get("start_number")),
                "action" to if (showNextStep) profile["action"] else null,
                "settings" to settings?.let { s -> s + ("info" to if (showPrompt) s["info"] else null) },
                "followers_count" to server.rows("followers").count { ofProfile(it, profile) },
                "following_count" to server.rows("participants").count { it["event_id"] == profile["event_id"] && it["is_following"] == true },
            )
        }

        fun profileItems(rq: StandInServer.Request, kind: String): List<Map<String, Any?>> {
            val profile = profile(rq)
            return server.rows("profile_items").filter { ofProfile(it, profile) && it["kind"] == kind }.map { it - "event_id" - "user_id" - "kind" }
        }

        fun listShortcut(s: Map<String, Any?>) = mapOf("id" to s["id"], "title" to s["name"], "subtitle" to s["subtitle"], "icon" to s["icon"], "type" to s["type"], "url" to s["url"])

        /** The event home: header by the event's state, its shortcuts, and its updates newest first. */
        fun timeline(event: Map<String, Any?>): Map<String, Any?> {
            val header = buildList<Map<String, Any?>> {
                when (event["state"]) {
                    "before" -> add(mapOf("type" to "counter", "title" to "Start in", "dateTime" to event["date_from"]))
                    "during" -> add(mapOf("type" to "statistics"))
                }
                val (text, action, url) = when (event["state"]) {
                    "before" -> Triple("Register", "race_registration", event["register_url"])
                    "during" -> Triple("Follow live", "race_live", null)
                    else -> Triple("Results", "race_ranking", event["results_url"])
                }
                if (action != "race_registration" || url != null) {
                    add(mapOf("type" to "button", "text" to text, "textColor" to "default", "backgroundColor" to "primary",
                        "icon" to null, "iconTint" to "default", "action" to action, "url" to url))
                }
            }
            val own = server.rows("updates").filter { it["event_id"] == event["id"] }.map { it - "event_id" }
            val followed = participantsOf(event).filter { it["is_following"] == true }.flatMap { p ->
                passingsOf(p).filter { it.second["type"] == "start" || it.second["type"] == "finish" }.map { (passing, loop) ->
                    val started = loop["type"] == "start"
                    mapOf(
                        "type" to if (started) "participant_started" else "participant_finished",
                        "title" to "${p["first_name"]} ${p["last_name"]} ${if (started) "started" else "finished"}",
                        "participant" to participantJson(p), "time" to passing["time"],
                    )
                }
            }
            val dated = (own + followed).filter { it["time"] != null }.sortedByDescending { time(it["time"]) }
            val sponsors = server.rows("sponsor_categories").filter { it["event_id"] == event["id"] }
                .map { mapOf("type" to it["kind"], "items" to it["items"]) }
            return mapOf(
                "id" to event["id"],
                "pagination" to null,
                "header" to header,
                "shortcuts" to server.rows("shortcuts").filter { it["event_id"] == event["id"] }.map(::listShortcut),
                "updates" to dated + own.filter { it["time"] == null } + sponsors,
            )
        }

        /** The weather of the event location nearest to the coordinates (within about 25 km). */
        fun weatherAt(rq: StandInServer.Request): Map<String, Any?> {
            val lat = rq.query["latitude"]?.toDoubleOrNull() ?: throw StandInServer.HttpError(400, "latitude is required")
            val lng = rq.query["longitude"]?.toDoubleOrNull() ?: throw StandInServer.HttpError(400, "longitude is required")
            val near = server.rows("weather").minByOrNull { w ->
                abs((w["latitude"] as Number).toDouble() - lat) + abs((w["longitude"] as Number).toDouble() - lng)
            }
            if (near == null || abs((near["latitude"] as Number).toDouble() - lat) > 0.25 || abs((near["longitude"] as Number).toDouble() - lng) > 0.25) {
                throw StandInServer.HttpError(404, "no weather for $lat,$lng")
            }
            return near
        }

        /** Refuses a chat API call that lacks the access token of the data file's close_channel entry. */
        fun closeAuth(rq: StandInServer.Request) {
            @Suppress("UNCHECKED_CAST")
            val token = (server.data["close_channel"] as Map<String, Any?>?)?.get("api_access_token")
            if (token == null || rq.headers["authorization"] != "Bearer $token") {
                throw StandInServer.HttpError(401, "wrong chat API access token")
            }
        }

        /** The chat SDK's app user with that id; 404 when there is none. */
        fun closeUser(appUserId: Any?): MutableMap<String, Any?> =
            server.rows("app_users").firstOrNull { id(it["id"]) == id(appUserId) }
                ?: throw StandInServer.HttpError(404, "no app user ${id(appUserId)}")

        /** A chat message as the chat API sends it (entity.ChatMessage). */
        fun chatMessageJson(row: Map<String, Any?>) = mapOf(
            "uuid" to row["uuid"], "chatId" to row["chat_id"], "type" to (row["type"] ?: "TEXT"),
            "origin" to (row["origin"] ?: "CHAT"), "messageTime" to row["message_time"], "text" to row["text"],
        )

        /** A chat API answer: its context and data. */
        fun closeAnswer(data: Any?) = mapOf("context" to mapOf("success" to true), "data" to data)

        /** The user as the app sees it, without the password and the server's own bookkeeping. */
        fun userJson(user: Map<String, Any?>) = user - "password" - "password_reset_requested" - "verification_mails"

        /** The user of the most recently issued token, the one signed in. */
        fun currentUser(): MutableMap<String, Any?>? =
            server.rows("tokens").lastOrNull()?.let { t -> server.rows("users").firstOrNull { it["id"] == t["user_id"] } }

        fun issueToken(user: Map<String, Any?>): Map<String, Any?> {
            val tokens = server.rows("tokens")
            val n = id(server.data["tokens_issued"]).coerceAtLeast(0L) + 1
            server.data["tokens_issued"] = n.toDouble()
            val uid = id(user["id"])
            val row = mutableMapOf<String, Any?>("user_id" to user["id"], "token" to "access-$uid-$n", "refresh_token" to "refresh-$uid-$n")
            tokens += row
            return mapOf("user" to userJson(user), "token" to mapOf("token" to row["token"], "refresh_token" to row["refresh_token"]))
        }
    }
}
