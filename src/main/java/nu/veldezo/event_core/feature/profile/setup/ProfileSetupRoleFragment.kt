/*
 * Lets the user pick one of three profile roles during profile setup, then moves to the next
 * screen once the role view model reports a finished setup. Each toggle click writes a role into
 * roleViewModel.selectedRole and leaves only that toggle checked. An observer copies every
 * non-null role into the nav-graph-scoped setupViewModel. On a Success from
 * roleViewModel.profileSetup, the screen either returns to the event screen or goes forward to the
 * share-profile step, depending on roleViewModel.isEventPartial(). Pending GDPR scan records are
 * passed to the graph-scoped event view model for loading.
 */
package nu.veldezo.event_core.feature.profile.setup

import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import app.profile.setup.ProfileSetupViewModel2
import androidx.core.os.bundleOf
import util.viewBinding
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentProfileSetupRoleBinding
import profilesetup.EventLoadingViewModel
import profilesetup.ProfileSetupRoleViewModel

@AndroidEntryPoint
class ProfileSetupRoleFragment : Hilt_ProfileSetupRoleFragment() {

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupRoleFragment().apply {
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }
    }

    val binding by viewBinding(FragmentProfileSetupRoleBinding::bind)
    val roleViewModel by viewModels<ProfileSetupRoleViewModel>()
    /**
     * Shared by every destination of profile_setup_graph, so it survives leaving this page. That
     * graph must be on the back stack when the property is first read, or the lookup throws.
     */
    private val eventViewModel by hiltNavGraphViewModels<EventLoadingViewModel>(R.id.profile_setup_graph)
    /** The wizard's view model, which saves the role picked here when the setup is finished. */
    val setupViewModel by hiltNavGraphViewModels<ProfileSetupViewModel2>(R.id.setup_nav)
    /**
     * Parsed lazily on first use, when arguments are present. requireArguments() throws if the
     * fragment has no arguments bundle.
     */
    private val lazyArgs by lazy { ProfileSetupRoleFragmentArgs.fromBundle(requireArguments()) }

    /** Opened from the settings rather than the setup wizard (the "isFromSettings" argument). */
    internal val isFromSettings: Boolean get() = requireArguments().getBoolean("isFromSettings")

    /** The other design's toggles (roleToggles, UiChangeObserver kind 5): checks one, unchecks its siblings. */
    internal fun selectToggle(toggle: RoleToggle) {
        val container = toggle.parent as android.view.ViewGroup
        for (i in 0 until container.childCount) (container.getChildAt(i) as? RoleToggle)?.isChecked = false
        toggle.isChecked = true
    }

    // Unchecks every role toggle in the container, then checks the given one.
    private fun checkExclusiveToggle(toggle: RoleToggle) {
        // Only children that are RoleToggle are unchecked. Any other views in the container are
        // left alone.
        val toggleContainer = binding.toggleLayout.toggleContainer
        for (i in 0 until toggleContainer.childCount) {
            val child = toggleContainer.getChildAt(i)
            if (child is RoleToggle) {
                child.isChecked = false
            }
        }
        // Set after the loop so that tapping an already checked toggle leaves it checked, not
        // cleared.
        toggle.isChecked = true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(12, this))

        // The mapping is fixed per button: supporters gives SUPPORTER, riders gives COMPETITOR,
        // services gives ORGANIZER. The model value is set before the UI is updated.
        binding.toggleLayout.toggleSupporters.setOnClickListener {
            roleViewModel.selectedRole.value = ProfileRole.SUPPORTER
            checkExclusiveToggle(binding.toggleLayout.toggleSupporters)
        }
        binding.toggleLayout.toggleRiders.setOnClickListener {
            roleViewModel.selectedRole.value = ProfileRole.COMPETITOR
            checkExclusiveToggle(binding.toggleLayout.toggleRiders)
        }
        binding.toggleLayout.toggleServices.setOnClickListener {
            roleViewModel.selectedRole.value = ProfileRole.ORGANIZER
            checkExclusiveToggle(binding.toggleLayout.toggleServices)
        }

        binding.scrollTopButton.setOnClickListener { binding.root.smoothScrollTo(0, 0) }

        // Null values are skipped, so setupViewModel keeps the last role actually picked.
        roleViewModel.selectedRole.observe(viewLifecycleOwner) { role -> if (role != null) setupViewModel.role = role }

        // Only Success acts here. Loading and error states are ignored, so the user stays on this
        // page.
        roleViewModel.profileSetup.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    when {
                        // For example, a full (non-partial) event returns to event_fragment with
                        // reset = true. A partial event instead opens the share-profile step,
                        // carrying eventId and redirectToId.
                        !roleViewModel.isEventPartial() -> findNavController().navigatePrevious(
                            R.id.event_fragment,
                            ProfileSetupRoleFragmentDirections.actionProfileSetupFragmentToEventFragment(
                                lazyArgs.eventId,
                                reset = true
                            )
                        )

                        else -> findNavController().navigateNext(
                            ProfileSetupRoleFragmentDirections.actionProfileSetupFragmentToProfileSetupShareProfileFragment(
                                lazyArgs.eventId,
                                lazyArgs.redirectToId
                            )
                        )
                    }
                }

                else -> {}
            }
        }

        // Each emitted record is passed on unchanged, so the shared event view model loads the
        // event even after this page is left.
        roleViewModel.pendingGdprScan.observe(viewLifecycleOwner) { record ->
            eventViewModel.loadEventWithRecord(record)
        }
    }
}
