/*
 * Shows a participant's detail screen from a ViewModel it shares with its parent fragment.
 * onViewCreated colors the name, sets up the stats, multisport and splits lists, and then observes
 * participant, tracker, passing and passing-status data. The stats list gets its layout manager
 * and adapter only after the first layout, because its column count depends on the measured width.
 * Participant data goes into the multisport adapter, and the other streams go to update methods on
 * the binding. All observers are tied to the view lifecycle.
 */
package nu.veldezo.event_core.feature.participant_detail.during

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.JustifyContent
import com.mylaps.eventapp.kennedymarssomeren.R
import app.event.EventHelper
import app.multisport.MultiSportStatsAdapter
import app.multisport.TransitionSpacingDecoration
import nu.veldezo.event_core.databinding.ParticipantDetailDuringBinding
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import app.profile2.ParticipantDetailViewModel
import app.splits.SplitsAdapter
import navigation.lazyNavController
import stats.ParticipantStatsAdapter
import common.viewBinding
import kotlin.math.floor

class ParticipantDetailDuringFragment : Hilt_ParticipantDetailDuringFragment(R.layout.participant_detail_during) {

    private val binding: ParticipantDetailDuringBinding by viewBinding(ParticipantDetailDuringBinding::bind) { }
    /**
     * The ViewModel is scoped to the parent fragment, so it holds the same data that sibling
     * fragments of that parent see. requireParentFragment throws if there is no parent fragment.
     */
    val viewModel: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val navigator by lazyNavController()

    /**
     * Built when the fragment is constructed, before any view exists, and reused if the view is
     * recreated.
     */
    private val adapter = MultiSportStatsAdapter(this)
    /**
     * Also created with the fragment and reattached to each new splitsView.
     */
    private val headerAdapter = SplitsAdapter()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        with(binding) {
            // This needs the root layout to have a LayoutTransition. Child layout changes are then
            // animated without animating the parent hierarchy.
            root.layoutTransition.setAnimateParentHierarchy(false)

            nameView.setTextColor(EventHelper.getPrimaryColor())

        }

        val statsView = binding.statsView
        // measuredWidth is zero until the first layout pass, so the column count waits for it. For
        // example, 1080 px wide with 320 px items gives floor(3.375) = 3 columns. A view narrower
        // than one item still gets 1.
        statsView.doOnLayout {
            // As many stat columns as fit in the measured width
            val columns = floor(
                statsView.measuredWidth.toFloat() /
                    statsView.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width),
            ).toInt().coerceAtLeast(1)
            // Rows are centered, so a last row with fewer items than columns sits in the middle.
            val manager = ParticipantStatsLayoutManager(requireContext(), columns).apply {
                justifyContent = JustifyContent.CENTER
            }
            statsView.layoutManager = manager
            // The adapter is built with the same column count as the layout manager.
            statsView.adapter = ParticipantStatsAdapter(columns)
        }
        binding.statsView.apply {
            // The decoration is attached at once. It does not depend on the layout manager, which
            // is set only after layout.
            addItemDecoration(
                FlexboxItemDecoration(requireContext()).apply {
                    setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.flexbox_spacing))
                    setOrientation(FlexboxItemDecoration.HORIZONTAL)
                }
            )
            // Removing the item animator makes updated stats appear without change animations.
            itemAnimator = null
        }

        binding.multiSportView.addItemDecoration(TransitionSpacingDecoration())
        binding.multiSportView.adapter = adapter

        binding.splitsView.adapter = headerAdapter

        // Each observer below is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed and is added again on the next onViewCreated.
        with(viewModel) {
            participantLive.observe(viewLifecycleOwner) { participant ->
                adapter.currentParticipant = participant
            }
            trackerLive.observe(viewLifecycleOwner) { tracker ->
                binding.updateTracker(tracker)
            }
            passingLive.observe(viewLifecycleOwner) { passing ->
                binding.updatePassing(passing)
            }
            passingStatusLive.observe(viewLifecycleOwner) { status ->
                binding.updatePassingStatus(status)
            }
        }
    }

    /** Opens a personal link's url in the browser (a tap on the personal links). */
    fun openPersonalUrl(shortcut: nu.veldezo.event_core.data.model.ListShortcut) {
        // A null url does nothing. Otherwise the string is parsed unchanged and sent as an
        // ACTION_VIEW intent.
        shortcut.url?.let { startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    companion object
}
