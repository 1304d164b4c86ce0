package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The overlay drawn over an event's selfies. An unknown value is read as TRACX
 * (DependencyFactory); the event table stores it by constant name
 * (EventConverters.overlayTypeToString).
 */
enum class DynamicOverlayType {
    @Json(name = "tracx")
    TRACX,
}
