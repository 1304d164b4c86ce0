/*
 * Shows a participant's detail screen from a ViewModel it shares with its parent fragment.
 * onViewCreated sets the tracking button's visibility from the feature flags and hosts two Compose
 * views. It also registers two observers on participantLive: one updates the binding, and the
 * other drives the countdown. Both observers are tied to the view lifecycle, so each new view gets
 * its own pair.
 */
package nu.veldezo.event_core.feature.participant_detail.before

import androidx.compose.runtime.currentComposer
import app.fragment.ScreenContentLambda
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.kennedymarssomeren.R
import config.FeatureFlags
import nu.veldezo.event_core.databinding.ParticipantDetailBeforeBinding
import nu.veldezo.event_core.global.Feature
import app.profile2.ParticipantDetailViewModel
import extensions.createFragmentState
import common.viewBinding
import participantdetail.ParticipantDetailBeforeBinder
import participantdetail.ParticipantDetailObserver

class ParticipantDetailBeforeFragment : Hilt_ParticipantDetailBeforeFragment(R.layout.participant_detail_before) {

    val binding: ParticipantDetailBeforeBinding by viewBinding(ParticipantDetailBeforeBinder) { }
    /**
     * The ViewModel is scoped to the parent fragment and shared with any sibling fragment that
     * requests it the same way.
     */
    val viewModel: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val navigator by createFragmentState()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        with(binding) {
            // The flag is read once per view creation. A change to the enabled features only shows
            // after the view is recreated.
            trackButton.visibility =
                if (Feature.LIVE_TRACKING in FeatureFlags.enabledFeatures) View.VISIBLE else View.GONE
        }
        binding.composeOverlay.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The composition lives until the fragment's view lifecycle is destroyed.
        binding.composeOverlay.setContent {
            ParticipantDetailBeforeScreen(viewModel)
        }
        // The participant's personal links (ScreenContentLambda kind 6); a tap opens the link.
        binding.personalUrlPager.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.personalUrlPager.setContent { ScreenContentLambda(6, this@ParticipantDetailBeforeFragment).invoke(currentComposer, 0) }
        // This is the first of two participantLive observers, and each emitted participant reaches
        // both.
        viewModel.participantLive.observe(viewLifecycleOwner) { participant ->
            binding.updateParticipant(participant)
        }
        // While the participant is known, the days and time left count down each second to its
        // finish time (ParticipantDetailObserver, DaysLeftUpdater).
        viewModel.participantLive.observe(viewLifecycleOwner, ParticipantDetailObserver(this, 1))
    }

    /** Opens a personal link's url in the browser (a tap on the personal links). */
    fun openPersonalUrl(shortcut: nu.veldezo.event_core.data.model.ListShortcut) {
        // A null url does nothing. Otherwise the string is parsed as it is and sent as an
        // ACTION_VIEW intent.
        shortcut.url?.let { startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    companion object
}
