package room

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * Room type converter that the database builder gets as a ready instance, built from the shared
 * Moshi. The DAOs reach it lazily through getTypeConverter. Dates are written as the same JSON
 * text that EventTypeConverters.formatDateTime writes, so query arguments made here match stored
 * columns.
 */
@ProvidedTypeConverter
class LazyDateConverter(
    @JvmField val gson: Moshi,
) {
    /**
     * A null or empty column gives null.
     */
    @TypeConverter
    fun toShortcutList(value: String?): List<ListShortcut>? {
        if (value == null || value.isEmpty()) {
            return null
        }
        val type = Types.newParameterizedType(List::class.java, ListShortcut::class.java)
        return gson.adapter<List<ListShortcut>>(type, Util.NO_ANNOTATIONS, null).fromJson(value)
    }

    @TypeConverter
    fun fromZonedDateTime(value: ZonedDateTime?): String? {
        if (value == null) {
            return null
        }
        return gson.adapter(ZonedDateTime::class.java).toJson(value)
    }
}
