/*
 * Builds the profile screen by connecting ProfileViewModel's streams to handler objects, each made
 * from this fragment and an integer. All observers are added in onViewCreated against
 * viewLifecycleOwner. As a result, they are dropped when the view is destroyed and added again for
 * a new view, without piling up. State streams go to ProfileStateHandler and ProfileUpdateAction.
 * Streams read through observeEvent go to ProfileEventHandler and ProfileNavigationListener. The
 * two activity-result launchers are fields that hand their results to EmailResultCallback.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState as EventViewModel
import navigation.navControllerLazy
import nu.veldezo.event_core.databinding.FragmentProfileBinding
import profile.ProfileEventHandler
import app.profile.EmailResultCallback
import profile.ProfileStateHandler
import app.profile.ProfileNavigationListener
import app.profile.ProfileUpdateAction
import app.profile.ProfileViewModel
import app.event.EventHelper
import util.observeEvent
import util.viewBinding

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Binding goes through FragmentProfileBinding::bind, which needs the fragment's view, so read
     * it only while that view exists.
     */
    val binding by viewBinding(FragmentProfileBinding::bind)
    val profileViewModel by viewModels<ProfileViewModel>()
    /**
     * Returns the same instance as profileViewModel, so both names reach one view model.
     */
    val viewModel get() = profileViewModel
    /**
     * Scoped to the host activity, so this is the same EventState instance that other fragments of
     * that activity get through activityViewModels.
     */
    val mainViewModel by activityViewModels<EventViewModel>()
    val navController by navControllerLazy(this)

    /**
     * Launchers must be registered before the fragment reaches STARTED, which is why both are
     * field initializers run at construction. The two callbacks differ only by their integer.
     */
    val scanLauncher = registerForActivityResult(StartActivityForResult(), EmailResultCallback(0, this))

    val pickLauncher = registerForActivityResult(StartActivityForResult(), EmailResultCallback(1, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.progress.indeterminateTintList = EventHelper.getPrimaryColorStateList()

        // Observe the view model
        profileViewModel.loading.observe(viewLifecycleOwner, ProfileStateHandler(this, 0))
        profileViewModel.items.observe(viewLifecycleOwner, ProfileStateHandler(this, 1))
        profileViewModel.secondaryItems.observe(viewLifecycleOwner, ProfileStateHandler(this, 2))
        profileViewModel.settingsItems.observe(viewLifecycleOwner, ProfileStateHandler(this, 3))

        profileViewModel.connectNumberEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 0))
        profileViewModel.navigationEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 1))
        profileViewModel.settingsEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 2))
        profileViewModel.onboardingPartEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 4))
        profileViewModel.shareEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 5))
        profileViewModel.editEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 6))
        profileViewModel.deleteAccountEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 7))
        profileViewModel.qrCodeEventsView.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 8))
        profileViewModel.errorEvents.observeEvent(viewLifecycleOwner, ProfileEventHandler(this, 9))

        // The page that fits the profile (anonymous, event or global), its loading overlay, and
        // the pages' taps that open another screen.
        profileViewModel.profile.observe(viewLifecycleOwner) { ProfileUpdateAction(3, this)(it) }
        // loading already has a ProfileStateHandler observer above; both run on each change, in
        // the order they were added.
        profileViewModel.loading.observe(viewLifecycleOwner) { ProfileUpdateAction(0, this)(it) }
        // These lambdas ignore the event's payload and always pass true to onChanged, so only the
        // arrival of an event matters.
        profileViewModel.profileDetailsEvent.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(4, this).onChanged(true) }
        profileViewModel.showQrEvent.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(3, this).onChanged(true) }
        // A supporter's find participants, and the account details.
        profileViewModel.eventDetailsEvent.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(7, this).onChanged(true) }
        profileViewModel.accountDetailsEvent.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(8, this).onChanged(true) }
        // Creating an account, logging in and logging out (its question first).
        profileViewModel.createAccountEvent.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(0, this).onChanged(true) }
        profileViewModel.loginEvent.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(1, this).onChanged(true) }
        profileViewModel.logoutEventsView.observeEvent(viewLifecycleOwner) { ProfileNavigationListener(2, this).onChanged(true) }
    }
}
