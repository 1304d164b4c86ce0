package nu.veldezo.event_core.data.model

import com.mylaps.eventapp.kennedymarssomeren.R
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
    GENERAL_SOCIAL;

    /** The drawable shown for this icon. */
    val imageRes: Int
        get() = when (this) {
            START -> R.drawable.icon_start
            CLOCK -> R.drawable.icon_clock
            FINISH -> R.drawable.ic_finish
            GENERAL_SOCIAL -> R.drawable.icon_general_social
        }
}
