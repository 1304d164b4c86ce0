package nu.veldezo.event_core.data.model

import androidx.navigation.NavDirections
import app.live.LiveTrackingDirections
import com.squareup.moshi.Json

/**
 * What a timeline header button is about: taking a selfie, the live tracking, the rankings or the
 * registration of a race.
 */
enum class ButtonAction {
    @Json(name = "race_selfie")
    RACE_SELFIE,

    @Json(name = "race_live")
    RACE_LIVE,

    @Json(name = "race_ranking")
    RACE_RANKING,

    @Json(name = "race_registration")
    RACE_REGISTRATION,
    ;

    /** Where the button leads in the app: live tracking of the event's races; others open their url. */
    val directions: NavDirections?
        get() = if (this == RACE_LIVE) LiveTrackingDirections(-1L, -1L) else null
}
