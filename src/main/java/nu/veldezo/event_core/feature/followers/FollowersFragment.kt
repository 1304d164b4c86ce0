/*
 * Shows a pull-to-refresh list of followers that loads further pages on demand and lets the user
 * remove a follower after confirming. The view model's followers LiveData replaces the adapter's
 * whole list, while its deleteFollowerEvent removes one row in place. The adapter receives two
 * callbacks: one opens the removal dialog, the other asks the view model for the next page. Both
 * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package nu.veldezo.event_core.feature.followers

import app.bridge.ClickDispatcher
import app.listeners.DispatchListener
import app.fragment.FragmentActionLambda
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import ui.getThemeColor as themeColor
import com.davemorrissey.labs.subscaleview.R
import dagger.hilt.android.AndroidEntryPoint
import eventconfig.EventConfig
import followers.FollowersAdapter
import followers.FollowersViewModel
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.databinding.FragmentFollowersBinding
import util.viewBinding

@AndroidEntryPoint
class FollowersFragment : Hilt_FollowersFragment() {

    private val binding by viewBinding(FragmentFollowersBinding::bind)
    val viewModel: FollowersViewModel by viewModels()

    internal val navController by lazyNavController(this)

    /**
     * The adapter is built when the fragment is constructed, before any view exists. Its first
     * argument is true only when EventConfig is not branded. The third argument wraps the private
     * loadNextPage as a () -> Unit, so the adapter can request more rows without seeing the view
     * model.
     */
    private val adapter = FollowersAdapter(
        !EventConfig.isBranded(),
        ::showRemoveFollowerDialog,
        FragmentActionLambda(0, this, FollowersFragment::class.java, "loadNextPage", "loadNextPage()V", 0, 12) as () -> Unit,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnClose.setOnClickListener(ClickDispatcher(16, this))

        binding.refreshLayout.apply {
            // Branded builds skip this call and keep the refresh spinner's default colors.
            if (!EventConfig.isBranded()) {
                setColorSchemeColors(themeColor(R.attr.colorPrimary, this))
            }

            // The followers' refresh is DispatchListener's default refresh case (15 is a kind no other
            // case uses).
            setOnRefreshListener(DispatchListener(15, this@FollowersFragment))
        }

        binding.recyclerView.adapter = adapter

        viewModel.followers.observe(viewLifecycleOwner) { followers ->
            adapter.submitList(followers)
        }

        // Removes just the deleted follower from the adapter, so the list does not have to wait
        // for a new followers emission.
        viewModel.deleteFollowerEvent.observe(viewLifecycleOwner) { removed ->
            adapter.removeFollower(removed)
        }
    }

    private fun showRemoveFollowerDialog(follower: Follower) {
        // Removal waits for OK on this dialog. Cancel has a null listener, so it only dismisses.
        AlertDialog.Builder(requireContext())
            .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.removeFollower(follower)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun loadNextPage() {
        viewModel.loadNextPage()
    }
}
