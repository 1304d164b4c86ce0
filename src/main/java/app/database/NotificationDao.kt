/*
 * Stores and reads events in the event table. Writes go through EventInsertionAdapter, one
 * transaction per call. Events are stored either as given (upsertEvents) or after each stored
 * row's favourite mark is copied onto the incoming event (upsertKeepingFavorites). getEvent reads
 * one row by id, and readEvent rebuilds the Event from it column by column. Writes and reads share
 * the same EventConverters, so a column format changed on one side must change on the other.
 */
package app.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.EventTypeConverters
import java.util.concurrent.Callable
import nl.darkbyte.country_data.model.Country
import nu.veldezo.event_core.data.model.Application
import nu.veldezo.event_core.data.model.DynamicOverlayType
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature

/**
 * The event store: events by id in the 37 columns of `event`, written by EventInsertionAdapter and
 * read back here with the same converters (EventConverters).
 */
class NotificationDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * A single instance is shared by the insert adapter and readEvent, so both use the same
     * converters.
     */
    private val eventConverters: EventConverters = EventConverters(database)

    // Kind 0: an event with an id already stored replaces that row.
    private val insertAdapter: EntityInsertionAdapter<Event> = EventInsertionAdapter(database, eventConverters, 0)

    /**
     * Events with an id already stored replace those rows, all in one transaction.
     */
    suspend fun upsertEvents(events: List<Event>) {
        CoroutinesRoom.execute(database, true, Callable {
            // If any insert throws, endTransaction runs without setTransactionSuccessful and the
            // whole batch rolls back. The events are stored all together or not at all.
            database.beginTransaction()
            try {
                insertAdapter.insert(events)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Stores the events as upsertEvents does, each keeping the favourite mark of its stored row (a
     * saved event stays saved); read and write in one transaction, so a mark set meanwhile is not lost.
     */
    suspend fun upsertKeepingFavorites(events: List<Event>): List<Event> =
        CoroutinesRoom.execute(database, true, Callable {
            // runInTransaction commits only if the block returns normally, so the reads and the
            // insert succeed or fail together.
            database.runInTransaction(Callable {
                // Runs one query per event. Example: the stored row for id 5 has is_favorite 1,
                // and the incoming event 5 has isFavorite false, so it is stored with isFavorite
                // true. An event that is not stored yet keeps the mark it arrived with.
                val kept = events.map { event ->
                    database.query("SELECT is_favorite FROM event WHERE id = ?", arrayOf<Any?>(event.id)).use { cursor ->
                        if (cursor.moveToFirst()) event.copy(isFavorite = cursor.getInt(0) != 0) else event
                    }
                }
                insertAdapter.insert(kept)
                // Returns the events as written, so the caller sees the merged favourite marks.
                kept
            })
        })

    /**
     * The stored event, or null while none has the id.
     */
    suspend fun getEvent(id: Long): Event? {
        // A statement is acquired for each call and released in the finally below, after its
        // single read.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, id)
        // The CancellationSignal lets Room cancel the running query when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                // LIMIT 1 with moveToFirst means at most one row is read. No matching row gives
                // null.
                if (cursor.moveToFirst()) readEvent(cursor) else null
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * The unchecked casts are on the parseSports and parseFeatures results, cast to typed lists.
     */
    @Suppress("UNCHECKED_CAST")
    private fun readEvent(cursor: Cursor): Event {
        val typeConverters: EventTypeConverters = eventConverters.typeConverters.value
        // string and double give null for an SQL NULL. boolean has no null check and treats any
        // nonzero integer as true.
        fun string(column: String): String? {
            val index = getColumnIndexOrThrow(cursor, column)
            return if (cursor.isNull(index)) null else cursor.getString(index)
        }
        fun double(column: String): Double? {
            val index = getColumnIndexOrThrow(cursor, column)
            return if (cursor.isNull(index)) null else cursor.getDouble(index)
        }
        fun boolean(column: String): Boolean = cursor.getInt(getColumnIndexOrThrow(cursor, column)) != 0
        // active_runner_count is the only nullable integer column, so it gets its own null check.
        val activeRunnerCountIndex = getColumnIndexOrThrow(cursor, "active_runner_count")
        // Columns are found by name, so the column order of the table does not matter, but a
        // missing column throws. A NULL name throws IllegalStateException. An unknown
        // selfie_overlay_type name makes valueOf throw IllegalArgumentException.
        return Event(
            id = cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
            name = checkNotNull(string("name")) { "Expected NON-NULL 'kotlin.String', but it was NULL." },
            imageUrl = string("image_url"),
            logoUrl = string("logo_url"),
            timelineWelcomeImageUrl = string("timeline_welcome_image_url"),
            timelineWelcomeTitle = string("timeline_welcome_title"),
            timelineWelcomeText = string("timeline_welcome_text"),
            trackingImageUrl = string("tracking_image_url"),
            liveTrackingTitle = string("live_tracking_title"),
            liveTrackingText = string("live_tracking_text"),
            dateFrom = typeConverters.parseDateTime(string("date_from")),
            dateTo = typeConverters.parseDateTime(string("date_to")),
            colorPrimary = string("color_primary"),
            colorSecondary = string("color_secondary"),
            colorPrimaryDark = string("color_primary_dark"),
            colorSecondaryDark = string("color_secondary_dark"),
            city = string("city"),
            // The country is stored by its code.
            country = string("country")?.let { Country(it) },
            latitude = double("latitude"),
            longitude = double("longitude"),
            description = string("description"),
            allSports = typeConverters.parseSports(string("all_sports")) as List<Sport>?,
            state = string("state")?.let { EventTypeConverters.parseRaceState(it) },
            registerUrl = string("register_url"),
            website = string("website"),
            activeRunnerCount = if (cursor.isNull(activeRunnerCountIndex)) null else cursor.getInt(activeRunnerCountIndex),
            application = string("application")?.let { typeConverters.gson.adapter(Application::class.java).fromJson(it) },
            isFavorite = boolean("is_favorite"),
            privacyPolicyUrl = string("privacy_policy_url"),
            termsConditionsUrl = string("terms_conditions_url"),
            // selfie_overlay_type is stored by constant name (EventConverters.overlayTypeToString).
            selfieOverlayType = string("selfie_overlay_type")?.let { DynamicOverlayType.valueOf(it) },
            resultsUrl = string("results_url"),
            features = typeConverters.parseFeatures(string("features")) as List<Feature>?,
            accessDenied = boolean("access_denied"),
            hideCountryOption = boolean("hide_country_option"),
            externalLink = string("external_link"),
            closeCode = string("close_code"),
        )
    }
}
