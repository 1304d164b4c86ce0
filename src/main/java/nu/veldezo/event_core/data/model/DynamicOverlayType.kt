package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R
import com.squareup.moshi.Json

/**
 * The overlay drawn over an event's selfies. An unknown value is read as TRACX
 * (DependencyFactory); the event table stores it by constant name
 * (EventConverters.overlayTypeToString).
 */
enum class DynamicOverlayType(
    /** The label of the button that shares a finished participant's result with this overlay. */
    @StringRes val buttonTextRes: Int,
) {
    @Json(name = "tracx")
    TRACX(R.string.race_finish_share_button),
}
