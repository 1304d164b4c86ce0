package app.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.db.dao.EventTypeConverters
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.WeatherCondition
import prefs.EventPreferences
import room.LazyDateConverter

/**
 * The weather DAO over `current_weather`, `weather_alerts`, `weather_day` and `weather_hourly`.
 * Its four adapters are WeatherInsertionAdapter kinds; the reads are WeatherQueryCallable kinds.
 */
class EventDao2(
    @JvmField val database: RoomDatabase,
) {
    private val typeConverters: Lazy<EventTypeConverters> = lazy { database.getTypeConverter(EventTypeConverters::class.java)!! }

    private val lazyDateConverter: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // Current weather, one value.
    @JvmField
    val insertAdapter: EntityInsertionAdapter<Any?> = WeatherInsertionAdapter(database, this, 3)

    // Weather alerts, a list.
    @JvmField
    val listAdapter: EntityInsertionAdapter<Any?> = WeatherInsertionAdapter(database, this, 2)

    @JvmField
    val dailyAdapter: EntityInsertionAdapter<Any?> = WeatherInsertionAdapter(database, this, 0)

    @JvmField
    val hourlyAdapter: EntityInsertionAdapter<Any?> = WeatherInsertionAdapter(database, this, 1)

    @Synchronized
    fun getDateTimeConverter(): EventTypeConverters = typeConverters.value

    @Synchronized
    fun converters(): LazyDateConverter = lazyDateConverter.value

    fun conditionCodeToString(value: WeatherCondition): String = value.name

    /**
     * True when no daily weather for the selected event and date was stored within
     * [maxAgeMinutes], that is, when it should be fetched again.
     */
    suspend fun isWeatherDayFresh(maxAgeMinutes: Int, date: ZonedDateTime): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val selectedEventId: Long? = EventPreferences.selectedEventId()
        val query = RoomSQLiteQuery.acquire(
            "SELECT CASE WHEN EXISTS (SELECT 1 FROM weather_day WHERE selectedEventId = ? AND date = ? AND ((? - lastUpdatedTimestamp) / 60000) <= ?) THEN 0 ELSE 1 END",
            4,
        )
        if (selectedEventId == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, selectedEventId)
        }
        val dateString = converters().fromZonedDateTime(date)
        if (dateString == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, dateString)
        }
        query.bindLong(3, currentTimeMillis)
        query.bindLong(4, maxAgeMinutes.toLong())
        return CoroutinesRoom.execute(database, false, CancellationSignal(), WeatherQueryCallable(this, query, 6)) as Boolean
    }
}
