package nu.veldezo.event_core.feature.profile

import app.profile.ProfileNavigationListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.profile.GlobalProfileClickListener
import app.profile.ProfileGlobalBinder
import app.profile.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import navigation.navControllerLazy
import nu.veldezo.event_core.databinding.FragmentProfileGlobalBinding
import app.profile.UiChangeObserver
import util.viewBinding

/**
 * The profile tab's page for a signed-in user while no event is selected: the own profile with
 * its counts, the settings and logging out. It shares the tab's view model (its owner is the
 * parent ProfileFragment).
 */
@AndroidEntryPoint
class GlobalProfileFragment : Hilt_GlobalProfileFragment() {

    val binding by viewBinding { view: View -> ProfileGlobalBinder.binder(view) as FragmentProfileGlobalBinding }
    val viewModel by viewModels<ProfileViewModel>({ requireParentFragment() })

    @JvmField
    val navControllerDelegate: Lazy<NavController> = navControllerLazy(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.settingsButton.setOnClickListener(GlobalProfileClickListener(this, 1))
        binding.logoutButton.setOnClickListener(GlobalProfileClickListener(this, 2))
        binding.avatarCard.setOnClickListener(GlobalProfileClickListener(this, 4))
        // The counts open the followed participants (favourites) and the followers, once there are any.
        binding.followingContainer.setOnClickListener { ProfileNavigationListener(5, requireParentFragment() as ProfileFragment).onChanged(true) }
        binding.followersLayout.setOnClickListener { ProfileNavigationListener(6, requireParentFragment() as ProfileFragment).onChanged(true) }
        viewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(1, this))
        viewModel.logProfileView(true)
    }
}
