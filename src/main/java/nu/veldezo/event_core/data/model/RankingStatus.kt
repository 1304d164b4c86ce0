package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Whether a ranking is final. An unknown value is read as UNOFFICIAL (DependencyFactory).
 */
enum class RankingStatus {
    @Json(name = "official")
    OFFICIAL,

    @Json(name = "unofficial")
    UNOFFICIAL,
}
