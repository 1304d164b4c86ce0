/*
 * Converts between a JSON object holding a single required "weatherAlerts" field and
 * WeatherAlertResponse, handing the nested value to a WeatherAlertData adapter taken from the
 * Moshi instance. Reading matches each field name against a prebuilt options table, skips names it
 * does not know, and throws if the field is null or absent. Writing emits that one field.
 */
package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeatherAlertResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherAlertResponse>() {
    /**
     * Index 0 here is "weatherAlerts", so selectName returns 0 for that name and -1 for any other.
     */
    private val options = JsonReader.Options.of("weatherAlerts")
    private val weatherAlertsAdapter: JsonAdapter<WeatherAlertData> = moshi.adapter(WeatherAlertData::class.java, emptySet(), "weatherAlerts")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherAlertResponse)"

    override fun fromJson(reader: JsonReader): WeatherAlertResponse {
        var weatherAlerts: WeatherAlertData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> weatherAlerts = weatherAlertsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("weatherAlerts", "weatherAlerts", reader)
                -1 -> {
                    // On -1 the name has not been consumed, so both the name and its value are
                    // skipped before the loop reads the next pair.
                    reader.skipName();reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appears twice, the last value read wins; if it never appears, missingProperty
        // throws.
        return WeatherAlertResponse(weatherAlerts = weatherAlerts ?: throw Util.missingProperty("weatherAlerts", "weatherAlerts", reader))
    }

    override fun toJson(writer: JsonWriter, value_: WeatherAlertResponse?) {
        // A null top-level value is rejected here rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("weatherAlerts")
        weatherAlertsAdapter.toJson(writer, value_.weatherAlerts)
        writer.endObject()
    }
}
