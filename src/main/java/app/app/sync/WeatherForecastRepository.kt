/*
 * Caches weather from WeatherKitApi in Room tables filtered by the selected event id, and rates
 * conditions for four sports on a 0 to 10 scale. Each refresh method runs the same steps: a SQL
 * check compares lastUpdatedTimestamp with the current time in whole minutes, a fetch and insert
 * run only when that check finds the data stale, and the stored rows are then read back. Callers
 * therefore get database contents, not the fetched objects. Scoring is not pure:
 * calculateSportScore calls hasThunderstorm, which calls refreshAsyncWeatherAlerts, so a score can
 * trigger a network call and a write. EventPreferences.selectedEventId() is read again at each
 * step rather than once per call.
 */
package app.sync

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import api.WeatherKitApi
import dao.DaoInsertCallable
import app.database.EventDao2
import app.database.WeatherInsertCallable
import app.database.WeatherQueryCallable
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.ui.chips.WeatherAlert2
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.max
import network.safeApiCall
import nu.veldezo.event_core.data.model.WeatherCondition
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import prefs.EventPreferences
import scoring.SportScores
import app.event.EventHelper
import util.parseZonedDateTime

/**
 * Keeps no state of its own. Every query and write runs on weatherDao.database: reads pass
 * inTransaction false and a fresh CancellationSignal, while inserts pass true so they run inside a
 * transaction.
 */
