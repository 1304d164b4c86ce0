package nu.veldezo.event_core.feature.shortcut

import app.analytics.AnalyticsParams
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEvent as F0
import dagger.hilt.android.AndroidEntryPoint
import decoration.ShortcutListItemDecoration
import util.viewBinding
import navigation.parentNavigator
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentShortcutListBinding
import app.shortcuts.ShortcutListAdapter
import app.shortcuts.ShortcutListAction
import androidx.navigation.fragment.findNavController
import app.shortcuts.ShortcutListViewModel
import app.event.EventHelper

/**
 * Shows an overview of shortcuts
 */
@AndroidEntryPoint
class ShortcutListFragment : Hilt_ShortcutListFragment() {

    val binding by viewBinding(FragmentShortcutListBinding::bind)
    val viewModel by viewModels<ShortcutListViewModel>()
    val navController by lazy { findNavController() }
    private val navigator = parentNavigator()

    lateinit var adapter: ShortcutListAdapter

    /**
     * Runs again whenever the view is recreated, so the view event is logged once per view
     * creation, not once per fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tracker = viewModel.analyticsTracker
        tracker.analytics.logEvent(F0("shortcuts_view", AnalyticsParams(null, 3)))

        // Only the top system-bar inset becomes padding. The insets are returned unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.scrollView.updatePadding(top = systemBars.top)
            insets
        }

        binding.menuButton.setOnClickListener { navigator.showMainMenu() }

        binding.progress.indeterminateTintList = EventHelper.primaryColorStateList
        binding.header.backgroundTintList = EventHelper.secondaryColorStateList

        binding.headerImage.imageTintList = EventHelper.secondaryColorStateList

        val filterButton: EventButton = binding.filterButton
        filterButton.setIconTint(EventHelper.primaryColorStateList)
        filterButton.setTextColor(EventHelper.buttonTextColor)

        // A new adapter is made for each view. The field can only be used after this point.
        // A tap opens what the shortcut's type names (ShortcutListAction 0; untyped: its detail sheet).
        adapter = ShortcutListAdapter(ShortcutListAction(this, 0))

        binding.shortcutList.addItemDecoration(ShortcutListItemDecoration(3, this))

        binding.shortcutList.adapter = adapter

        // Each emission replaces the whole list shown by the adapter.
        viewModel.shortcutArgs.observe(viewLifecycleOwner) { shortcuts ->
            adapter.submitList(shortcuts.shortcuts)
        }

        // The progress indicator reflects only the loading flag of the latest state.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.progress.isVisible = state.isLoading
        }
    }
}
