package app.database

import androidx.room.RoomDatabase
import app.db.dao.EventTypeConverters
import nu.veldezo.event_core.data.model.DynamicOverlayType
import room.LazyDateConverter

/**
 * The type converters the event table's hand-written Room code (EventInsertionAdapter) uses for
 * Event's non-primitive columns. Both converters are the instances registered on the database
 * builder (DependencyFactory), looked up on first use.
 */
class EventConverters(private val database: RoomDatabase) {
    /** Dates, sport and feature lists, and the application JSON. */
    val typeConverters: Lazy<EventTypeConverters> = lazy {
        database.getTypeConverter(EventTypeConverters::class.java)!!
    }

    /** The country column; the country is stored by its code. */
    val lazyDateConverter: Lazy<LazyDateConverter> = lazy {
        database.getTypeConverter(LazyDateConverter::class.java)!!
    }

    /** date_from is written with the same ZonedDateTime adapter as date_to. */
    fun getDateTimeConverter(): EventTypeConverters = typeConverters.value

    /** selfie_overlay_type is stored by constant name. */
    fun overlayTypeToString(type: DynamicOverlayType): String = type.name
}
