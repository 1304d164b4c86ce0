package app.shortcuts

import androidx.lifecycle.viewModelScope
import app.profile.RoleSelectionTracker as AnalyticsTracker
import repository.MaterialTextComposable as ShortcutRepository
import kotlinx.coroutines.launch
import app.network.CoroutineScopeUtils
import app.event.EventHelper
import app.viewmodel.BaseViewModel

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

}
