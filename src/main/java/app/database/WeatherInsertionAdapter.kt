/*
 * Writes weather data into four tables through Room, with kind picking the table: 0 for daily
 * forecasts, 1 for hourly forecasts, 2 for alerts and any other value for current weather.
 * createQuery returns the matching INSERT OR REPLACE statement. bind casts the untyped entity to
 * the class for that kind, then fills placeholders in column order. Dates go through the date-time
 * converter and condition codes through conditionCodeToString, and every row also carries a
 * last-update timestamp and a selected event id.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.ui.chips.WeatherAlert2

/**
 * The entity type is Any?, so the compiler does not check that callers pass the class matching
 * kind. A mismatch only shows up as a failed cast inside bind.
 */
internal class WeatherInsertionAdapter(
    database: RoomDatabase,
    private val converters: EventDao2,
    private val kind: Int
) : EntityInsertionAdapter<Any?>(database) {
    /**
     * Every statement uses INSERT OR REPLACE, so a row clashing with an existing one on a unique
     * key replaces it instead of aborting the insert.
     */
    public override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT OR REPLACE INTO `weather_day` (`date`,`temperatureMax`,`temperatureMin`,`conditionCode`,`windSpeedAvg`,`humidity`,`precipitationChance`,`precipitationAmount`,`maxUvIndex`,`windSpeed`,`lastUpdatedTimestamp`,`selectedEventId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `weather_hourly` (`dateTime`,`dayDate`,`temperature`,`humidity`,`windSpeed`,`precipitationAmount`,`uvIndex`,`conditionCode`,`lastUpdatedTimestamp`,`selectedEventId`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            // nullif(?, 0) turns a bound id of 0 into NULL, so an alert whose id is 0 is inserted
            // with a NULL id instead of 0. Any other id is stored as given.
            2 -> "INSERT OR REPLACE INTO `weather_alerts` (`id`,`attributionURL`,`certainty`,`countryCode`,`description`,`detailsUrl`,`eventSource`,`expireTime`,`importance`,`issuedTime`,`severity`,`source`,`urgency`,`lastUpdatedTimestamp`,`selectedEventId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `current_weather` (`id`,`conditionCode`,`daylight`,`humidity`,`name`,`precipitationIntensity`,`pressure`,`pressureTrend`,`temperature`,`temperatureApparent`,`temperatureDewPoint`,`uvIndex`,`visibility`,`windDirection`,`windGust`,`windSpeed`,`lastUpdatedTimestamp`,`selectedEventId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            0 -> {
                // The cast throws a ClassCastException if entity is some other class, before
                // anything is bound.
                val weather: DailyWeather = entity as DailyWeather
                // A date that the converter formats to null is stored as NULL in column 1. The
                // numeric readings below are bound directly, without null checks.
                val s: String? = converters.getDateTimeConverter().formatDateTime(weather.date)
                if (s == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, s)
                }
                statement.bindDouble(2, weather.temperatureMax)
                statement.bindDouble(3, weather.temperatureMin)
                // Condition codes are stored as the text returned by conditionCodeToString. The
                // same conversion fills column 8 for hourly rows and column 2 for current weather.
                statement.bindString(4, converters.conditionCodeToString(weather.conditionCode))
                statement.bindDouble(5, weather.windSpeedAvg)
                statement.bindDouble(6, weather.humidity)
                statement.bindDouble(7, weather.precipitationChance)
                statement.bindDouble(8, weather.precipitationAmount)
                // maxUvIndex and selectedEventId are widened to Long for bindLong, while
                // lastUpdatedTimestamp is already passed as a Long.
                statement.bindLong(9, weather.maxUvIndex.toLong())
                statement.bindDouble(10, weather.windSpeed)
                statement.bindLong(11, weather.lastUpdatedTimestamp)
                statement.bindLong(12, weather.selectedEventId.toLong())
            }
            1 -> {
                val weather: HourlyWeather = entity as HourlyWeather
                val s: String? = converters.getDateTimeConverter().formatDateTime(weather.dateTime)
                if (s == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, s)
                }
                // Each hourly row stores both its own timestamp and the day it belongs to. Each is
                // formatted separately and becomes NULL when the formatter returns null.
                val s2: String? = converters.getDateTimeConverter().formatDateTime(weather.dayDate)
                if (s2 == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, s2)
                }
                statement.bindDouble(3, weather.temperature)
                statement.bindDouble(4, weather.humidity)
                statement.bindDouble(5, weather.windSpeed)
                statement.bindDouble(6, weather.precipitationAmount)
                statement.bindLong(7, weather.uvIndex.toLong())
                statement.bindString(8, converters.conditionCodeToString(weather.conditionCode))
                statement.bindLong(9, weather.lastUpdatedTimestamp)
                statement.bindLong(10, weather.selectedEventId.toLong())
            }
            2 -> {
                val weather: WeatherAlert2 = entity as WeatherAlert2
                // This id goes to the nullif placeholder, so an id of 0 ends up as NULL in the
                // table.
                statement.bindLong(1, weather.id.toLong())
                if (weather.attributionUrl == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, weather.attributionUrl)
                }
                if (weather.certainty == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, weather.certainty)
                }
                if (weather.countryCode == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, weather.countryCode)
                }
                // description, detailsUrl and source are bound without null checks, while the
                // other alert text fields bind NULL when absent.
                statement.bindString(5, weather.description)
                statement.bindString(6, weather.detailsUrl)
                if (weather.eventSource == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, weather.eventSource)
                }
                val s3: String? = converters.getDateTimeConverter().formatDateTime(weather.expireTime)
                if (s3 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, s3)
                }
                if (weather.importance == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, weather.importance)
                }
                val s4: String? = converters.getDateTimeConverter().formatDateTime(weather.issuedTime)
                if (s4 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, s4)
                }
                // Only the known severity levels are stored, by their constant names
                val severity: String = weather.severity.name
                // A severity whose name is outside the five listed makes bind throw
                // NoWhenBranchMatchedException, so the insert for that alert never executes. For
                // example, severity MODERATE binds the text MODERATE at column 11.
                val str: String = when (severity) {
                    "EXTREME", "SEVERE", "MODERATE", "MINOR", "UNKNOWN" -> severity
                    else -> throw NoWhenBranchMatchedException()
                }
                statement.bindString(11, str)
                statement.bindString(12, weather.source)
                if (weather.urgency == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, weather.urgency)
                }
                statement.bindLong(14, weather.lastUpdatedTimestamp)
                statement.bindLong(15, weather.selectedEventId.toLong())
            }
            else -> {
                val weather: CurrentWeather = entity as CurrentWeather
                statement.bindString(1, weather.id)
                statement.bindString(2, converters.conditionCodeToString(weather.conditionCode))
                // daylight is stored as 1 for true and 0 for false.
                statement.bindLong(3, (if ((if (weather.daylight) 1 else 0) != 0) 1 else 0).toLong())
                statement.bindDouble(4, weather.humidity)
                statement.bindString(5, weather.name)
                statement.bindDouble(6, weather.precipitationIntensity)
                statement.bindDouble(7, weather.pressure)
                statement.bindString(8, weather.pressureTrend)
                statement.bindDouble(9, weather.temperature)
                statement.bindDouble(10, weather.temperatureApparent)
                statement.bindDouble(11, weather.temperatureDewPoint)
                statement.bindLong(12, weather.uvIndex.toLong())
                statement.bindDouble(13, weather.visibility)
                // windDirection is passed to bindLong as is, without conversion.
                statement.bindLong(14, weather.windDirection)
                statement.bindDouble(15, weather.windGust)
                statement.bindDouble(16, weather.windSpeed)
                statement.bindLong(17, weather.lastUpdatedTimestamp.toLong())
                // Only current weather has a nullable selectedEventId, and a null binds NULL in
                // column 18. The other three kinds always bind a number in their selectedEventId
                // column.
                if (weather.selectedEventId == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, weather.selectedEventId.toLong())
                }
            }
        }
    }
}
