package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the setup start-number page: the event (-1 when none is given). */
data class ProfileSetupEventFragmentArgs(val eventId: Long = -1L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ProfileSetupEventFragmentArgs(bundle.getLong("eventId", -1L))
    }
}
