/*
 * Shows one participant's detail screen from a ViewModel it shares with its parent fragment.
 * onViewCreated sets up the lists and Compose views once. It then registers LiveData observers
 * that pass the result, participant, passings, splits, stats, comparison and ranking on to the
 * binding, the adapters or StateObserver instances. The stats list gets its layout manager and
 * adapter only after its first layout, because its column count depends on the measured width.
 * Every observer is tied to the view lifecycle, so each onViewCreated registers a fresh set and
 * the old set stops when its view is destroyed.
 */
package nu.veldezo.event_core.feature.participant_detail.after

import androidx.compose.runtime.currentComposer
import app.fragment.ScreenContentLambda
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.JustifyContent
import com.mylaps.eventapp.kennedymarssomeren.R
import app.event.EventHelper
import app.multisport.MultiSportStatsAdapter
import app.multisport.TransitionSpacingDecoration
import nu.veldezo.event_core.databinding.ParticipantDetailAfterBinding
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import app.profile2.ParticipantDetailViewModel
import app.profile.UiChangeObserver
import app.splits.SplitsAdapter
import navigation.lazyNavController
import app.participant.detail.StateObserver
import stats.ParticipantStatsAdapter
import common.viewBinding
import kotlin.math.floor

class ParticipantDetailAfterFragment : Hilt_ParticipantDetailAfterFragment(R.layout.participant_detail_after) {

    val binding: ParticipantDetailAfterBinding by viewBinding(ParticipantDetailAfterBinding::bind) { }
    /**
     * The ViewModel is scoped to the parent fragment, so this fragment and any sibling that asks
     * the same way get one instance. requireParentFragment throws if this fragment is not hosted
     * inside another fragment.
     */
    val viewModel: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    val navigator by lazyNavController()

    /**
     * Created on first access, which happens in onViewCreated or in the participant observer, and
     * then kept for the fragment's lifetime.
     */
    val adapter by lazy { MultiSportStatsAdapter(this) }
    /**
     * Created with the fragment, so the same instance is reattached if the view is recreated.
     */
    val headerAdapter = SplitsAdapter()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        with(binding) {
            // This needs the root layout to have a LayoutTransition. It stops child layout changes
            // from also animating the parent containers.
            root.layoutTransition.setAnimateParentHierarchy(false)

            againView.setTextColor(EventHelper.getPrimaryColor())
            finishView.apply {
                setText(EventHelper.getDynamicOverlay().buttonTextRes)
                // The share button opens the participant's result to share.
                setOnClickListener {
                    // The argument key is resultId, but the value passed is the participant id.
                    navigator.navigate(R.id.action_participantDetail_to_shareResult, bundleOf("resultId" to viewModel.participantId))
                }
            }
        }

        val statsView = binding.statsView
        // doOnLayout waits for the first layout pass, when measuredWidth is known, and runs at
        // once if the view is already laid out. For example, 1000 px wide with 300 px items gives
        // floor(3.33) = 3 columns.
        statsView.doOnLayout {
            // As many stat columns as fit in the measured width
            val columns = floor(
                statsView.measuredWidth.toFloat() /
                    statsView.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width),
            ).toInt()
            val manager = ParticipantStatsLayoutManager(requireContext(), columns).apply {
                justifyContent = JustifyContent.CENTER
            }
            statsView.layoutManager = manager
            // The adapter gets the same column count as the layout manager, so both work from one
            // width.
            statsView.adapter = ParticipantStatsAdapter(columns)
        }
        binding.statsView.apply {
            // The spacing decoration is added right away. RecyclerView keeps decorations
            // separately from the layout manager, which is set later.
            addItemDecoration(
                FlexboxItemDecoration(requireContext()).apply {
                    setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.flexbox_spacing))
                    setOrientation(FlexboxItemDecoration.HORIZONTAL)
                }
            )
            // With no item animator, rebound stat items change in place without change animations.
            itemAnimator = null
        }

        binding.multiSportView.addItemDecoration(TransitionSpacingDecoration())
        binding.multiSportView.adapter = adapter

        binding.splitsView.adapter = headerAdapter

        // The composition is disposed when the fragment's view lifecycle ends, not when the
        // fragment itself ends.
        binding.composeOverlay.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeOverlay.setContent {
            // The overlay screen receives the same shared ViewModel and navigator as the fragment.
            ParticipantDetailScreen(
                viewModel = viewModel,
                navigator = navigator,
            )
        }
        // The participant's personal links (ScreenContentLambda kind 5); a tap opens the link.
        binding.personalUrlPager.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.personalUrlPager.setContent { ScreenContentLambda(5, this@ParticipantDetailAfterFragment).invoke(currentComposer, 0) }

        viewModel.resultLive.observe(viewLifecycleOwner) { result ->
            binding.updateResult(result)
        }
        // participantLive has two observers, this one and the one below. Each emitted participant
        // reaches both.
        viewModel.participantLive.observe(viewLifecycleOwner) { participant ->
            adapter.currentParticipant = participant
        }
        // Title, profile and compare buttons, start time, rankings section and disclaimer.
        viewModel.participantLive.observe(viewLifecycleOwner, UiChangeObserver(19, this))
        // A new StateObserver is built for every emitted value, so no state carries over from one
        // emission to the next.
        viewModel.statsLive.observe(viewLifecycleOwner) { stats ->
            StateObserver(this, 1)(stats)
        }
        viewModel.passingLive.observe(viewLifecycleOwner) { passing ->
            binding.updatePassing(passing)
        }
        viewModel.passingStatusLive.observe(viewLifecycleOwner) { status ->
            binding.updatePassingStatus(status)
        }
        viewModel.splitsLive.observe(viewLifecycleOwner) { splits ->
            StateObserver(this, 2)(splits)
        }
        viewModel.multiSportLive.observe(viewLifecycleOwner) { StateObserver(this, 3)(it) }
        viewModel.compareLive.observe(viewLifecycleOwner) { StateObserver(this, 0)(it) }
        // The ranking button passes null where the observers pass an emitted value.
        binding.rankingButton.setOnClickListener { StateObserver(this, 5)(null) }
        viewModel.rankingLive.observe(viewLifecycleOwner) { ranking ->
            binding.updateRanking(ranking)
        }
    }

    /** Opens a personal link's url in the browser (a tap on the personal links). */
    fun openPersonalUrl(shortcut: nu.veldezo.event_core.data.model.ListShortcut) {
        // A null url does nothing. Otherwise the string is parsed as it is and sent as an
        // ACTION_VIEW intent to whichever app handles it.
        shortcut.url?.let { startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    companion object
}
