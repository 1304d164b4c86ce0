package profilesetup

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the setup share-profile page: the event, the linked participant and whether the profile is private. */
data class ProfileSetupShareProfileFragmentArgs(
    val eventId: Long = -1L,
    val startNumberId: Long = -1L,
    val isPrivate: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ProfileSetupShareProfileFragmentArgs(
            bundle.getLong("eventId", -1L),
            bundle.getLong("startNumberId", -1L),
            bundle.getBoolean("isPrivate", false),
        )
    }
}