class WeatherForecastRepository(
    private val weatherKitApi: WeatherKitApi,
    private val weatherDao: EventDao2,
) {

    /**
     * Averages five factor scores from the table for the given sport, then takes off 3 points when
     * a thunderstorm is detected. For example, running at 18.0 (10), apparent 30.0 (9),
     * precipitation 0.5 (10), wind 3.0 (6) and a condition not listed in the table (10) gives 45 /
     * 5.0 = 9.0, which returns 9. With a thunderstorm it returns 6. hourlyWeather is used only for
     * the thunderstorm check and must meet that method's indexing rule.
     */
    suspend fun calculateSportScore(
        hourlyWeather: List<HourlyWeather>,
        sport: WeatherForecastSport,
        temperature: Double,
        apparentTemperature: Double,
        precipitationIntensity: Double,
        windSpeed: Double,
        cloudCover: WeatherCondition,
        hasAlerts: Boolean,
    ): Int {
        // The when covers every WeatherForecastSport value, so adding a sport means adding a
        // branch and a matching table.
        val scores: SportScores = when (sport) {
            WeatherForecastSport.RUNNING -> runningScores(
                temperature, apparentTemperature, precipitationIntensity,
                windSpeed, cloudCover,
            )
            WeatherForecastSport.CYCLING -> cyclingScores(
                temperature, apparentTemperature, precipitationIntensity,
                windSpeed, cloudCover,
            )
            WeatherForecastSport.WALKING -> walkingScores(
                temperature, apparentTemperature, precipitationIntensity,
                windSpeed, cloudCover,
            )
            WeatherForecastSport.SWIMMING -> swimmingScores(
                temperature, apparentTemperature, precipitationIntensity,
                windSpeed, cloudCover,
            )
        }

        // Each factor lies between 0 and 10, so the mean does too. Every factor has the same
        // weight of one fifth.
        var totalScore = (
            scores.temperatureScore + scores.apparentTemperatureScore + scores.precipitationScore +
                scores.windScore + scores.conditionScore
            ) / 5.0

        // The penalty is floored at 1.0, and the floor applies even when the average was already
        // below 1. For example, 0.8 becomes max(-2.2, 1.0) = 1.0.
        if (hasThunderstorm(hourlyWeather, hasAlerts)) totalScore = max(totalScore - 3.0, 1.0)

        // toInt truncates, so 7.8 returns 7 and any fraction is dropped.
        return totalScore.toInt()
    }

    /**
     * A when picks the first range that matches. Running mixes half-open and closed ranges, so a
     * value on a shared edge goes to the lower band. For example, temperature 35.0 matches
     * 30.0..35.0 and scores 3, and apparent 21.0 matches 0.0..21.0 and scores 8. NaN, and values
     * outside every range, fall to else and score 0.
     */
    private fun runningScores(
        temperature: Double,
        apparentTemperature: Double,
        precipitationIntensity: Double,
        windSpeed: Double,
        cloudCover: WeatherCondition,
    ): SportScores = SportScores(
        temperatureScore = when (temperature) {
            in -100.0..<0.0 -> 4
            in 0.0..<6.0 -> 6
            in 6.0..<14.0 -> 8
            in 14.0..<21.0 -> 10
            in 21.0..<27.0 -> 8
            in 27.0..<30.0 -> 6
            in 30.0..35.0 -> 3
            in 35.0..Double.MAX_VALUE -> 0
            else -> 0
        },
        apparentTemperatureScore = when (apparentTemperature) {
            in 0.0..21.0 -> 8
            in 21.0..41.0 -> 9
            in 41.0..61.0 -> 10
            in 61.0..71.0 -> 7
            in 71.0..81.0 -> 4
            in 81.0..91.0 -> 3
            in 91.0..101.0 -> 1
            else -> 0
        },
        precipitationScore = when (precipitationIntensity) {
            in 0.0..1.0 -> 10
            in 1.0..4.0 -> 8
            in 4.0..7.0 -> 6
            in 7.0..10.0 -> 4
            in 10.0..13.0 -> 3
            in 13.0..16.0 -> 2
            in 16.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        windScore = when (windSpeed) {
            in 0.0..0.1 -> 10
            in 0.1..1.0 -> 8
            in 1.0..6.0 -> 6
            in 6.0..11.0 -> 5
            in 11.0..21.0 -> 4
            in 21.0..31.0 -> 2
            in 31.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        conditionScore = when (cloudCover) {
            // Thunderstorm, blowing dust and hail all score 5. Any condition not named here scores
            // the best value, 10.
            WeatherCondition.THUNDERSTORM,
            WeatherCondition.BLOWING_DUST,
            WeatherCondition.HAIL,
            -> 5
            WeatherCondition.ISOLATED_THUNDERSTORMS -> 7
            WeatherCondition.STRONG_STORMS -> 1
            else -> 10
        },
    )

    /**
     * The bands mostly match running, except below zero, which scores 3. All bands here are
     * half-open, so edge values go to the upper band: apparent 21.0 scores 9 here but 8 for
     * running.
     */
    private fun cyclingScores(
        temperature: Double,
        apparentTemperature: Double,
        precipitationIntensity: Double,
        windSpeed: Double,
        cloudCover: WeatherCondition,
    ): SportScores = SportScores(
        temperatureScore = when (temperature) {
            in -100.0..<0.0 -> 3
            in 0.0..<6.0 -> 6
            in 6.0..<14.0 -> 8
            in 14.0..<21.0 -> 10
            in 21.0..<27.0 -> 8
            in 27.0..<30.0 -> 6
            in 30.0..<35.0 -> 3
            in 35.0..Double.MAX_VALUE -> 0
            else -> 0
        },
        apparentTemperatureScore = when (apparentTemperature) {
            in 0.0..<21.0 -> 8
            in 21.0..<41.0 -> 9
            in 41.0..<61.0 -> 10
            in 61.0..<71.0 -> 7
            in 71.0..<81.0 -> 4
            in 81.0..<91.0 -> 3
            in 91.0..<101.0 -> 1
            else -> 0
        },
        precipitationScore = when (precipitationIntensity) {
            in 0.0..<1.0 -> 10
            in 1.0..<4.0 -> 8
            in 4.0..<7.0 -> 6
            in 7.0..<10.0 -> 4
            in 10.0..<13.0 -> 3
            in 13.0..<16.0 -> 2
            in 16.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        windScore = when (windSpeed) {
            in 0.0..<0.1 -> 10
            in 0.1..<1.0 -> 8
            in 1.0..<6.0 -> 6
            in 6.0..<11.0 -> 5
            in 11.0..<21.0 -> 4
            in 21.0..<31.0 -> 2
            in 31.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        conditionScore = when (cloudCover) {
            WeatherCondition.THUNDERSTORM,
            WeatherCondition.BLOWING_DUST,
            WeatherCondition.HAIL,
            -> 5
            WeatherCondition.ISOLATED_THUNDERSTORMS -> 7
            WeatherCondition.STRONG_STORMS -> 1
            else -> 10
        },
    )

    /**
     * Walking uses its own temperature bands, peaking at 10 for 12.0..<19.0. It has no zero band
     * at the hot end: anything from 31.0 up scores 2. Precipitation and wind scores fall more
     * slowly than for cycling, for example 9 rather than 8 for precipitation in 1.0..<4.0.
     */
    private fun walkingScores(
        temperature: Double,
        apparentTemperature: Double,
        precipitationIntensity: Double,
        windSpeed: Double,
        cloudCover: WeatherCondition,
    ): SportScores = SportScores(
        temperatureScore = when (temperature) {
            in -100.0..<0.0 -> 3
            in 0.0..<7.0 -> 5
            in 7.0..<12.0 -> 9
            in 12.0..<19.0 -> 10
            in 19.0..<24.0 -> 8
            in 24.0..<31.0 -> 5
            in 31.0..Double.MAX_VALUE -> 2
            else -> 0
        },
        apparentTemperatureScore = when (apparentTemperature) {
            in 0.0..<21.0 -> 8
            in 21.0..<41.0 -> 9
            in 41.0..<61.0 -> 10
            in 61.0..<71.0 -> 7
            in 71.0..<81.0 -> 4
            in 81.0..<91.0 -> 3
            in 91.0..<101.0 -> 1
            else -> 0
        },
        precipitationScore = when (precipitationIntensity) {
            in 0.0..<1.0 -> 10
            in 1.0..<4.0 -> 9
            in 4.0..<7.0 -> 8
            in 7.0..<10.0 -> 6
            in 10.0..<13.0 -> 4
            in 13.0..<16.0 -> 2
            in 16.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        windScore = when (windSpeed) {
            in 0.0..<0.1 -> 10
            in 0.1..<1.0 -> 9
            in 1.0..<6.0 -> 8
            in 6.0..<11.0 -> 6
            in 11.0..<21.0 -> 5
            in 21.0..<31.0 -> 2
            in 31.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        conditionScore = when (cloudCover) {
            // Unlike running and cycling, a thunderstorm (5) scores below blowing dust and hail
            // (6).
            WeatherCondition.THUNDERSTORM -> 5
            WeatherCondition.BLOWING_DUST,
            WeatherCondition.HAIL,
            -> 6
            WeatherCondition.ISOLATED_THUNDERSTORMS -> 7
            WeatherCondition.STRONG_STORMS -> 1
            else -> 10
        },
    )

    /**
     * Swimming peaks at 19.0..<24.0 and still scores 6 from 31.0 up. All seven
     * apparent-temperature bands give 10, so this factor is 10 for any value in 0.0..<101.0 and 0
     * otherwise. Wind from 0.1 up to 6.0 scores 9 in both bands.
     */
    private fun swimmingScores(
        temperature: Double,
        apparentTemperature: Double,
        precipitationIntensity: Double,
        windSpeed: Double,
        cloudCover: WeatherCondition,
    ): SportScores = SportScores(
        temperatureScore = when (temperature) {
            in -100.0..<0.0 -> 1
            in 0.0..<7.0 -> 2
            in 7.0..<12.0 -> 4
            in 12.0..<19.0 -> 8
            in 19.0..<24.0 -> 10
            in 24.0..<31.0 -> 9
            in 31.0..Double.MAX_VALUE -> 6
            else -> 0
        },
        apparentTemperatureScore = when (apparentTemperature) {
            in 0.0..<21.0,
            in 21.0..<41.0,
            in 41.0..<61.0,
            in 61.0..<71.0,
            in 71.0..<81.0,
            in 81.0..<91.0,
            in 91.0..<101.0,
            -> 10
            else -> 0
        },
        precipitationScore = when (precipitationIntensity) {
            in 0.0..<1.0 -> 10
            in 1.0..<4.0 -> 9
            in 4.0..<7.0 -> 7
            in 7.0..<10.0 -> 5
            in 10.0..<13.0 -> 4
            in 13.0..<16.0 -> 2
            in 16.0..Double.MAX_VALUE -> 1
            else -> 0
        },
        windScore = when (windSpeed) {
            in 0.0..<0.1 -> 10
            in 0.1..<1.0 -> 9
            in 1.0..<6.0 -> 9
            in 6.0..<11.0 -> 7
            in 11.0..<21.0 -> 6
            in 21.0..<31.0 -> 5
            in 31.0..Double.MAX_VALUE -> 4
            else -> 0
        },
        conditionScore = when (cloudCover) {
            // Thunderstorm scores 4 here, below hail and isolated thunderstorms (6) and blowing
            // dust (7).
            WeatherCondition.THUNDERSTORM -> 4
            WeatherCondition.BLOWING_DUST -> 7
            WeatherCondition.HAIL,
            WeatherCondition.ISOLATED_THUNDERSTORMS,
            -> 6
            WeatherCondition.STRONG_STORMS -> 1
            else -> 10
        },
    )

    /**
     * Returns true as soon as refreshAsyncWeatherAlerts returns any row. Otherwise hasAlerts
     * selects the test: when true, only the entry at the current hour's index is checked; when
     * false, any entry in the list counts. The first step can fetch alerts from the network and
     * insert them.
     */
    suspend fun hasThunderstorm(
        hourlyWeather: List<HourlyWeather>,
        hasAlerts: Boolean,
    ): Boolean {
        // The location comes from EventHelper.selectedEvent, and 0.0 is used for each coordinate
        // when no event is selected. The alert rows themselves are still filtered by
        // EventPreferences.selectedEventId().
        val latitude = EventHelper.selectedEvent.value?.latitude ?: 0.0
        val longitude = EventHelper.selectedEvent.value?.longitude ?: 0.0
        val hasActiveAlert = refreshAsyncWeatherAlerts(latitude, longitude).isNotEmpty()

        return if (hasActiveAlert) {
            true
        } else if (hasAlerts) {
            // The hour is 0 to 23 in the system default zone. The list is indexed directly, so it
            // needs at least currentHour + 1 entries, or an IndexOutOfBoundsException is thrown.
            // For example, at 14:30 entry 14 is read, which is the fifteenth element.
            val currentHour = ZonedDateTime.now().hour
            hourlyWeather[currentHour].condition == WeatherCondition.THUNDERSTORM
        } else {
            hourlyWeather.any { it.condition == WeatherCondition.THUNDERSTORM }
        }
    }

    /**
     * interval is in minutes. The check divides integers, so the age is truncated to whole minutes
     * before it is compared with <=. With interval 30, a row stored 30.9 minutes ago gives 30 and
     * counts as fresh, while one stored 31.5 minutes ago gives 31 and is refetched.
     */
    suspend fun refreshCurrentWeather(
        latitude: Double,
        longitude: Double,
        interval: Int,
    ): CurrentWeather? {
        val currentTime = System.currentTimeMillis()
        val selectedEventId = EventPreferences.selectedEventId()
        // Yields 1 when no current weather newer than the interval (in minutes) is stored
        val outdatedQuery = RoomSQLiteQuery.acquire(
            "SELECT CASE WHEN EXISTS (SELECT 1 FROM current_weather WHERE selectedEventId = ? AND id = 'current_weather' AND ((? - lastUpdatedTimestamp) / 60000) <= ?) THEN 0 ELSE 1 END",
            3,
        )
        // When no event is selected, NULL is bound. selectedEventId = NULL is never true in SQL,
        // so EXISTS is false, the check yields 1 and the fetch runs on every call. The final read
        // matches no row for the same reason.
        if (selectedEventId == null) {
            outdatedQuery.bindNull(1)
        } else {
            outdatedQuery.bindLong(1, selectedEventId)
        }
        outdatedQuery.bindLong(2, currentTime)
        outdatedQuery.bindLong(3, interval.toLong())
        val isOutdated = CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, outdatedQuery, 5),
        ) as Boolean
        if (isOutdated) {
            // When the call yields no data, nothing is written and whatever row is already stored
            // is read back.
            val newValue = safeApiCall { weatherKitApi.fetchCurrentWeather(latitude, longitude) }.data
            if (newValue != null) {
                // The timestamp is taken after the fetch, and the event id is read again here. If
                // the selection changed since the check, the row is stored under the new id.
                val records = CurrentWeather(
                    "current_weather",
                    newValue.conditionCode,
                    newValue.daylight,
                    newValue.humidity,
                    newValue.name,
                    newValue.precipitationIntensity,
                    newValue.pressure,
                    newValue.pressureTrend,
                    newValue.temperature,
                    newValue.temperatureApparent,
                    newValue.temperatureDewPoint,
                    newValue.uvIndex,
                    newValue.visibility,
                    newValue.windDirection,
                    newValue.windGust,
                    newValue.windSpeed,
                    System.currentTimeMillis(),
                    EventPreferences.selectedEventId(),
                )
                // The row is built with the fixed id 'current_weather', which is the id the
                // staleness check filters on.
                CoroutinesRoom.execute(weatherDao.database, true, DaoInsertCallable(21, weatherDao, records))
            }
        }
        val eventId = EventPreferences.selectedEventId()
        // The read filters only on selectedEventId, not on the 'current_weather' id used by the
        // staleness check.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM current_weather WHERE selectedEventId = ?", 1)
        if (eventId == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, eventId)
        }
        return CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, query, 0),
        ) as CurrentWeather?
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun refreshDailyForecast(
        latitude: Double,
        longitude: Double,
        startDate: ZonedDateTime,
        endDate: ZonedDateTime,
    ): List<DailyWeather> {
        // The fetch and insert run only when isWeatherDayOutdated returns true for 480 and startDate.
        // Otherwise the stored rows are returned unchanged.
        if (weatherDao.isWeatherDayOutdated(480, startDate)) {
            // When the call yields no data, the list is empty and the insert below still runs with
            // it. Without a selected event, rows are stored with selectedEventId 0. The read binds
            // NULL in that case and so returns an empty list.
            val dailyWeather: List<DailyWeather> =
                safeApiCall { weatherKitApi.fetchDaily(latitude, longitude, startDate, endDate) }
                    .data
                    ?.map { item ->
                        DailyWeather(
                            parseZonedDateTime(item.forecastStart),
                            item.temperatureMax,
                            item.temperatureMin,
                            item.conditionCode,
                            item.windSpeed,
                            item.daytimeForecast.humidity,
                            item.precipitationChance,
                            item.precipitationAmount,
                            item.maxUvIndex,
                            item.windSpeed,
                            System.currentTimeMillis(),
                            EventPreferences.selectedEventId() ?: 0L,
                        )
                    } ?: emptyList()
            // The write runs in a transaction. It happens only inside the isWeatherDayOutdated
            // branch, so fresh data is never rewritten.
            CoroutinesRoom.execute(weatherDao.database, true, WeatherInsertCallable(weatherDao, dailyWeather, 0))
        }
        val selectedEventId = EventPreferences.selectedEventId()
        // The upper bound applies only when the fourth parameter is non-null. A null end therefore
        // leaves the range open above, and both bounds are inclusive.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM weather_day WHERE selectedEventId = ? AND date >= ? AND (date <= ? OR ? IS NULL)",
            4,
        )
        if (selectedEventId == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, selectedEventId)
        }
        // Dates are bound as the strings returned by the DAO's converter, so the date comparisons
        // here act on those converted values.
        val start = weatherDao.converters().fromZonedDateTime(startDate)
        if (start == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, start)
        }
        val end = weatherDao.converters().fromZonedDateTime(endDate)
        if (end == null) {
            query.bindNull(3)
        } else {
            query.bindString(3, end)
        }
        // The same end value is bound a second time because the SQL uses the end placeholder
        // twice, once for the bound and once for the IS NULL test.
        val endForNullCheck = weatherDao.converters().fromZonedDateTime(endDate)
        if (endForNullCheck == null) {
            query.bindNull(4)
        } else {
            query.bindString(4, endForNullCheck)
        }
        return CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, query, 1),
        ) as List<DailyWeather>
    }

    /**
     * Reads the single weather_day row whose date equals startTime once converted, so startTime
     * must match the stored date exactly. interval * 8 sets the age threshold; the callers pass
     * 60, which gives 480, the same threshold refreshDailyForecast checks again on its own.
     */
    suspend fun getAsyncDailyWeatherForecast(
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
        interval: Int,
    ): DailyWeather? {
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // Both strings must be ISO offset date-times, or parse throws DateTimeParseException.
        // endTime is parsed only when a refresh is due, so a malformed end fails only on those
        // calls.
        val start = ZonedDateTime.parse(startTime, formatter)
        if (weatherDao.isWeatherDayOutdated(interval * 8, start)) {
            val end = ZonedDateTime.parse(endTime, formatter)
            refreshDailyForecast(latitude, longitude, start, end)
        }
        val selectedEventId = EventPreferences.selectedEventId()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM weather_day WHERE date = ? AND selectedEventId = ?", 2)
        val date = weatherDao.converters().fromZonedDateTime(start)
        if (date == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, date)
        }
        if (selectedEventId == null) {
            query.bindNull(2)
        } else {
            query.bindLong(2, selectedEventId)
        }
        return CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, query, 4),
        ) as DailyWeather?
    }

    /**
     * Refetches the hours of one day when no row for that dayDate and event is at most 240 minutes
     * old, then returns the stored rows ordered by dateTime. That ordering is what
     * hasThunderstorm's index by hour relies on.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun refreshHourlyForecast(
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
    ): List<HourlyWeather> {
        val hourlyStartDate = ZonedDateTime.parse(startTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val currentTime = System.currentTimeMillis()
        // Yields 1 when no hourly weather of that day and event is younger than 240 minutes
        val outdatedQuery = RoomSQLiteQuery.acquire(
            "SELECT CASE WHEN EXISTS (SELECT 1 FROM weather_hourly WHERE dayDate = ? AND ((? - lastUpdatedTimestamp) / 60000) <= ? AND selectedEventId = ?) THEN 0 ELSE 1 END",
            4,
        )
        // dayDate is the parsed startTime. Every fetched row is stored under it, so rows are
        // grouped by the requested start, not by each row's own time.
        val dayDate = weatherDao.converters().fromZonedDateTime(hourlyStartDate)
        if (dayDate == null) {
            outdatedQuery.bindNull(1)
        } else {
            outdatedQuery.bindString(1, dayDate)
        }
        outdatedQuery.bindLong(2, currentTime)
        // The threshold is 240 minutes, four hours, with the same whole-minute truncation as the
        // other checks.
        outdatedQuery.bindLong(3, 240)
        val checkedEventId = EventPreferences.selectedEventId()
        if (checkedEventId == null) {
            outdatedQuery.bindNull(4)
        } else {
            outdatedQuery.bindLong(4, checkedEventId)
        }
        val isOutdated = CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, outdatedQuery, 7),
        ) as Boolean
        if (isOutdated) {
            // forecastStart is stored as received, without the parsing applied to daily rows. When
            // the call yields no data, an empty list is inserted.
            val hourlyWeather: List<HourlyWeather> =
                safeApiCall { weatherKitApi.fetchHourly(latitude, longitude, startTime, endTime) }
                    .data
                    ?.map { item ->
                        HourlyWeather(
                            item.forecastStart,
                            hourlyStartDate,
                            item.temperature,
                            item.humidity,
                            item.windSpeed,
                            item.precipitationChance,
                            item.uvIndex,
                            item.conditionCode,
                            System.currentTimeMillis(),
                            EventPreferences.selectedEventId() ?: 0L,
                        )
                    } ?: emptyList()
            CoroutinesRoom.execute(weatherDao.database, true, WeatherInsertCallable(weatherDao, hourlyWeather, 1))
        }
        val selectedEventId = EventPreferences.selectedEventId()
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM weather_hourly WHERE dayDate = ? AND selectedEventId = ? ORDER BY dateTime ASC",
            2,
        )
        val date = weatherDao.converters().fromZonedDateTime(hourlyStartDate)
        if (date == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, date)
        }
        if (selectedEventId == null) {
            query.bindNull(2)
        } else {
            query.bindLong(2, selectedEventId)
        }
        return CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, query, 2),
        ) as List<HourlyWeather>
    }

    /**
     * Alerts count as stale after 60 minutes. The read returns only alerts of the selected event
     * whose expireTime is set and not later than now. For example, with now at 1,000,000 ms a row
     * expiring at 900,000 is returned, while one expiring at 1,100,000 is not.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun refreshAsyncWeatherAlerts(
        latitude: Double,
        longitude: Double,
    ): List<WeatherAlert2> {
        val currentTime = System.currentTimeMillis()
        val selectedEventId = EventPreferences.selectedEventId()
        // Yields 1 when no alerts younger than 60 minutes are stored for the event
        val outdatedQuery = RoomSQLiteQuery.acquire(
            "SELECT CASE WHEN EXISTS (SELECT 1 FROM weather_alerts WHERE selectedEventId = ? AND ((? - lastUpdatedTimestamp) / 60000) <= ?) THEN 0 ELSE 1 END",
            3,
        )
        if (selectedEventId == null) {
            outdatedQuery.bindNull(1)
        } else {
            outdatedQuery.bindLong(1, selectedEventId)
        }
        outdatedQuery.bindLong(2, currentTime)
        outdatedQuery.bindLong(3, 60)
        val isOutdated = CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, outdatedQuery, 8),
        ) as Boolean
        if (isOutdated) {
            // Each alert is stored with the event id read at mapping time, or 0 when no event is
            // selected.
            val alerts = safeApiCall { weatherKitApi.fetchAlerts(latitude, longitude) }
                .data
                ?.map { alert ->
                    WeatherAlert2(
                        areaId = alert.areaId,
                        areaName = alert.areaName,
                        certainty = alert.certainty,
                        countryCode = alert.countryCode,
                        description = alert.description,
                        detailsUrl = alert.detailsUrl,
                        effectiveTime = alert.effectiveTime,
                        expireTime = alert.expireTime,
                        issuedTime = alert.issuedTime,
                        severity = alert.severity,
                        source = alert.source,
                        urgency = alert.urgency,
                        selectedEventId = EventPreferences.selectedEventId() ?: 0L,
                    )
                } ?: emptyList()
            // Without alerts a single default entry is stored instead
            val records = alerts.ifEmpty { listOf(WeatherAlert2()) }
            // The write runs in a transaction, as do the other inserts.
            CoroutinesRoom.execute(weatherDao.database, true, DaoInsertCallable(22, weatherDao, records))
        }
        val now = System.currentTimeMillis()
        val eventId = EventPreferences.selectedEventId()
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM weather_alerts WHERE expireTime <= ? AND expireTime IS NOT NULL AND selectedEventId = ?",
            2,
        )
        // now is bound as epoch milliseconds and compared with expireTime as a number.
        query.bindLong(1, now)
        if (eventId == null) {
            query.bindNull(2)
        } else {
            query.bindLong(2, eventId)
        }
        return CoroutinesRoom.execute(
            weatherDao.database,
            false,
            CancellationSignal(),
            WeatherQueryCallable(weatherDao, query, 3),
        ) as List<WeatherAlert2>
    }

    /**
     * The weather screen's names for the cached reads above. startTime and endTime are ISO offset
     * date-times, as getAsyncDailyWeatherForecast and refreshHourlyForecast expect. Current
     * conditions are refetched once the stored row is more than 30 minutes old, and the daily row
     * once it is more than 8 hours old (interval 60 times 8).
     */
    suspend fun getDailyWeather(
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
    ): DailyWeather? = getAsyncDailyWeatherForecast(latitude, longitude, startTime, endTime, 60)

    /**
     * Passes straight through. The 240-minute threshold inside refreshHourlyForecast still
     * applies.
     */
    suspend fun getHourlyWeather(
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
    ): List<HourlyWeather> = refreshHourlyForecast(latitude, longitude, startTime, endTime)

    suspend fun getCurrentWeather(latitude: Double, longitude: Double): CurrentWeather? =
        refreshCurrentWeather(latitude, longitude, 30)

    /**
     * The ten days from the start of today, the range the weather screen offers.
     */
    suspend fun getDailyForecasts(latitude: Double, longitude: Double): List<DailyWeather> {
        // Truncating to days gives midnight today in the system zone. plusDays(9) rather than 10
        // is used because refreshDailyForecast's upper bound is inclusive, so today plus nine days
        // covers ten dates.
        val today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
        return refreshDailyForecast(latitude, longitude, today, today.plusDays(9))
    }

    /**
     * Refreshes the current conditions at the current event's location (0.0, 0.0 without an
     * event) when the stored row is more than 60 minutes old.
     */
    suspend fun refresh() {
        // Takes the location from EventHelper.currentEvent, whereas hasThunderstorm uses
        // selectedEvent. The returned weather is discarded, so the only effect is the possible
        // fetch and cache write.
        val event = EventHelper.currentEvent.value
        refreshCurrentWeather(event?.latitude ?: 0.0, event?.longitude ?: 0.0, 60)
    }
}
