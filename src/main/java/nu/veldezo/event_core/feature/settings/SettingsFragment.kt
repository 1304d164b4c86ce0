/*
 * Builds the settings screen: it logs a view event, pads the root for the system bars, and lists
 * settings rows from SettingsViewModel through a SettingsAdapter. It also turns the view model's
 * events into navigation, a logout confirmation, error toasts and leaving the screen after logout.
 * Row clicks go to viewModel.onItemClicked, while switch changes go to a MultiCaseFunction holding
 * this fragment. The adapter lives in a field only while the view exists.
 */
package nu.veldezo.event_core.feature.settings

import app.profile.ProfileDialogClickListener
import app.lambda2.MultiCaseFunction
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import nu.veldezo.event_core.data.model.SettingsButton
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import app.analytics.AnalyticsParams
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import color.ColorHelper
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import config.SettingsConfig
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import common.viewBinding
import javax.inject.Inject
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsBinding
import app.settings.SettingsAdapter
import app.settings.SettingsViewModel
import app.event.EventHelper
import tracking.Tracker

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    @Inject lateinit var settingsConfig: SettingsConfig
    @Inject lateinit var presenter: Tracker

    /**
     * The block passed to the binding delegate sets settingsAdapter to null, dropping the adapter
     * along with the binding.
     */
    private val binding by viewBinding(FragmentSettingsBinding::bind) {
        settingsAdapter = null
    }
    /**
     * Scoped to this fragment, while eventViewModel is the EventState shared across the activity.
     */
    val viewModel by viewModels<SettingsViewModel>()
    internal val eventViewModel by activityViewModels<EventState>()
    internal val navController by lazyNavController()
    /**
     * Launchers are registered as fields because registerForActivityResult has to be called during
     * fragment initialisation; an image result reloads this screen's view model.
     */
    private val pickImageLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.refresh()
    }
    /**
     * A returned result refreshes the shared EventState, not the settings view model.
     */
    private val permissionLauncher = registerForActivityResult(StartActivityForResult()) {
        eventViewModel.refresh()
    }

    private var settingsAdapter: SettingsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tracker = viewModel.tracker
        // Sent on every view creation, including a return from the back stack.
        tracker.eventSender.send(F0("settings_view", AnalyticsParams(null, 3)))

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root takes the bar sizes as padding, so content clears the system bars; for
            // example, a top inset of 24 px becomes 24 px of top padding.
            v.updatePadding(top = insets.top, bottom = insets.bottom)
            // The returned insets repeat the same system-bar values, so children still receive
            // them.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.Builder(windowInsets)
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(insets.left, insets.top, insets.right, insets.bottom))
                .build()
        }
        // The list sees zero system-window insets, so it does not pad again for bars the root
        // already covers.
        ViewCompat.setOnApplyWindowInsetsListener(binding.list) { v, windowInsets ->
            ViewCompat.onApplyWindowInsets(v, windowInsets.replaceSystemWindowInsets(0, 0, 0, 0))
        }

        binding.viewProfileLink.setOnClickListener {
            navController.navigate(R.id.action_settings_to_app_profile)
        }

        // The spinner tint follows the event's dynamic overlay colours.
        binding.loadingSpinner.indeterminateTintList = EventHelper.getDynamicOverlayColorStateList()

        // Turning the private account on first asks for its pin code; the rest is saved at once.
        @Suppress("UNCHECKED_CAST")
        settingsAdapter = SettingsAdapter({ viewModel.onItemClicked(it) }, MultiCaseFunction(10, this) as (SettingsSwitchAction, Boolean) -> Unit)
        binding.list.adapter = settingsAdapter

        // Only when an event is already selected is EventState asked to select it, using a
        // ColorHelper built from this context.
        if (EventHelper.isEventSelected) {
            eventViewModel.selectEvent(ColorHelper(requireContext()))
        }

        viewModel.items.observe(viewLifecycleOwner) {
            // Nothing is submitted once settingsAdapter has been cleared.
            settingsAdapter?.submitList(it)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.loadingSpinner.isVisible = it
        }

        // A clicked row opens its screen; log out is confirmed in a dialog first.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { button ->
            when (button) {
                SettingsButton.EDIT_PROFILE -> navController.navigate(R.id.settingsEditProfileFragment)
                SettingsButton.APPEARANCE -> navController.navigate(R.id.settingsAppearanceFragment)
                SettingsButton.UNITS -> navController.navigate(R.id.settingsUnitsFragment)
                // The no button has a null listener, so it only closes the dialog; yes goes to
                // ProfileDialogClickListener kind 9 with this fragment.
                SettingsButton.LOG_OUT -> AlertDialog.Builder(requireContext())
                    .setTitle(R.string.profile_logout_dialog_title)
                    .setMessage(R.string.profile_logout_dialog_message)
                    .setNegativeButton(R.string.general_no, null)
                    .setPositiveButton(R.string.general_yes, ProfileDialogClickListener(9, this))
                    .show()
            }
        }

        // A failed save or refresh is shown once.
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            Toast.makeText(requireContext(), error?.message ?: getString(R.string.profile_error), Toast.LENGTH_LONG).show()
        }

        // Once the view model reports a logout, the screen leaves by navigating up one level.
        viewModel.logoutEvent.observe(viewLifecycleOwner) {
            navController.navigateUp()
        }
    }
}
