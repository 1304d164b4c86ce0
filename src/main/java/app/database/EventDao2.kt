package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.db.dao.EventTypeConverters
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.WeatherCondition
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
    suspend fun isWeatherDayOutdated(maxAgeMinutes: Int, date: ZonedDateTime): Boolean =
        app.event.profile.shouldRefreshWeather(this, maxAgeMinutes, date) as Boolean
}
