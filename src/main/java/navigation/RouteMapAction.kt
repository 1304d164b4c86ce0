package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Route map -> the live tracking map, starting the own GPS tracking when startTracking. */
data class RouteMapAction(val startTracking: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_global_tracking_map
    override val arguments: Bundle get() = Bundle().apply { putBoolean("startTracking", startTracking) }
}
