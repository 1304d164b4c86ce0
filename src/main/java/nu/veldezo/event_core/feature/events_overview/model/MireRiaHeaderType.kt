/*
 * Section headers of the events overview, each with its title string and whether an arrow shows;
 * TODAY, UPCOMING and FINISHED must match EventCategory names for valueOf.
 */
package nu.veldezo.event_core.feature.events_overview.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

enum class MireRiaHeaderType(
    @param:StringRes val titleRes: Int,
    val showArrow: Boolean
) {
    SPORTS(R.string.events_overview_header_sports, false),
    TODAY(R.string.events_overview_header_today, true),
    UPCOMING(R.string.events_overview_header_upcoming, true),
    FINISHED(R.string.events_overview_header_finished, true)
}
