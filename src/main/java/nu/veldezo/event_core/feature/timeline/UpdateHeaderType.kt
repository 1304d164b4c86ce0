package nu.veldezo.event_core.feature.timeline

import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The section headers of the updates list: INFO above the shortcuts, UPDATES above the updates
 * (its own Compose row) and PARTNERS before the first partners update. A header with directions
 * shows its action (actionTextRes), which navigates there.
 */
enum class UpdateHeaderType(
    val titleRes: Int,
    val directions: NavDirections?,
    val actionTextRes: Int?,
) {
    INFO(R.string.timeline_header_info, null, null),
    UPDATES(R.string.timeline_header_updates, null, null),
    PARTNERS(R.string.timeline_header_partners, null, null),
}
