package nu.veldezo.event_core.data.model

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
}
