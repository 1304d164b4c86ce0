package app.analytics

import android.os.Bundle

/**
 * The properties of one analytics event, sent as the event's parameters. Most events send none
 * (AnalyticsParams()); profile_view sends signed_in, event_id and event_name. A null value is sent
 * as a missing parameter.
 */
data class AnalyticsParams @JvmOverloads constructor(
    val properties: Map<String, String?> = emptyMap(),
) {
    /**
     * The form the decompiled screens call (AnalyticsParams(null, 3)): Kotlin's default-arguments
     * call, properties and the mask of defaulted parameters; null properties are no properties.
     */
    constructor(properties: Map<String, String?>?, @Suppress("UNUSED_PARAMETER") defaultsMask: Int) : this(properties ?: emptyMap())

    /** A race's action (the timetable's share and map): the race's name and id. */
    constructor(raceName: String?, @Suppress("UNUSED_PARAMETER") defaultsMask: Int, raceId: Long) :
        this(mapOf("race_name" to raceName, "race_id" to raceId.toString()))

    /** A switch's new state (the settings switches: settings_click_newsletter and the others). */
    constructor(enabled: Boolean) : this(mapOf("enabled" to enabled.toString()))

    fun toBundle(): Bundle {
        val bundle = Bundle()
        for ((key, value) in properties) {
            if (value != null) bundle.putString(key, value)
        }
        return bundle
    }
}
