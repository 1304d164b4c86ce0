package nu.veldezo.event_core.feature.profile

import app.profile.ProfileNavigationListener
import androidx.core.view.ViewCompat
import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.profile.EventProfileCallback
import app.profile.EventProfileClickListener
import app.profile.ProfileEventBinder
import app.profile.ProfileViewModel
import app.profile.RaceStateChangeHandler
import app.profile.UiChangeObserver
import app.timeline.UpdatesAdapter
import common.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.navControllerLazy

/**
 * The profile tab's page for a signed-in user in the selected event: the profile's event data
 * (role, start number, race), its counts, the QR code, the settings and logging out, the profile's
 * items (its QR code card) and the own participant's activity. It shares the tab's view model
 * (its owner is the parent ProfileFragment).
 */
@AndroidEntryPoint
class EventProfileFragment : Hilt_EventProfileFragment() {

    val binding by viewBinding(ProfileEventBinder, EventProfileCallback(this, 0))
    val viewModel by viewModels<ProfileViewModel>({ requireParentFragment() })

    /** Whether the page is shown as a preview: then the start number and action rows stay hidden. */
    var isPreview = false

    @JvmField
    val navControllerDelegate: Lazy<NavController> = navControllerLazy(this)

    /** The navigation controller, under the name EventProfileCallback reads it by. */
    val navController: Lazy<NavController> get() = navControllerDelegate

    /** The activity list: a row opens the participant's tracking, a started row's button its live tracking. */
    val participantAdapter = UpdatesAdapter(
        { EventProfileCallback(this, 1)(it) },
        { EventProfileCallback(this, 2)(it) },
        {},
        null,
        {},
        { Unit },
        { Unit },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(2, this))
        binding.logoutButton.setOnClickListener(EventProfileClickListener(this, 0))
        binding.startNumberLayout.setOnClickListener(EventProfileClickListener(this, 3))
        binding.avatarCard.setOnClickListener(EventProfileClickListener(this, 5))
        binding.qrButton.setOnClickListener(EventProfileClickListener(this, 6))
        binding.connectStartNrButton.setOnClickListener(EventProfileClickListener(this, 7))
        binding.settingsButton.setOnClickListener(EventProfileClickListener(this, 10))
        // The counts open the followed participants (favourites) and the followers, once there are any.
        binding.followingContainer.setOnClickListener { ProfileNavigationListener(5, requireParentFragment() as ProfileFragment).onChanged(true) }
        binding.followersContainer.setOnClickListener { ProfileNavigationListener(6, requireParentFragment() as ProfileFragment).onChanged(true) }
        binding.activityRecycler.adapter = participantAdapter
        viewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(0, this))
        // The onboarding check, the QR code and the participant's items load for each race state.
        viewModel.profile.map { it?.participant?.race?.state }.distinctUntilChanged().observe(viewLifecycleOwner) {
            viewModel.viewModelScope.launch(block = RaceStateChangeHandler(viewModel, it, null) as suspend CoroutineScope.() -> Unit)
        }
        viewModel.loading.observe(viewLifecycleOwner, EventProfileCallback(this, 3)::invoke)
        viewModel.activities.observe(viewLifecycleOwner, EventProfileCallback(this, 4)::invoke)
        viewModel.items.observe(viewLifecycleOwner, EventProfileCallback(this, 5)::invoke)
        viewModel.logProfileView(true)
    }
}
