package nu.veldezo.event_core.feature.profile

import androidx.core.view.ViewCompat
import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.profile.EventProfileClickListener
import app.profile.ProfileEventBinder
import app.profile.ProfileViewModel
import app.profile.UiChangeObserver
import dagger.hilt.android.AndroidEntryPoint
import navigation.navControllerLazy
import util.viewBinding

/**
 * The profile tab's page for a signed-in user in the selected event: the profile's event data
 * (role, start number, race), its counts, the QR code, the settings and logging out. It shares
 * the tab's view model (its owner is the parent ProfileFragment).
 */
@AndroidEntryPoint
class EventProfileFragment : Hilt_EventProfileFragment() {

    val binding by viewBinding(ProfileEventBinder)
    val viewModel by viewModels<ProfileViewModel>({ requireParentFragment() })

    /** Whether the page is shown as a preview: then the start number and action rows stay hidden. */
    var isPreview = false

    @JvmField
    val navControllerDelegate: Lazy<NavController> = navControllerLazy(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(2, this))
        binding.logoutButton.setOnClickListener(EventProfileClickListener(this, 0))
        binding.startNumberLayout.setOnClickListener(EventProfileClickListener(this, 3))
        binding.avatarCard.setOnClickListener(EventProfileClickListener(this, 5))
        binding.qrButton.setOnClickListener(EventProfileClickListener(this, 6))
        binding.connectStartNrButton.setOnClickListener(EventProfileClickListener(this, 7))
        binding.settingsButton.setOnClickListener(EventProfileClickListener(this, 10))
        viewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(0, this))
        viewModel.logProfileView(true)
    }
}
