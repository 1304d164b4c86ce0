/*
 * Shows a race bar and a paged list of the selected race's participants, passing taps, scrolls,
 * refreshes and scanner requests to FindParticipantsViewModel and redrawing from the state it
 * publishes. Tapping a race calls selectRace; the view model then emits races, participants,
 * loading state and navigation events, which onViewCreated observes with the view lifecycle owner
 * so they stop when the view is destroyed. Scanning takes two steps: the scan button asks the view
 * model to check permissions, and permissionsState then either starts scanParticipant or shows the
 * permission layout, which a tap hides again. Both the swipe gesture and the activity-wide
 * EventState refreshEvent call applyFilters.
 */
package nu.veldezo.event_core.feature.participants

import app.analytics.AnalyticsParams as EventParameters
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEvent as F0
import common.observeFlow
import common.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentFindParticipantsBinding
import app.ui.participants.FindParticipantsViewModel
import app.callback.Consumer
import app.ui.participants.FindParticipantsAction
import app.ui.participants.ParticipantListAdapter
import nu.veldezo.event_core.data.model.Participant
import app.ui.participants.RaceAdapter
import app.event.EventHelper

@AndroidEntryPoint
class FindParticipantsFragment : Hilt_FindParticipantsFragment() {

    /**
     * The lambda given to viewBinding clears the participant list's adapter; the adapter is a
     * fragment field that outlives each view.
     */
    val binding by viewBinding(FragmentFindParticipantsBinding::bind) { it.participantList.adapter = null }
    val viewModel: FindParticipantsViewModel by viewModels()

    /**
     * Scoped to the activity, so refresh and badge-retry events can reach this screen from outside
     * it.
     */
    private val eventViewModel: EventState by activityViewModels()

    val navController by lazyNavController()

    /**
     * Both adapters are fragment fields, so they keep their data across view recreation and are
     * attached again in onViewCreated.
     */
    private val participantsAdapter: RaceAdapter = RaceAdapter { viewModel.selectRace(it) }
    private val loadingAdapter: ParticipantListAdapter =
        ParticipantListAdapter(
            this,
            onClick = Consumer { viewModel.openParticipantDetail(it as Participant) },
            // The load-next row asks for the next page (FindParticipantsAction kind 1).
            onLoadNext = FindParticipantsAction(this, 1)
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Track when screen opens
        viewModel.tracker.analytics.logEvent(F0("find_participants_view", EventParameters(null, 3)))

        // Adjust window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the system bar insets keeps content clear of the status and
            // navigation bars; returning insets unconsumed lets child views still read them.
            root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Close view with back button
        binding.back.setOnClickListener {
            navController.popBackStack()
        }

        // Don't animate the parent hierarchy on layout changes
        binding.buttonsLayout.layoutTransition.setAnimateParentHierarchy(false)

        // Scan button
        val scanner = binding.scanner
        scanner.imageTintList = EventHelper.primaryColorStateList
        scanner.setOnClickListener {
            viewModel.checkForParticipantScanPermissions()
        }

        binding.scannerPermission.imageTintList = EventHelper.primaryColorStateList

        // Hide permission button
        binding.scannerPermissionLayout.setOnClickListener {
            binding.scannerPermissionLayout.isVisible = false
        }

        // Swipe to refresh
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.applyFilters()
        }

        // Configure adapters
        binding.raceList.adapter = participantsAdapter
        // Every scroll change clears pending badges, however small the scroll.
        binding.participantList.setOnScrollChangeListener { _, _, _, _, _ ->
            viewModel.clearPendingBadges()
        }
        binding.participantList.adapter = loadingAdapter
        // (Wiring the decompiled screen had lost:) the races in the race bar, the selected race's
        // participants (with the load-next row while the pagination has a next link), and the
        // refresh indicator while they load.
        viewModel.races.observe(viewLifecycleOwner) { participantsAdapter.submitList(it) }
        // The load-next row appears only while the pagination has a next link, and a null
        // participant list is drawn as empty.
        viewModel.participants.observe(viewLifecycleOwner) { participants ->
            loadingAdapter.submitParticipants(participants.orEmpty(), viewModel.pagination?.links?.next != null)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }

        // The event carries a participant id, which becomes the navigation argument of the detail
        // screen.
        viewModel.openRankingEvent.observe(viewLifecycleOwner) { participantId ->
            navController.navigate(FindParticipantsFragmentDirections.openParticipantDetail(participantId))
        }

        // Observe permission status
        viewModel.permissionsState.observe(viewLifecycleOwner) { allowed ->
            if (allowed) {
                viewModel.scanParticipant()
            } else {
                binding.scannerPermissionLayout.isVisible = true
            }
        }

        // Open scanner
        viewModel.scanEvent.observe(viewLifecycleOwner) { directions ->
            navController.navigate(directions)
        }

        eventViewModel.refreshEvent.observe(viewLifecycleOwner) {
            viewModel.applyFilters()
        }

        // observeFlow collects the retry flow for as long as the view lifecycle lasts, and each
        // emitted batch of retries goes straight to the view model.
        eventViewModel.retryPendingBadgesEvent.observeFlow(viewLifecycleOwner) { retries ->
            viewModel.retryWithNewTimingPoints(retries)
        }
    }
}
