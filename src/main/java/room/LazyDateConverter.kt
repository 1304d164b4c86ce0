package room

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import java.util.Date

/**
 * Room converter handed to the database builder (DependencyFactory id 11). Dates are stored as
 * the JSON text of the shared Moshi's Date adapter (RFC 3339); the adapter is looked up on first
 * use.
 */
@ProvidedTypeConverter
class LazyDateConverter(private val moshi: Moshi) {
    private val dateAdapter by lazy { moshi.adapter(Date::class.java).nullSafe() }

    @TypeConverter
    fun dateToString(date: Date?): String? = date?.let { dateAdapter.toJson(it) }

    @TypeConverter
    fun stringToDate(value: String?): Date? = value?.let { dateAdapter.fromJson(it) }
}
