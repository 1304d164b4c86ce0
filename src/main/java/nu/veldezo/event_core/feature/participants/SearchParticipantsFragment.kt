package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import common.observeFlow
import common.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSearchParticipantsBinding
import app.ui.participants.ParticipantListAdapter
import app.ui.participants.SearchParticipantsAction
import app.ui.participants.SearchParticipantsCallbacks
import app.ui.participants.SearchParticipantsListener
import app.ui.participants.ParticipantsSearchViewModel as SearchParticipantsViewModel
import app.event.EventHelper
import ui.setOnDrawableEndTouchListener

@AndroidEntryPoint
class SearchParticipantsFragment : Hilt_SearchParticipantsFragment() {

    /**
     * The adapter is a fragment field that outlives the view, so the list is detached from it when
     * the binding is dropped.
     */
    val binding by viewBinding(FragmentSearchParticipantsBinding::bind) { it.participantList.adapter = null }
    val viewModel: SearchParticipantsViewModel by viewModels()

    private val eventViewModel: EventState by activityViewModels()

    val navController by lazyNavController()

    val adapter: ParticipantListAdapter =
        ParticipantListAdapter(
            this,
            showEmptyState = true,
            // A tap hides the keyboard and opens the participant (SearchParticipantsCallbacks kind 1);
            // the load-next row asks for the next page (SearchParticipantsAction kind 1).
            onClick = SearchParticipantsCallbacks(this, 1),
            onLoadNext = SearchParticipantsAction(this, 1)
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Adjust window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Close view with back button
        binding.back.setOnClickListener {
            navController.popBackStack()
        }

        // Tinted with the event's primary colour, matching the Find screen.
        binding.scannerPermission.imageTintList = EventHelper.primaryColorStateList

        // Hide permission button
        binding.scannerPermissionLayout.setOnClickListener {
            binding.scannerPermissionLayout.isVisible = false
        }

        // Configure search bar
        binding.query.setOnDrawableEndTouchListener {
            // Tapping the query field's end drawable clears the query by passing null.
            viewModel.updateQuery(null)
        }

        // Swipe to refresh
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.applyFilters()
        }

        // Configure adapters
        binding.participantList.setOnScrollChangeListener { _, _, _, _, _ ->
            viewModel.clearPendingBadges()
        }
        // The adapter's retry callback reapplies filters with the current query.
        binding.participantList.adapter = adapter
        // (Wiring the decompiled screen had lost:) the found participants (SearchParticipantsCallbacks
        // kind 3, the empty row when none); the refresh indicator follows the search (kind 2).
        viewModel.participants.observe(viewLifecycleOwner) { SearchParticipantsCallbacks(this, 3).invoke(it.orEmpty()) }
        viewModel.isLoading.observe(viewLifecycleOwner) { SearchParticipantsCallbacks(this, 2).invoke(it) }
        // The typed text is the view model's query (kind 0), which the search action and refresh search.
        binding.query.doAfterTextChanged { SearchParticipantsCallbacks(this, 0).invoke(it?.toString().orEmpty()) }

        // Only the IME search action applies the filters, and returning true consumes it. Any
        // other action returns false and gets default handling.
        binding.query.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchParticipantsListener(this).onSearchAction()
                viewModel.applyFilters()
                true
            } else false
        }

        // Observe permission status
        viewModel.permissionsState.observe(viewLifecycleOwner) { allowed ->
            binding.scannerPermissionLayout.isVisible = !allowed
        }

        // Open scanner
        viewModel.scanEvent.observe(viewLifecycleOwner) { directions ->
            navController.navigate(directions)
        }

        // Retries arrive through the activity-scoped state, which is shared with
        // FindParticipantsFragment.
        eventViewModel.retryPendingBadgesEvent.observeFlow(viewLifecycleOwner) { retries ->
            viewModel.retryWithNewTimingPoints(retries)
        }
    }

}

/** The search field, under the name the first commit's SearchParticipantsCallbacks/Listener read it by. */
val FragmentSearchParticipantsBinding.searchInput get() = query
