/*
 * Lets the user choose a gender from a list dialog and save it through the profile view model
 * shared by the edit-profile navigation graph. The dialog lists enum names from the genders list,
 * and the chosen entry is written to selectedGender. The view model's gender and genderError
 * values drive the button text and error. Saving calls updateProfile, loading disables save and
 * back, and any value from the activity-wide event state navigates up.
 */
package nu.veldezo.event_core.feature.settings.editprofile.gender

import app.profile.setup.FragmentCallbackAdapter

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import navigation.lazyNavArgs
import nu.veldezo.event_core.R
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileGenderBinding
import nu.veldezo.shared.data.model.Gender
import profile.ProfileViewModel
import app.event.EventHelper as EventUtil
import util.observeEvent
import util.viewBinding

@AndroidEntryPoint
class SettingsEditProfileGenderFragment : Fragment(R.layout.fragment_settings_edit_profile_gender) {

    internal val binding by viewBinding(FragmentSettingsEditProfileGenderBinding::bind)

    private val viewModel: ProfileViewModel by hiltNavGraphViewModels(R.id.settings_edit_profile_graph)
    private val sharedViewModel: EventState by activityViewModels()
    private val navArgs by lazyNavArgs()

    // All genders except the last one
    private val genders = Gender.values().dropLast(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Replaces the root's padding with the system bar insets; the insets are returned
            // unconsumed for child views.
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

            viewModel.updateProfile()
        }

        // Navigation
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.progress.indeterminateTintList = EventUtil.progressTintList()

        // Gender
        binding.genderButton.setIconTint(EventUtil.iconTintList())

        // Choosing an item only sets selectedGender; nothing is saved until the save button calls
        // updateProfile.
        binding.genderButton.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setItems(genders.map { it.name }.toTypedArray()) { _, which ->
                    viewModel.selectedGender.value = genders[which]
                }
                .show()
        }

        // State
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            // Save
            binding.saveButton.isEnabled = !loading

            // Prevent actions while loading
            binding.backButton.isEnabled = !loading
        }

        // Shows the raw enum constant name, or clears the text when the gender is null.
        viewModel.gender.observe(viewLifecycleOwner) { gender ->
            binding.genderButton.text = gender?.name
        }

        viewModel.genderError.observe(viewLifecycleOwner) { error ->
            binding.genderButton.error = error
        }

        // On success
        viewModel.updateSuccess.observeEvent(viewLifecycleOwner, FragmentCallbackAdapter(13, this))

        sharedViewModel.events.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }
}
