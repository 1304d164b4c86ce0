package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration

/**
 * Reads and writes java.time.Duration as ISO-8601 text, for example "PT1H2M3.5S".
 */
class DurationAdapter {
    @ToJson
    fun toJson(value: Duration): String = value.toString()

    @FromJson
    fun fromJson(value: String): Duration = Duration.parse(value)
}
