package app.rankingfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.profile.RoleSelectionTracker
import base.BaseViewModel
import kotlinx.coroutines.launch
import livedata.combineLatest
import nu.veldezo.event_core.data.model.FilterOption
import repository.RankingRepository

/**
 * The ranking filter sheet. It is scoped to the ranking screen that opens it, so the filters it
 * applies (currentFilters) stay readable there after the sheet closes. Filters are kept by option
 * key (sport_type, gender, age, favourites) with their chosen value as text.
 */
class RankingFilterViewModel(
    val rankingRepository: RankingRepository,
    val analytics: RoleSelectionTracker,
) : BaseViewModel() {

    /** The filters in force; the sheet starts from the ones its arguments pass. */
    val currentFilters = MutableLiveData<Map<String, String>>(emptyMap())

    /** The options the sheet offers; the screen builds them with localised labels. */
    val _availableFilters = MutableLiveData<List<FilterOption>>(emptyList())

    /** The offered options in their position order. */
    val availableFilters: LiveData<List<FilterOption>> = _availableFilters.map { options -> options.sortedBy { it.position } }

    /**
     * The selection being edited. Each new value of currentFilters restarts the edit from it, so
     * an unapplied selection is dropped when the sheet is opened again.
     */
    val selectedFilters = MediatorLiveData<Map<String, String>>(emptyMap()).apply {
        addSource(currentFilters) { value = it.orEmpty() }
    }

    private val applyInProgress = MutableLiveData(false)

    /**
     * Apply is enabled while the selection differs from the filters in force, reset while anything
     * is selected; applyInProgress holds while the filters are being saved.
     */
    val view: LiveData<RankingFilterViewState> =
        combineLatest(currentFilters, selectedFilters, applyInProgress).map { (current, selected, inProgress) ->
            RankingFilterViewState(
                applyButtonEnabled = !inProgress && selected != current,
                resetButtonEnabled = selected.isNotEmpty(),
                applyInProgress = inProgress,
            )
        }

    /** Sets the value chosen for one option; null clears that option. */
    fun updateFilterSelection(key: String, selected: String?) {
        val selection = selectedFilters.value.orEmpty().toMutableMap()
        if (selected == null) selection.remove(key) else selection[key] = selected
        selectedFilters.value = selection
    }

    /** Clears the whole selection; nothing is applied until applyFilters. */
    fun reset() {
        selectedFilters.value = emptyMap()
    }

    /**
     * Saves the selection as the event's ranking filter and then puts it in force. A second call
     * while one is saving does nothing.
     */
    fun applyFilters() {
        if (applyInProgress.value == true) return
        val selection = selectedFilters.value.orEmpty()
        applyInProgress.value = true
        viewModelScope.launch {
            try {
                rankingRepository.saveFilter(_availableFilters.value.orEmpty(), selection)
                currentFilters.value = selection
            } finally {
                applyInProgress.value = false
            }
        }
    }
}
