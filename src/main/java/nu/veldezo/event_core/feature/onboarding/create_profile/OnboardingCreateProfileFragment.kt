/*
 * Shows an onboarding screen whose sign-up button goes to the full profile step. The scroll view
 * is padded by the system bar insets so its content sits clear of the status and navigation bars.
 * The view model and nav controller are internal, and the nav controller is used only by the
 * button.
 */
package nu.veldezo.event_core.feature.onboarding.create_profile

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import app.onboarding.OnboardingState as OnboardingCreateProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import navigation.lazyNavController as contentNavController
import nu.veldezo.event_core.databinding.FragmentOnboardingCreateProfileBinding
import util.viewBinding as contentViewBinding

@AndroidEntryPoint
class OnboardingCreateProfileFragment() : Hilt_OnboardingCreateProfileFragment() {

  private val binding by contentViewBinding(FragmentOnboardingCreateProfileBinding::bind)
  internal val viewModel by viewModels<OnboardingCreateProfileViewModel>()
  internal val navController by contentNavController()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      ViewCompat.setOnApplyWindowInsetsListener(scrollView) { v, insets ->
        // Apply padding to the ScrollView to respect insets
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(
          top = systemBars.top,
          bottom = systemBars.bottom,
        )

        // The insets are returned, not consumed, so child views still receive them.
        insets
      }

      buttonSignUp.setOnClickListener {
        // This step passes no arguments to the full profile destination.
        navController.navigate(OnboardingCreateProfileFragmentDirections.toOnboardingFullProfile())
      }
    }
  }

}
