package app.ui.chips

import androidx.room.Entity
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.WeatherCondition

/**
 * One hour of `weather_hourly`. dayDate is the start of the requested day, shared by every row of
 * one fetch. The constructor follows the column order of the insert in WeatherInsertionAdapter.
 */
@Entity(tableName = "weather_hourly", primaryKeys = ["dateTime", "selectedEventId"])
data class HourlyWeather(
    val dateTime: ZonedDateTime,
    val dayDate: ZonedDateTime,
    val temperature: Double,
    val humidity: Double,
    val windSpeed: Double,
    val precipitationAmount: Double,
    val uvIndex: Double,
    val conditionCode: WeatherCondition,
    val lastUpdatedTimestamp: Long,
    val selectedEventId: Long,
) {
    val condition: WeatherCondition get() = conditionCode

    /** The hour this row is for. */
    val time: ZonedDateTime get() = dateTime

    val precipitation: Double get() = precipitationAmount
}
