package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant

/**
 * Where the setup start-number page goes: skipped, on to the role page; no event open yet, back to
 * the splash; a code no participant wears, to finding the participant; a linked participant, to its
 * event.
 */
object ProfileSetupStartNumberFragmentDirections {
    private class Directions(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun actionProfileSetupStartNumberFragmentToProfileSetupRoleFragment(): NavDirections =
        Directions(R.id.action_profileSetupStartNumberFragment_to_profileSetupRoleFragment, Bundle())

    fun actionProfileStartNumberFragmentToSplashFragment(waiting: Boolean): NavDirections =
        Directions(R.id.action_profileStartNumberFragment_to_splashFragment, bundleOf("waiting" to waiting))

    fun actionProfileSetupStartNumberFragmentToFindParticipantFragment(eventId: Long, code: String, lastName: String): NavDirections =
        Directions(R.id.action_profileSetupStartNumberFragment_to_findParticipantFragment, bundleOf("eventId" to eventId, "code" to code, "lastName" to lastName))

    fun actionProfileStartNumberFragmentToEventRedirectFragment(eventId: Long, record: Participant): NavDirections =
        Directions(R.id.action_profileStartNumberFragment_to_eventRedirectFragment, bundleOf("eventId" to eventId, "participantId" to record.id))
}
