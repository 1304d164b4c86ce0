package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the setup role page: the event and, optionally, where to go once set up. */
data class ProfileSetupRoleFragmentArgs(val eventId: Long = -1L, val redirectToId: Long? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileSetupRoleFragmentArgs = ProfileSetupRoleFragmentArgs(
            bundle.getLong("eventId", -1L),
            if (bundle.containsKey("redirectToId")) bundle.getLong("redirectToId") else null,
        )
    }
}
