package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The user's settings within one event. Both flags are fields because Java reads them directly;
 * they are off when the server leaves them out.
 */
data class EventSettings(
    @Json(name = "live_tracking")
    @JvmField val liveTracking: Boolean = false,
    @Json(name = "newsletter_subscribed")
    @JvmField val newsletterSubscribed: Boolean = false,
    /** Whether the user gets the event's general update notifications. */
    @Json(name = "general_updates")
    val generalUpdates: Boolean = false,
    /** Whether the user gets live-tracking update notifications. */
    @Json(name = "live_tracking_updates")
    val liveTrackingUpdates: Boolean = false,
    /** The role the user picked for the event; null until one is picked. */
    val role: ProfileRole? = null,
    /** The start number the user is linked by in the event; null while none is linked. */
    @Json(name = "start_number")
    val startNumber: String? = null,
) {
    /** Live tracking switched off for this event. */
    val isDisabled: Boolean
        get() = !liveTracking
}
