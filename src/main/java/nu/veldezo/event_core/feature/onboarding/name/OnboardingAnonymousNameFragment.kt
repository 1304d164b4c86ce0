/*
 * Shows the onboarding step where the user enters a first name. The field starts from the view
 * model's name state, and each edit writes back to it. The view model then decides whether Next is
 * enabled and which error the field shows. Next goes either to the continue-journey step or to the
 * form, chosen by a navigation argument, and passes the onboarding argument on unchanged. Back
 * returns to the previous destination.
 */
package nu.veldezo.event_core.feature.onboarding.name

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import anonymousname.OnboardingAnonymousNameFragmentArgs
import app.settingsstate.SettingsStateViewModel as OnboardingAnonymousNameViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventHelper
import navigation.lazyNavController as contentNavController
import nu.veldezo.event_core.databinding.FragmentOnboardingAnonymousNameBinding
import util.viewBinding as contentViewBinding

@AndroidEntryPoint
class OnboardingAnonymousNameFragment() : Hilt_OnboardingAnonymousNameFragment() {

  private val binding by contentViewBinding(FragmentOnboardingAnonymousNameBinding::bind)
  private val viewModel by viewModels<OnboardingAnonymousNameViewModel>()
  private val navController by contentNavController()

  private val args by navArgs<OnboardingAnonymousNameFragmentArgs>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The top and bottom system bar insets pad the scroll view, and the insets are returned so
    // they still reach its children.
    ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { v, insets ->
      // Apply padding to the ScrollView to respect insets
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.updatePadding(
        top = systemBars.top,
        bottom = systemBars.bottom,
      )

      insets
    }
    with(binding) {
      // The field is filled before the listener is added, so this first text is not written back
      // to the name state.
      firstName.setText(viewModel.name.state.value)
      firstName.editText.addTextChangedListener {
        // Each change writes the full current text, so the view model always holds what the field
        // shows.
        viewModel.name.state.value = it.toString()
      }
      back.setOnClickListener {
        navController.navigateUp()
      }
      next.setTextColor(EventHelper.getPrimaryColor())
      next.setOnClickListener {
        // Both branches forward the same onboarding argument; only the destination changes.
        if (args.isContinueJourney) {
          navController.navigate(
            OnboardingAnonymousNameFragmentDirections.toOnboardingContinueJourney(
              args.onboarding,
            ),
          )
        } else {
          navController.navigate(
            OnboardingAnonymousNameFragmentDirections.toOnboardingForm(
              args.onboarding,
            ),
          )
        }
      }
    }

    // The button state comes only from the view model, which is expected to update it when the
    // name state changes.
    viewModel.isNextEnabled.observe(viewLifecycleOwner) { isEnabled ->
      binding.next.isEnabled = isEnabled
    }

    viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
      binding.firstName.setError(message)
    }
  }

}
