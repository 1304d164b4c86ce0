/*
 * Shows the share-profile step, whose text and visible toggles depend on the isPrivate navigation
 * argument. The save button calls viewModel.save with the event id and start number id from the
 * arguments. When viewModel.profileSetup reports Success, the flow moves on to the notifications
 * screen for the same event.
 */
package nu.veldezo.event_core.feature.profile.setup

import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import util.viewBinding
import nu.veldezo.event_core.databinding.FragmentProfileSetupShareProfileBinding
import profilesetup.ProfileSetupShareProfileFragmentArgs
import app.profile.setup.ShareProfileViewModel as ProfileSetupShareProfileViewModel
import shared.sharedViewModelLazy
import theme.eventColor

@AndroidEntryPoint
class ProfileSetupShareProfileFragment : Hilt_ProfileSetupShareProfileFragment() {

    val binding by viewBinding(FragmentProfileSetupShareProfileBinding::bind)
    private val viewModel by viewModels<ProfileSetupShareProfileViewModel>()
    /**
     * Navigation arguments, read from the fragment's arguments on first access.
     */
    private val lazyArgs by navArgs<ProfileSetupShareProfileFragmentArgs>()

    private val sharedViewModel by sharedViewModelLazy()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(13, this))

        // With isPrivate true, the private description is shown and both the "always" and
        // hidden-GDPR toggles are visible. With false, the public description is shown and both
        // toggles are hidden.
        binding.description.setText(
            if (lazyArgs.isPrivate) R.string.profile_setup_share_profile_private_description
            else R.string.profile_setup_share_profile_public_description
        )
        binding.toggleLayoutAlways.isVisible = lazyArgs.isPrivate
        binding.toggleLayoutHiddenGdpr.isVisible = lazyArgs.isPrivate
        // This toggle is set hidden no matter what the argument is. Its click saves with the same
        // arguments as the save button.
        binding.toggleLayoutNever.apply {
            isVisible = false
            setOnClickListener {
                viewModel.save(lazyArgs.eventId, lazyArgs.startNumberId)
            }
        }
        binding.save.apply {
            setTextColor(eventColor)
            setOnClickListener {
                viewModel.save(lazyArgs.eventId, lazyArgs.startNumberId)
            }
        }

        // Only Success navigates. Other states leave the screen in place so the user can retry
        // saving.
        viewModel.profileSetup.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    findNavController().navigateNext(
                        ProfileSetupShareProfileFragmentDirections.actionProfileSetupShareProfileFragmentToNotificationsFragment(
                            eventId = lazyArgs.eventId
                        )
                    )
                }

                else -> {}
            }
        }
    }
}
