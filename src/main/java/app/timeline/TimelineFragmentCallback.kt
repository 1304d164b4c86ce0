package app.timeline

import app.callback.Producer
import app.live.LiveTrackingDirections
import app.navigation.navigateSafely
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/**
 * The timeline header's first two actions (TimelineScreenLambda): kind 7 opens live tracking of the
 * event's races, any other kind (8) the own profile, as the profile strip's tap does.
 */
class TimelineFragmentCallback(val fragment: TimelineFragment, val kind: Int) : Producer {
    override fun produce(): Any {
        if (kind == 7) fragment.navController.navigateSafely(LiveTrackingDirections(-1L, -1L))
        else fragment.timelineViewModel.onProfileClick()
        return Unit
    }
}
