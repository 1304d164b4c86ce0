/*
 * Lets the user pick a date of birth and save it through the profile view model shared by the
 * edit-profile navigation graph. Tapping the date button opens a date picker, and the picked date
 * comes back to this fragment in onDateSet. There it becomes a LocalDate written to
 * selectedDateOfBirth. The view model's dateOfBirth, error and loading values flow back into the
 * button text, the button error and the enabled state of save and back. Saving calls
 * updateProfile, and any value from the activity-wide event state navigates back up.
 */
package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth

import app.profile.setup.FragmentCallbackAdapter

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import app.eventstate.EventState
import navigation.lazyNavArgs
import nu.veldezo.event_core.R
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileDateOfBirthBinding
import profile.ProfileViewModel
import app.dispatch.DispatchFocusListener
import app.event.EventHelper as EventUtil
import util.observeEvent
import util.viewBinding

@AndroidEntryPoint
class SettingsEditProfileDateOfBirthFragment : Fragment(R.layout.fragment_settings_edit_profile_date_of_birth), DatePickerDialog.OnDateSetListener {

    val binding by viewBinding(FragmentSettingsEditProfileDateOfBirthBinding::bind)

    /**
     * Scoped to the settings_edit_profile_graph back-stack entry, so every fragment in that graph
     * that obtains it this way gets the same instance and sees the same pending edits.
     */
    val viewModel: ProfileViewModel by hiltNavGraphViewModels(R.id.settings_edit_profile_graph)
    private val sharedViewModel: EventState by activityViewModels()
    private val navArgs by lazyNavArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // The root's own padding is replaced by the system bar insets, so any padding the
            // layout sets on the root is overwritten; the insets are returned unconsumed so child
            // views still receive them.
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

        // Date of birth
        binding.dateOfBirthButton.setIconTint(EventUtil.iconTintList())

        binding.dateOfBirthButton.setOnClickListener {
            // Give focus to a background view to dismiss keyboard
            binding.backButton.requestFocus()

            // The picker starts on today's date from the device calendar, not on the date of birth
            // the view model already holds.
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                requireContext(),
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        binding.dateOfBirthButton.onFocusChangeListener = DispatchFocusListener(2, this)

        // State
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            // Save
            binding.saveButton.isEnabled = !loading

            // Prevent actions while loading
            binding.backButton.isEnabled = !loading
        }

        viewModel.dateOfBirthError.observe(viewLifecycleOwner) { error ->
            binding.dateOfBirthButton.error = error
        }

        // A null date clears the button text; otherwise the date is shown in the locale's medium
        // date style.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { dateOfBirth ->
            binding.dateOfBirthButton.text = dateOfBirth?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        }

        // On success
        viewModel.updateSuccess.observeEvent(viewLifecycleOwner, FragmentCallbackAdapter(11, this))

        sharedViewModel.events.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }

    /**
     * Receives the date from the picker opened above. Choosing 15 March 2000 arrives as year 2000,
     * month 2, day 15, and becomes LocalDate 2000-03-15.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        Calendar.getInstance().apply {
            set(year, month, dayOfMonth, 0, 0, 0)
        }

        binding.dateOfBirthButton.clearFocus()

        // DatePicker months are zero-based
        val date = LocalDate.of(year, month + 1, dayOfMonth)
        viewModel.selectedDateOfBirth.value = date
    }
}
