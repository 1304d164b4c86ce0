package app.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * From the profile tab to its account menu (ProfileNavigationListener's mode 8, the pages'
 * account-details tap): the settings list, which holds the account's rows.
 */
class ProfileMenuDirections : NavDirections {
    override val actionId: Int get() = R.id.action_profile_to_settingsFragment
    override val arguments: Bundle get() = Bundle()
}
