/*
 * Shows the email address passed in the navigation arguments and offers a button that opens the
 * device's mail app. The view model drives the rest: its loading flag shows the progress bar and
 * disables the mail button, and its finished signal navigates up, as the back button does. The
 * view model's signals arrive only through observers tied to the view lifecycle.
 */
package nu.veldezo.event_core.feature.email_validation

import app.listeners.DispatchListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import emailvalidation.EmailValidationFragmentArgs
import emailvalidation.EmailValidationViewModel
import nu.veldezo.event_core.databinding.FragmentEmailValidationBinding
import preferences.preferenceStore
import theme.ThemeColors
import util.viewBinding

@AndroidEntryPoint
class EmailValidationFragment : Hilt_EmailValidationFragment() {

    val binding by viewBinding(FragmentEmailValidationBinding::bind)
    private val viewModel by viewModels<EmailValidationViewModel>()
    private val preferences by preferenceStore()
    private val args by navArgs<EmailValidationFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set the fitting system window insets to the view
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, DispatchListener(7, this))

        // This will return an app specific color state list
        // for progressbar and icon
        binding.mailIcon.imageTintList = ThemeColors.primaryColorStateList()
        // args.email comes from the navigation arguments, so the screen must be reached with them
        // set.
        binding.emailText.text = args.email
        binding.progressBar.indeterminateTintList = ThemeColors.primaryColorStateList()

        binding.backButton.setOnClickListener { findNavController().navigateUp() }

        binding.openMailButton.apply {
            setTextColor(ThemeColors.primaryColor())
            setOnClickListener {
                try {
                    // makeMainSelectorActivity asks for the main activity of an app in the email
                    // category; if none is installed, the ActivityNotFoundException is caught and
                    // the tap does nothing.
                    startActivity(
                        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
                    )
                } catch (e: ActivityNotFoundException) {
                    // No mail app available to open
                }
            }
        }

        // Leave the screen once the view model reports it is done
        viewModel.finished.observe(viewLifecycleOwner) {
            // Each emission navigates up, whatever value it carries.
            findNavController().navigateUp()
        }

        // Show the progress and block the button while busy
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.isVisible = loading
            // While loading is true the button is disabled, so taps cannot start the mail app
            // until loading turns false.
            binding.openMailButton.isEnabled = !loading
        }
    }
}
