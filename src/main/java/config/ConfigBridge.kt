package config

import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/**
 * The app's build-time settings, one instance a process (DependencyFactory id 1). The defaults
 * describe the general app: no fixed event and no third-party SDK keys, so EventApplication skips
 * that SDK's setup.
 */
data class ConfigBridge(
    /** The event this app is fixed to; null lets the user pick any event. */
    val eventId: Long? = null,
    /** Events whose application id equals this one open in place; others link to the store. */
    val applicationId: String? = null,
    val versionName: String = "1.0",
    val versionCode: Int = 1,
    val sdkApplicationId: String? = null,
    val sdkClientToken: String? = null,
    /** Sports offered in the events overview. */
    val supportedSports: List<Sport> = Sport.entries.filter { it != Sport.UNKNOWN },
    /** Filter sections offered in the events filter sheet, in order. */
    val filter: List<EventFilterKey> = EventFilterKey.entries.toList(),
)
