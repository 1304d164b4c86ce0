package app.shortcuts

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.profile.RoleSelectionTracker as AnalyticsTracker
import repository.MaterialTextComposable as ShortcutRepository
import kotlinx.coroutines.launch
import app.network.CoroutineScopeUtils
import app.event.EventHelper
import app.viewmodel.BaseViewModel
import nu.veldezo.event_core.data.model.ListShortcut

class ShortcutListViewModel(
    private val shortcutRepository: ShortcutRepository,
    val analytics: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Taken from the repository at construction, before the refresh in init has run.
     */
    val shortcuts = shortcutRepository.getShortcuts()

    init {
        // Runs once per ViewModel instance, so a configuration change does not refresh again.
        viewModelScope.launch {
            showLoading()
            val eventId = EventHelper.getEventId()
            CoroutineScopeUtils.handleResult(
                CoroutineScopeUtils.safeCall {
                    shortcutRepository.refreshShortcuts(eventId)
                }
            )
            hideLoading()
        }
    }

    /** The tracker under the name the shortcut list screen reads it by. */
    val analyticsTracker: AnalyticsTracker get() = analytics

    /** What the list shows: the event's stored shortcuts. */
    val shortcutArgs: LiveData<ShortcutListState> = shortcuts.map { ShortcutListState(it) }

    /** The screen's loader follows the refresh. */
    val uiState: LiveData<ShortcutListUiState> = loading.map { ShortcutListUiState(it) }
}

/** The shortcut list's rows. */
data class ShortcutListState(val shortcuts: List<ListShortcut>)

/** Whether the shortcut list is being refreshed. */
data class ShortcutListUiState(val isLoading: Boolean)
