/*
 * Maps the rows of one Room weather query onto CurrentWeather, DailyWeather, HourlyWeather or
 * WeatherAlert2 values, or onto a Boolean, by the kind given at construction. The callable owns
 * both the cursor and the query: call() closes the cursor and releases the query in finally, so
 * the query must not be used again once call returns. Each row reader looks columns up by name
 * through getColumnIndexOrThrow, parses dates with the DAO's date-time converter, and turns
 * condition and severity names into enum constants with valueOf.
 */
package app.database

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.ui.chips.WeatherAlert2
import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * Runs one weather read chosen by kind and releases the query afterwards. Kinds: 0 the current
 * weather row or null, 1 daily rows, 2 hourly rows, 3 alert rows, 4 one daily row or null, and 5
 * to 8 the first column of the first row as a Boolean (the staleness checks).
 */
class WeatherQueryCallable(
    val dao: EventDao2,
    val query: RoomSQLiteQuery,
    val kind: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        // The cursor is not copied and there is no cancellation signal; the whole result is read
        // inside this call.
        val cursor = roomQuery(dao.database, query, false, null)
        try {
            return when (kind) {
                // Only the first row is read; any further rows are ignored.
                0 -> if (cursor.moveToFirst()) readCurrentWeather(cursor) else null
                1 -> {
                    // cursor.count sizes the list for every row. moveToNext starts before the
                    // first row, so the loop visits them all, and an empty result gives an empty
                    // list.
                    val result = ArrayList<DailyWeather>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(readDailyWeather(cursor))
                    }
                    result
                }
                2 -> {
                    val result = ArrayList<HourlyWeather>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(readHourlyWeather(cursor))
                    }
                    result
                }
                3 -> {
                    val result = ArrayList<WeatherAlert2>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(readWeatherAlert(cursor))
                    }
                    result
                }
                // Any kind other than 0 to 4 falls to the Boolean branch: a first column of 1
                // gives true, while 0 or no row gives false.
                4 -> if (cursor.moveToFirst()) readDailyWeather(cursor) else null
                // An empty result counts as false.
                else -> cursor.moveToFirst() && cursor.getInt(0) != 0
            }
        } finally {
            // Both steps run even when a row reader throws, so a failed read still closes the
            // cursor and frees the query.
            cursor.close()
            query.release()
        }
    }

    /**
     * The column text, or null for a NULL column, goes to the converter; a null result from it
     * fails the read with IllegalStateException.
     */
    private fun requireDate(cursor: Cursor, column: String): ZonedDateTime {
        val index = getColumnIndexOrThrow(cursor, column)
        val text = if (cursor.isNull(index)) null else cursor.getString(index)
        return dao.getDateTimeConverter().parseDateTime(text)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
    }

    /**
     * A NULL column returns null without calling the converter.
     */
    private fun optionalDate(cursor: Cursor, column: String): ZonedDateTime? {
        val index = getColumnIndexOrThrow(cursor, column)
        return if (cursor.isNull(index)) null else dao.getDateTimeConverter().parseDateTime(cursor.getString(index))
    }

    private fun string(cursor: Cursor, column: String): String =
        cursor.getString(getColumnIndexOrThrow(cursor, column))

    /**
     * A NULL column gives null here.
     */
    private fun optionalString(cursor: Cursor, column: String): String? {
        val index = getColumnIndexOrThrow(cursor, column)
        return if (cursor.isNull(index)) null else cursor.getString(index)
    }

    private fun double(cursor: Cursor, column: String): Double =
        cursor.getDouble(getColumnIndexOrThrow(cursor, column))

    private fun long(cursor: Cursor, column: String): Long =
        cursor.getLong(getColumnIndexOrThrow(cursor, column))

    private fun int(cursor: Cursor, column: String): Int =
        cursor.getInt(getColumnIndexOrThrow(cursor, column))

    // Condition codes are stored by constant name (EventDao2.conditionCodeToString).
    private fun condition(cursor: Cursor): WeatherCondition =
        WeatherCondition.valueOf(string(cursor, "conditionCode"))

    /**
     * daylight is stored as an integer where any non-zero value, such as 1, means true.
     * selectedEventId may be NULL here, so it is looked up by index and checked first.
     */
    private fun readCurrentWeather(cursor: Cursor): CurrentWeather {
        val selectedEventIdIndex = getColumnIndexOrThrow(cursor, "selectedEventId")
        return CurrentWeather(
            id = string(cursor, "id"),
            conditionCode = condition(cursor),
            daylight = int(cursor, "daylight") != 0,
            humidity = double(cursor, "humidity"),
            name = string(cursor, "name"),
            precipitationIntensity = double(cursor, "precipitationIntensity"),
            pressure = double(cursor, "pressure"),
            pressureTrend = string(cursor, "pressureTrend"),
            temperature = double(cursor, "temperature"),
            temperatureApparent = double(cursor, "temperatureApparent"),
            temperatureDewPoint = double(cursor, "temperatureDewPoint"),
            uvIndex = int(cursor, "uvIndex"),
            visibility = double(cursor, "visibility"),
            windDirection = long(cursor, "windDirection"),
            windGust = double(cursor, "windGust"),
            windSpeed = double(cursor, "windSpeed"),
            lastUpdatedTimestamp = long(cursor, "lastUpdatedTimestamp"),
            selectedEventId = if (cursor.isNull(selectedEventIdIndex)) null else cursor.getLong(selectedEventIdIndex),
        )
    }

    /**
     * Unlike the current weather, selectedEventId is read as a plain Long here; a daily row read
     * by kind 4 goes through this same mapping.
     */
    private fun readDailyWeather(cursor: Cursor): DailyWeather = DailyWeather(
        date = requireDate(cursor, "date"),
        temperatureMax = double(cursor, "temperatureMax"),
        temperatureMin = double(cursor, "temperatureMin"),
        conditionCode = condition(cursor),
        windSpeedAvg = double(cursor, "windSpeedAvg"),
        humidity = double(cursor, "humidity"),
        precipitationChance = double(cursor, "precipitationChance"),
        precipitationAmount = double(cursor, "precipitationAmount"),
        maxUvIndex = int(cursor, "maxUvIndex"),
        windSpeed = double(cursor, "windSpeed"),
        lastUpdatedTimestamp = long(cursor, "lastUpdatedTimestamp"),
        selectedEventId = long(cursor, "selectedEventId"),
    )

    /**
     * Both dateTime and dayDate must parse to a date. uvIndex is read as a Double here, while the
     * daily row's maxUvIndex is an Int.
     */
    private fun readHourlyWeather(cursor: Cursor): HourlyWeather = HourlyWeather(
        dateTime = requireDate(cursor, "dateTime"),
        dayDate = requireDate(cursor, "dayDate"),
        temperature = double(cursor, "temperature"),
        humidity = double(cursor, "humidity"),
        windSpeed = double(cursor, "windSpeed"),
        precipitationAmount = double(cursor, "precipitationAmount"),
        uvIndex = double(cursor, "uvIndex"),
        conditionCode = condition(cursor),
        lastUpdatedTimestamp = long(cursor, "lastUpdatedTimestamp"),
        selectedEventId = long(cursor, "selectedEventId"),
    )

    /**
     * Optional text and date columns map NULL to null. severity must be the exact name of a
     * WeatherAlert2.Severity constant, since valueOf throws IllegalArgumentException for any other
     * text.
     */
    private fun readWeatherAlert(cursor: Cursor): WeatherAlert2 = WeatherAlert2(
        id = int(cursor, "id"),
        attributionUrl = optionalString(cursor, "attributionURL"),
        certainty = optionalString(cursor, "certainty"),
        countryCode = optionalString(cursor, "countryCode"),
        description = string(cursor, "description"),
        detailsUrl = string(cursor, "detailsUrl"),
        eventSource = optionalString(cursor, "eventSource"),
        expireTime = optionalDate(cursor, "expireTime"),
        importance = optionalString(cursor, "importance"),
        issuedTime = optionalDate(cursor, "issuedTime"),
        severity = WeatherAlert2.Severity.valueOf(string(cursor, "severity")),
        source = string(cursor, "source"),
        urgency = optionalString(cursor, "urgency"),
        lastUpdatedTimestamp = long(cursor, "lastUpdatedTimestamp"),
        selectedEventId = long(cursor, "selectedEventId"),
    )
}
