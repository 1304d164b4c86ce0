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
import nu.veldezo.event_core.databinding.FragmentProfileSetupLiveTrackingBinding
import util.viewBinding

/**
 * The setup wizard's live tracking page (missing from the tree; written from its callers: the
 * wizard's page list, app.bridge.ClickDispatcher kind 6, app.listeners.DispatchListener kind 9 and
 * app.purchase.FragmentActionTask kind 8): its button moves the setup on, finishing it on the last
 * page.
 */
class ProfileSetupLiveTrackingFragment : Fragment(R.layout.fragment_profile_setup_live_tracking) {
    val binding by viewBinding(FragmentProfileSetupLiveTrackingBinding::bind)
    val viewModel = hiltNavGraphViewModels<ProfileSetupViewModel2>(R.id.setup_nav)
    val locationHelper = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(9, this))
        binding.enableButton.setOnClickListener(ClickDispatcher(6, this))
    }

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupLiveTrackingFragment().apply {
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }
    }
}
