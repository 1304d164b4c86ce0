package nu.veldezo.event_core.feature.profile.setup

import app.bridge.ClickDispatcher
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.profile.setup.ProfileSetupViewModel2
import com.mylaps.eventapp.kennedymarssomeren.R
import app.listeners.DispatchListener
import nu.veldezo.event_core.databinding.FragmentProfileSetupNotificationsBinding
import nu.veldezo.event_core.databinding.LayoutProfileSetupOptionBinding
import util.viewBinding

/**
 * The setup wizard's notifications page (missing from the tree; written from its callers: the
 * wizard's page list, app.bridge.ClickDispatcher kind 7, app.listeners.DispatchListener kind 10 and
 * app.purchase.UiEventHandler kind 1): two switches, general updates and live tracking updates; its
 * button (app.bridge.ClickDispatcher kind 7) hands both to SetupCompletionContinuation, which moves the setup on once the profile came
 * back.
 */
class ProfileSetupNotificationsFragment : Fragment(R.layout.fragment_profile_setup_notifications) {
    val binding by viewBinding(FragmentProfileSetupNotificationsBinding::bind)
    val sharedViewModel = hiltNavGraphViewModels<ProfileSetupViewModel2>(R.id.setup_nav)
    val isLastPage: Boolean get() = arguments?.getBoolean("extra_is_last_page", false) ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(10, this))
        bindSettingRow(binding.content.firstOption, R.string.settings_general_updates, true, true)
        bindSettingRow(binding.content.secondOption, R.string.settings_live_tracking_updates, false, true)
        binding.content.saveButton.setOnClickListener(ClickDispatcher(7, this))
    }

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupNotificationsFragment().apply {
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }

        /** One switch row: its title, whether a divider shows under it, and its starting state. */
        fun bindSettingRow(row: LayoutProfileSetupOptionBinding, title: Int, divider: Boolean, checked: Boolean) {
            row.title.setText(title)
            row.divider.visibility = if (divider) View.VISIBLE else View.GONE
            row.toggle.isChecked = checked
        }
    }
}
