package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.fragment.FragmentActionLambda
import app.profile.setup.ProfileSetupViewModel2
import com.mylaps.eventapp.kennedymarssomeren.R
import app.listeners.DispatchListener
import nu.veldezo.event_core.databinding.FragmentProfileSetupPrivacyBinding
import util.viewBinding

/**
 * The setup wizard's privacy page (missing from the tree; written from its callers: the wizard's
 * page list, app.fragment.FragmentActionLambda kinds 2-4, app.listeners.DispatchListener kind 11
 * and app.purchase.FragmentActionTask kind 10): a public profile moves the setup on; a private one
 * first asks for a pin code (the wizard's navigate event), after which the wizard goes on.
 */
class ProfileSetupPrivacyFragment : Fragment(R.layout.fragment_profile_setup_privacy) {
    val binding by viewBinding(FragmentProfileSetupPrivacyBinding::bind)
    val sharedViewModel = hiltNavGraphViewModels<ProfileSetupViewModel2>(R.id.setup_nav)
    val scrollHelper = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(11, this))
        binding.publicButton.setOnClickListener { FragmentActionLambda(0, this, ProfileSetupPrivacyFragment::class.java, "onPublicClicked", "onPublicClicked()V", 0, 2).invoke() }
        binding.privateButton.setOnClickListener { FragmentActionLambda(0, sharedViewModel.value, ProfileSetupViewModel2::class.java, "navigate", "navigate()V", 0, 3).invoke() }
    }

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupPrivacyFragment().apply {
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }
    }
}
