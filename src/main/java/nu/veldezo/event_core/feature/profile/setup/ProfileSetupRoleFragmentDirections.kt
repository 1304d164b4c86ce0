package nu.veldezo.event_core.feature.profile.setup

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Where the setup role page goes: back to the event (reset), or on to sharing the profile. */
object ProfileSetupRoleFragmentDirections {
    private class Directions(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

    fun actionProfileSetupFragmentToEventFragment(eventId: Long, reset: Boolean = false): NavDirections =
        Directions(R.id.action_profileSetupFragment_to_eventFragment, bundleOf("eventId" to eventId, "reset" to reset))

    fun actionProfileSetupFragmentToProfileSetupShareProfileFragment(eventId: Long, redirectToId: Long?): NavDirections =
        Directions(R.id.action_profileSetupFragment_to_profileSetupShareProfileFragment, bundleOf("eventId" to eventId, "redirectToId" to redirectToId))
}
