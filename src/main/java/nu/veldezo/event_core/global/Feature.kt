/*
 * Enumerates app features that configuration can switch on, and checks each one against
 * FeatureFlags.enabledFeatures at call time. The o_2 annotations map JSON strings to constants;
 * UNKNOWN has no mapped name.
 */
package nu.veldezo.event_core.global

import com.squareup.moshi.Json as o_2
import config.FeatureFlags

enum class Feature(val title: String) {
    @o_2(name = "live_tracking")
    LIVE_TRACKING("LiveTracking"),

    @o_2(name = "rankings")
    RANKINGS("Rankings"),

    @o_2(name = "gps_tracking")
    GPS_TRACKING("GPS tracking"),

    @o_2(name = "profile")
    PROFILE("Profiel"),

    @o_2(name = "tracx_plus")
    TRACX_PLUS("Tracx+"),

    @o_2(name = "weather")
    WEATHER("Weather"),

    @o_2(name = "show_routes")
    ROUTE("Route"),

    UNKNOWN("Unknown feature");

    /**
     * Inline, so the block may return from the caller. Its result is discarded, and it runs only
     * when this feature is in the enabled set.
     */
    inline fun applyIfEnabled(block: () -> Any?) {
        if (FeatureFlags.enabledFeatures.contains(this))
            block.invoke()
    }

    fun isEnabled(): Boolean {
        return FeatureFlags.enabledFeatures.contains(this)
    }
}
