/*
 * Edits the email address through the profile view model shared by the edit-profile navigation
 * graph. Each text change in the email field is passed to onEmailChanged, the view model's email
 * value is written back into the field, and the save button calls updateEmail. While loading, the
 * save button, the back button and the email field are disabled. A successful update and any
 * activity-wide event both lead back up the navigation stack.
 */
package nu.veldezo.event_core.feature.settings.editprofile.email

import app.profile.setup.FragmentCallbackAdapter

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import navigation.lazyNavArgs
import nu.veldezo.event_core.R
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileEmailBinding
import profile.ProfileViewModel
import app.event.EventHelper as EventUtil
import app.ui.compose2.UiHelpers
import util.observeEvent
import util.viewBinding

@AndroidEntryPoint
class SettingsEditProfileEmailFragment : Fragment(R.layout.fragment_settings_edit_profile_email) {

    val binding by viewBinding(FragmentSettingsEditProfileEmailBinding::bind)

    private val viewModel: ProfileViewModel by hiltNavGraphViewModels(R.id.settings_edit_profile_graph)
    private val sharedViewModel: EventState by activityViewModels()
    private val navArgs by lazyNavArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Replaces the root's own padding with the system bar insets and passes the insets on
            // unconsumed to child views.
            v.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
            windowInsets
        }

        // Save
        binding.saveButton.setOnClickListener {
            // Give focus to a background view to dismiss keyboard
            binding.backButton.requestFocus()

            // Unlike the date-of-birth and gender screens, saving here calls updateEmail rather
            // than updateProfile.
            viewModel.updateEmail()
        }

        // Email
        UiHelpers.afterTextChanged(binding.emailInput.editText) { text ->
            viewModel.onEmailChanged(text)
        }

        // Navigation
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.progress.indeterminateTintList = EventUtil.progressTintList()

        // State
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            // Save
            binding.saveButton.isEnabled = !loading

            // Prevent actions while loading
            binding.backButton.isEnabled = !loading

            // Email
            binding.emailInput.editText?.isEnabled = !loading
        }

        // Writes the observed email into the field; when the layout's edit text is null the update
        // is skipped.
        viewModel.email.observe(viewLifecycleOwner) { email ->
            // Email
            binding.emailInput.editText?.setText(email)
        }

        // On success
        // updateSuccess is consumed once, so a configuration change does not navigate up a
        // second time.
        viewModel.updateSuccess.observeEvent(viewLifecycleOwner, FragmentCallbackAdapter(12, this))

        // Every value delivered by the activity-scoped event state navigates up, whether or not a
        // save happened on this screen.
        sharedViewModel.events.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }
}
