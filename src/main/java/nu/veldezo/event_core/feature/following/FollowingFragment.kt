/*
 * Shows the participants the user follows, backed by the view model's favorites list. Swiping a
 * row away unfollows that participant, and tapping a row opens it through the activity-scoped
 * event state. In branded builds, extra buttons open participant search, the QR scanner and the
 * login view's account and about screens. Each screen view and each search or scan tap sends an
 * analytics event before it navigates. The list is loaded once in onViewCreated. After that, the
 * favorites, favoriteRemovedEvent and favoriteAddedEvent observers keep the adapter in sync.
 */
package nu.veldezo.event_core.feature.following

import app.analytics.AnalyticsParams
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState as EventViewModel
import eventconfig.EventConfig
import following.FollowingViewModel
import navigation.lazyNavController
import kotlinx.coroutines.launch
import navigation.navigateSafe
import nu.veldezo.event_core.databinding.FragmentFollowingBinding
import participants.ParticipantAdapter
import swipe.SwipeToDeleteCallback
import util.viewBinding

@AndroidEntryPoint
class FollowingFragment : Hilt_FollowingFragment() {

    private val binding by viewBinding(FragmentFollowingBinding::bind)
    private val viewModel: FollowingViewModel by viewModels()

    /**
     * Scoped to the activity, so opening or untracking a participant here goes to state shared
     * with the activity's other fragments.
     */
    private val eventViewModel: EventViewModel by activityViewModels()
    private val navController by lazyNavController(this)

    private val adapter = ParticipantAdapter(
        this,
        !EventConfig.isBranded(),
        { participant -> eventViewModel.openParticipant(participant) },
    )

    /**
     * The first callback handles a finished swipe. The second clears the adapter's swiped-row
     * state.
     */
    private val swipeCallback = SwipeToDeleteCallback(
        ::onSwiped,
        {
            adapter.resetSwipeItem()
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Analytics
        viewModel.analytics.tracker.track(F0("following_view", AnalyticsParams(null, 3)))

        // Window insets
        binding.root.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the top system-bar inset becomes padding. The insets are returned unchanged
                // instead of being consumed here.
                v.updatePadding(top = systemBars.top)
                insets
            }
        }

        // Listeners
        binding.btnClose.setOnClickListener { navController.popBackStack() }

        binding.btnSearch.setImageTintList(EventConfig.primaryTint())
        // Search and menu appear only in branded builds. The menu button opens the QR scanner, not
        // a menu.
        binding.btnSearch.visibility = if (EventConfig.isBranded()) View.VISIBLE else View.GONE
        binding.btnSearch.setOnClickListener { onAddClick() }

        binding.btnMenu.setImageTintList(EventConfig.primaryTint())
        binding.btnMenu.visibility = if (EventConfig.isBranded()) View.VISIBLE else View.GONE
        binding.btnMenu.setOnClickListener { onScanQrClick() }

        binding.refreshLayout.apply {
            setOnRefreshListener { viewModel.refresh() }
        }

        // Recycler view
        binding.recyclerView.apply {
            // Set the item touch helper
            ItemTouchHelper(swipeCallback).attachToRecyclerView(this)

            // Inside apply, a bare adapter would resolve to RecyclerView's own property, so the
            // fragment's field must be named explicitly.
            adapter = this@FollowingFragment.adapter
        }

        // Login view
        binding.loginView.apply {
            this.btnPrimary.apply {
                // The login view's two buttons also appear only in branded builds.
                visibility = if (EventConfig.isBranded()) View.VISIBLE else View.GONE
                setOnClickListener {
                    navController.navigate(R.id.action_favoritesFragment_to_createAccountFragment)
                }
            }

            this.btnSecondary.apply {
                visibility = if (EventConfig.isBranded()) View.VISIBLE else View.GONE
                setIconTint(EventConfig.primaryTint())
                setTextColor(EventConfig.textColor())

                setOnClickListener {
                    navController.navigate(R.id.action_favoritesFragment_to_aboutFragment)
                }
            }
        }

        // Load the favorites
        viewModel.viewModelScope.launch {
            // This runs in viewModelScope, so the load is not cancelled with the view. Its results
            // arrive through the favorites observer.
            viewModel.loadFollowing()
        }

        // Observers
        viewModel.favorites.observe(viewLifecycleOwner) { favorites ->
            binding.emptyView.visibility = if (favorites.isEmpty()) View.VISIBLE else View.GONE
            // The empty view and the list come from the same emission. For example, an empty list
            // shows the empty view and submits zero rows.
            adapter.submitList(favorites)
        }

        viewModel.favoriteRemovedEvent.observe(viewLifecycleOwner) { removedEvent ->
            // Find the position of the removed favorite
            val index = adapter.currentList.indexOfFirst { it.id == removedEvent.id }
            if (index == -1) return@observe

            // Remove the item from the recycler view
            binding.recyclerView.post {
                // Posting defers the notification until the RecyclerView's next message-queue turn
                // instead of running it inside the observer callback.
                adapter.notifyItemRemoved(index)
            }
        }

        viewModel.favoriteAddedEvent.observe(viewLifecycleOwner) { addedEvent ->
            adapter.addParticipant(addedEvent)
        }
    }

    fun onScanQrClick() {
        viewModel.analytics.tracker.track(F0("following_click_scan_qr", AnalyticsParams(null, 3)))
        // The event is tracked first. navigateSafe then uses the fragment's NavController to open
        // the scanner.
        navigateSafe(R.id.action_favoritesFragment_to_scanQrFragment, navController)
    }

    fun onAddClick() {
        viewModel.analytics.tracker.track(F0("following_click_add", AnalyticsParams(null, 3)))
        navigateSafe(R.id.action_favoritesFragment_to_findParticipantsFragment, navController)
    }

    private fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // If the position is outside the current list, getOrNull returns null and the swipe is
        // ignored.
        val item = adapter.currentList.getOrNull(position) ?: return

        // Untrack event
        viewModel.removeFavorite(item)
        // The view model removes the favorite, then the activity-level state is told that the
        // participant's event entry is no longer tracked.
        eventViewModel.eventParticipantUntracked(item.eventParticipantId)
    }
}
