package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Icons the server names for shortcuts, social links and timeline buttons. An unknown value is
 * read as null (DependencyFactory), and callers fall back to GENERAL_SOCIAL or show none.
 */
enum class Icon {
    @Json(name = "start")
    START,

    @Json(name = "clock")
    CLOCK,

    @Json(name = "finish")
    FINISH,

    @Json(name = "general_social")
    GENERAL_SOCIAL,
}
