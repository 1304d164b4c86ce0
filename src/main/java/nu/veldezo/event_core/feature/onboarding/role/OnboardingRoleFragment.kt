/*
 * Lets the user pick one profile role from three toggles on the role card and move on to profile
 * setup. Each toggle click unchecks every RoleToggle on the card, checks the clicked one and
 * passes the matching ProfileRole to OnboardingRoleViewModel. The Next button's enabled state
 * follows the view model's nextEnabled. A click on Next calls next(), and each nextEvent emission
 * navigates to the profile setup destination.
 */
package nu.veldezo.event_core.feature.onboarding.role

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.iterator
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentOnboardingRoleBinding
import navigation.lazyNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import app.profile.setup.RoleSetupViewModel as OnboardingRoleViewModel
import util.viewBinding

@AndroidEntryPoint
internal class OnboardingRoleFragment : Hilt_OnboardingRoleFragment() {

    val binding by viewBinding(FragmentOnboardingRoleBinding::bind)
    /**
     * Scoped to this fragment, so the selected role lasts only as long as the fragment does.
     */
    val viewModel by viewModels<OnboardingRoleViewModel>()
    private val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keep the scroll content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutScroll) { scrollView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes. The insets are returned without being consumed, so
            // later listeners still receive them.
            scrollView.updatePadding(bottom = systemBars.bottom)
            insets
        }

        binding.cardRole.toRider.setOnClickListener {
            // Clearing first leaves exactly one checked toggle among the card's direct RoleToggle
            // children, whichever was checked before.
            clearRoleToggles()
            binding.cardRole.toRider.checked = true
            viewModel.selectRole(ProfileRole.PARTICIPANT)
        }
        binding.cardRole.toSupporter.setOnClickListener {
            clearRoleToggles()
            binding.cardRole.toSupporter.checked = true
            viewModel.selectRole(ProfileRole.SUPPORTER)
        }
        binding.cardRole.toOrganizer.setOnClickListener {
            clearRoleToggles()
            binding.cardRole.toOrganizer.checked = true
            viewModel.selectRole(ProfileRole.VOLUNTEER)
        }
        binding.btnNext.setOnClickListener {
            viewModel.next()
        }

        viewModel.nextEnabled.observe(viewLifecycleOwner) {
            // Next stays disabled until the view model reports that a role has been chosen.
            binding.btnNext.isEnabled = it
        }
        // The stored role is where the profile setup starts from.
        viewModel.nextEvent.observe(viewLifecycleOwner) {
            // Navigation happens once per nextEvent emission, using the navController obtained
            // through lazyNavController.
            navController.navigate(R.id.action_onboardingRoleFragment_to_profileSetup)
        }
    }

    /**
     * Walks only the direct children of the card's root view group. RoleToggles nested deeper are
     * not reached, and other child views are skipped.
     */
    fun clearRoleToggles() {
        val iterator = binding.cardRole.root.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view is RoleToggle) {
                view.checked = false
            }
        }
    }


}
