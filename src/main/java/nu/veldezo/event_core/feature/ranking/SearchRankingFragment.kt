/*
 * Shows a searchable, paged list of participants for the event and year given in the navigation
 * arguments. Typing, pull-to-refresh, reaching the end of the list and the row actions all call
 * into the screen's view model. Its LiveData then feeds results back: the participant list goes to
 * the adapter, the refresh flag to the swipe layout, and profile directions to the NavController.
 * The activity-scoped event state supplies the signed-in user, which is copied into the screen's
 * view model. onCreate must set the event id and year before onViewCreated starts the first
 * search.
 */
package nu.veldezo.event_core.feature.ranking

import analytics.logScreen
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import common.collectWithLifecycle
import common.viewBinding
import app.eventstate.EventState as EventViewModel
import nu.veldezo.event_core.databinding.FragmentSearchRankingsBinding
import ranking.RankingAdapter
import ranking.SearchRankingArgs
import app.ranking.SearchRankingViewModel
import app.emoji.ShareHelper
import app.profile.setup.FragmentCallbackAdapter
import theme.primaryColorStateList
import widget.onSearchTextChanged

class SearchRankingFragment : Hilt_SearchRankingFragment() {

    /**
     * The lambda sets the list's adapter to null when the binding is released. The adapter is a
     * fragment field and lives longer than each view, so an old RecyclerView should not stay
     * attached to it.
     */
    private val binding by viewBinding(FragmentSearchRankingsBinding::bind) { it.list.adapter = null }
    internal val viewModel: SearchRankingViewModel by viewModels()
    /**
     * This instance is scoped to the activity, so it is the same one the activity's other screens
     * see.
     */
    private val sharedViewModel: EventViewModel by activityViewModels()

    @Suppress("UNUSED")
    private val analytics by logScreen()

    private val navArgs: SearchRankingArgs by navArgs()

    /**
     * The adapter is built with the fragment. Each callback hands the tapped participant to the
     * view model, which is only read when a row action fires.
     */
    internal val adapter = RankingAdapter(
        this,
        { participant -> viewModel.openParticipant(participant) },
        { participant -> viewModel.toggleFavourite(participant) },
        { participant -> viewModel.toggleNotification(participant) },
        { participant -> viewModel.share(participant) },
    )

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before onViewCreated, so the first search below already uses this event's id
        // and year.
        viewModel.eventId.value = navArgs.eventId
        viewModel.selectedYear = navArgs.selectedYear
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The top and sides follow the status bars and the bottom follows the keyboard, so the
        // list ends above the IME. The insets are returned unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            root.updatePadding(
                left = statusBars.left,
                top = statusBars.top,
                right = statusBars.right,
                bottom = ime.bottom,
            )
            insets
        }

        // region Views

        binding.back.setOnClickListener {
            viewModel.close()
        }

        binding.name.onSearchTextChanged { query ->
            viewModel.searchParticipants(query, false)
        }

        binding.progress.setOnRefreshListener {
            // The swipe gesture and the first load pass true; typing passes false.
            viewModel.searchParticipants(binding.name.text.toString(), true)
        }

        binding.searchIcon.imageTintList = primaryColorStateList()

        binding.clear.setOnClickListener {
            binding.name.setText("")
        }

        // This fires on every scroll change while the list is at its end, so loadMore can be
        // called several times in a row.
        binding.list.setOnScrollChangeListener { _, _, _, _, _ ->
            // Request the next page once the end of the list is reached
            if (!binding.list.canScrollVertically(1)) viewModel.loadMore()
        }
        binding.list.adapter = adapter

        // The first search uses whatever text the field already holds, which is empty on a fresh
        // view.
        viewModel.searchParticipants(binding.name.text.toString(), true)

        // endregion

        // region ViewModel

        viewModel.participantList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.view.observe(viewLifecycleOwner) {
            binding.progress.isRefreshing = it.isRefreshing
        }

        viewModel.openParticipantProfile.observe(viewLifecycleOwner) { directions ->
            findNavController().navigate(directions)
        }

        // A follow's answer replaces the participant's row; a share goes out as the app's others.
        viewModel.followChanged.observe(viewLifecycleOwner, FragmentCallbackAdapter(4, this))
        viewModel.shareEvent.observe(viewLifecycleOwner) { ShareHelper.share(requireActivity(), it) }

        // The collection is bound to the view lifecycle. A null user sets the flag to false and
        // clears the user's participant.
        sharedViewModel.authenticatedUser.collectWithLifecycle(viewLifecycleOwner) { user ->
            viewModel.isUserAuthenticated = user != null
            viewModel.userParticipant = user?.participant
        }

        // endregion
    }
}
