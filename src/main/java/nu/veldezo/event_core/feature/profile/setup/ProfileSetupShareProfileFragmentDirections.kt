package nu.veldezo.event_core.feature.profile.setup

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Where the setup share-profile page goes once saved: on to the notifications. */
object ProfileSetupShareProfileFragmentDirections {
    private class Directions(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

    fun actionProfileSetupShareProfileFragmentToNotificationsFragment(eventId: Long): NavDirections =
        Directions(R.id.action_profileSetupShareProfileFragment_to_notificationsFragment, bundleOf("eventId" to eventId))
}
