/*
 * Lets the user edit a profile's first and last name and save them through a fragment-scoped
 * ProfileViewModel. Each keystroke is pushed into the view model, and the view model's name
 * LiveData is written back into the fields only when it differs, so the two directions do not feed
 * each other. Submit calls updateDetails. Each save-success event asks the activity-scoped
 * EventState to requestParticipant. EventState's selected event drives
 * callback.newProfileFlow.resetOne.
 */
package nu.veldezo.event_core.feature.settings.editprofile.name

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import util.observeEvent
import util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import extensions.onTextChanged
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileNameBinding
import profile.ProfileViewModel
import state.createFragmentState
import theme.primaryColorStateList

@AndroidEntryPoint
class SettingsEditProfileNameFragment : Hilt_SettingsEditProfileNameFragment() {

    val binding by viewBinding(FragmentSettingsEditProfileNameBinding::bind)
    /**
     * viewModels() scopes this ProfileViewModel to the fragment, while activityViewModels() below
     * gives the EventState instance shared with the host activity.
     */
    val viewModel: ProfileViewModel by viewModels()

    private val sharedViewModel: EventState by activityViewModels()
    private val callback by createFragmentState()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Pads the root by the system bar insets so the toolbar and submit button stay clear
            // of the status and navigation bars. Returning the insets unconsumed lets child views
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                insets
            }

            toolbar.setOnClickListener { clickBack() }

            etFirstName.editText.onTextChanged { text -> viewModel.setFirstName(text) }
            etLastName.editText.onTextChanged { text -> viewModel.setLastName(text) }

            btnSubmit.setOnClickListener { clickSubmit() }

            loading.indeterminateTintList = primaryColorStateList

            viewModel.firstNameLive.observe(viewLifecycleOwner) { firstName ->
                val editText = etFirstName.editText
                // setText fires the onTextChanged listener above, which would call setFirstName
                // again. Skipping equal values stops that echo and avoids resetting the cursor
                // while the user types.
                if (editText != null && editText.text.toString() != firstName) {
                    editText.setText(firstName)
                }
            }
            viewModel.lastNameLive.observe(viewLifecycleOwner) { lastName ->
                val editText = etLastName.editText
                if (editText != null && editText.text.toString() != lastName) {
                    editText.setText(lastName)
                }
            }
            viewModel.eventLive.observe(viewLifecycleOwner) { event ->
                toolbar.title = event?.title
            }

            // Goes through the shared EventState rather than this fragment's view model, so the
            // request is made on the instance the activity holds.
            viewModel.saveSuccessFlow.observeEvent(viewLifecycleOwner) { sharedViewModel.requestParticipant() }

            // The flag is true only for a selected, incomplete event. A null event gives null ==
            // false, which is false, as does a complete event.
            sharedViewModel.selectedEvent.observe(viewLifecycleOwner) { event ->
                callback.newProfileFlow.resetOne(event?.isComplete() == false)
            }
        }
    }

    private fun clickBack() {
        // Routes through the dispatcher so any registered back callbacks run first. When the
        // fragment is detached, activity is null and nothing happens.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun clickSubmit() {
        viewModel.updateDetails()
    }
}
