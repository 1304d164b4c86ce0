package app.ui.chips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import java.time.ZonedDateTime

/**
 * One row of `weather_alerts`. id 0 lets SQLite assign the key. WeatherAlert2() with every default
 * is the placeholder row stored when a fetch returns no alerts. areaId, areaName and effectiveTime
 * come from the API but have no column.
 */
@Entity(tableName = "weather_alerts")
data class WeatherAlert2(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "attributionURL") val attributionUrl: String? = null,
    val certainty: String? = null,
    val countryCode: String? = null,
    val description: String = "",
    val detailsUrl: String = "",
    val eventSource: String? = null,
    val expireTime: ZonedDateTime? = null,
    val importance: String? = null,
    val issuedTime: ZonedDateTime? = null,
    val severity: Severity = Severity.UNKNOWN,
    val source: String = "",
    val urgency: String? = null,
    val lastUpdatedTimestamp: Long = System.currentTimeMillis(),
    val selectedEventId: Long = 0L,
    @Ignore val areaId: String? = null,
    @Ignore val areaName: String? = null,
    @Ignore val effectiveTime: ZonedDateTime? = null,
) {
    /** Stored by constant name; WeatherKit sends the lowercase names. */
    enum class Severity {
        @Json(name = "extreme") EXTREME,
        @Json(name = "severe") SEVERE,
        @Json(name = "moderate") MODERATE,
        @Json(name = "minor") MINOR,
        @Json(name = "unknown") UNKNOWN,
    }
}
