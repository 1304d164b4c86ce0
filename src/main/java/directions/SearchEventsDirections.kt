package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.EventFilterPreset

/** To the search-events screen with a filter preset (its "filterPreset" argument) and whether its query field takes the focus. */
data class SearchEventsDirections(
    val filterPreset: EventFilterPreset?,
    val requestFocus: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = R.id.searchEventsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("filterPreset", filterPreset)
            putBoolean("requestFocus", requestFocus)
        }
}
