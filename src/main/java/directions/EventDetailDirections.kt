package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Opens an event's detail sheet (global action), from the overview's and the explore tab's events. */
data class EventDetailDirections(
    val event: Long,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_eventDetailBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply { putLong("event", event) }
}
