/*
 * Lets the user pick one of three profile roles and save it through a fragment-scoped
 * ProfileViewModel. Clicking a toggle clears the others, checks it and stores the matching
 * ProfileRole in viewModel.role. The submit button is enabled only while that role is non-null,
 * and submit calls updateRole. The save-success event goes to a FragmentCallbackAdapter built with
 * 16. The toolbar title follows the selected event in the activity-scoped EventState.
 */
package nu.veldezo.event_core.feature.settings.editprofile.role

import app.profile.setup.FragmentCallbackAdapter

import app.analytics.AnalyticsParams as EventProperties
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.forEach
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEvent as F0
import util.observeEvent
import util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileRoleBinding
import profile.ProfileViewModel
import extensions.createFragmentState
import theme.primaryColorStateList

@AndroidEntryPoint
class SettingsEditProfileRoleFragment : Hilt_SettingsEditProfileRoleFragment() {

    val binding by viewBinding(FragmentSettingsEditProfileRoleBinding::bind)
    val viewModel: ProfileViewModel by viewModels()

    private val sharedViewModel: EventState by activityViewModels()
    private val callback by createFragmentState()

    /** Unchecks every role toggle in the group and checks [toggle]. */
    fun selectRole(toggle: RoleToggle) {
        // forEach visits only the direct children of rolesContainer, and any child that is not a
        // RoleToggle is left alone. Clearing every toggle before checking the clicked one keeps
        // exactly one checked, even when it was already checked.
        binding.rolesGroup.rolesContainer.forEach { if (it is RoleToggle) it.isChecked = false }
        toggle.isChecked = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logs the role selection screen view
        val analytics = viewModel.analytics
        // Runs on every onViewCreated, so the event is logged again whenever the view is
        // recreated, for example when returning from the back stack.
        analytics.client.log(F0("role_selection_view", EventProperties(null, 3)))

        with(binding) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                insets
            }

            toolbar.setOnClickListener { clickBack() }
            btnSubmit.setOnClickListener { clickSubmit() }

            loading.indeterminateTintList = primaryColorStateList

            // The casts hold because these listeners are set on the toggle views themselves.
            // Each toggle also hands its role to the view model, which submit saves.
            rolesGroup.casualToggle.setOnClickListener { selectRole(it as RoleToggle); viewModel.role.value = ProfileRole.PARTICIPANT }
            rolesGroup.teamLeadToggle.setOnClickListener { selectRole(it as RoleToggle); viewModel.role.value = ProfileRole.SUPPORTER }
            rolesGroup.volunteerToggle.setOnClickListener { selectRole(it as RoleToggle); viewModel.role.value = ProfileRole.VOLUNTEER }

            viewModel.firstNameLive.observe(viewLifecycleOwner) { }
            viewModel.roleLive.observe(viewLifecycleOwner) { }
            viewModel.saveSuccessFlow.observeEvent(viewLifecycleOwner, FragmentCallbackAdapter(16, this@SettingsEditProfileRoleFragment))
            // While role is null the button is disabled. The first toggle click sets a non-null
            // role and enables it, and no toggle sets it back to null.
            viewModel.role.observe(viewLifecycleOwner) { role ->
                btnSubmit.isEnabled = role != null
            }
            // The title comes from EventState's selected event here, whereas the name screen reads
            // it from the view model's eventLive.
            sharedViewModel.selectedEvent.observe(viewLifecycleOwner) { event ->
                toolbar.title = event?.title
            }
        }
    }

    private fun clickBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun clickSubmit() {
        // Saves whatever the last toggle click stored in viewModel.role.
        viewModel.updateRole()
    }
}
