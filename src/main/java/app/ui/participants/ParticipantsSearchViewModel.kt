package app.ui.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.events.SingleEventLiveData
import app.sync.ParticipantsRepository
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.ApiResult
import network.NetworkError
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragmentDirections
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination

/**
 * Search of the event's participants by name or start number. The screen sets the query
 * (updateQuery), reapplies it on refresh or retry (applyFilters) and loads the following pages
 * with SearchParticipantsPageLoader while pagination has a next link.
 */
class ParticipantsSearchViewModel(
    val participantsRepository: ParticipantsRepository,
) : BaseViewModel() {

    /**
     * Pagination of the most recent page; null before the first search and after a blank query,
     * so no further page is requested then.
     */
    var pagination: Pagination? = null

    /** The query as the user typed it; blank text searches nothing. */
    val searchQuery = MutableStateFlow("")

    private val _participants = MutableLiveData<List<Participant>>(emptyList())
    val participants: MutableLiveData<List<Participant>> = _participants

    /** True while a search request runs; the screen shows it as its refresh indicator. */
    val isLoading = MutableLiveData(false)

    private val _error = MutableLiveData<NetworkError?>(null)

    /** The error of the last failed request; a later successful page clears it. */
    val error: LiveData<NetworkError?> = _error

    private var searchJob: Job? = null

    /** Sets the query and searches it; null (the clear button) empties the query and the list. */
    fun updateQuery(query: String?) {
        searchQuery.value = query.orEmpty()
        applyFilters()
    }

    /**
     * Searches the current query again from its first page. A search still running is cancelled,
     * so only the newest query fills the list. A blank query sends no request and empties the
     * list.
     */
    fun applyFilters() {
        searchJob?.cancel()
        val query = searchQuery.value.trim()
        if (query.isEmpty()) {
            pagination = null
            _participants.value = emptyList()
            isLoading.value = false
            return
        }
        isLoading.value = true
        searchJob = viewModelScope.launch {
            showResult(participantsRepository.searchParticipants(query), clear = true)
            isLoading.value = false
        }
    }

    /**
     * Shows a page: clear replaces the list (a new search), otherwise the page is appended (the
     * next page). A failed request keeps the list and pagination as they were and sets error.
     */
    fun showResult(result: ApiResult<PagedCollection<Participant>>, clear: Boolean) {
        val page = result.data
        if (page == null) {
            _error.value = result.error
            return
        }
        _error.value = null
        pagination = page.pagination
        // A new list object, so observers see a change; set on the main thread.
        _participants.value = (if (clear) emptyList() else _participants.value.orEmpty()) + page.items
    }

    private val navigation = SingleEventLiveData<NavDirections>()

    /** The screen to open next, delivered once: the detail of a tapped participant. */
    val scanEvent: LiveData<NavDirections> = navigation

    fun openParticipantDetail(participant: Participant) {
        navigation.value = SearchParticipantsFragmentDirections.openParticipantDetail(participant.id)
    }

    /**
     * Whether the camera may be used to scan a start number; the screen shows its permission hint
     * while false. Nothing is known (no value) until a scan is asked for.
     */
    val permissionsState = MutableLiveData<Boolean>()

    private val _pendingBadges = MutableLiveData<Set<Long>>(emptySet())

    /** Ids of the listed participants with a new passing that the user has not seen yet (their badge shows). */
    val pendingBadges: LiveData<Set<Long>> = _pendingBadges

    /** A tap on a participant's badge: the new passing is seen, the badge goes (or comes back). */
    fun toggleBadge(participant: Participant) {
        val badges = _pendingBadges.value.orEmpty()
        _pendingBadges.value = if (participant.id in badges) badges - participant.id else badges + participant.id
    }

    /** The list was scrolled: every badge counts as seen. */
    fun clearPendingBadges() {
        if (_pendingBadges.value.orEmpty().isNotEmpty()) _pendingBadges.value = emptySet()
    }

    /**
     * Participants got new timing points (passings): they get their badge and the search runs
     * again, so the list shows their new results.
     */
    fun retryWithNewTimingPoints(participantIds: List<Long>) {
        if (participantIds.isEmpty()) return
        _pendingBadges.value = _pendingBadges.value.orEmpty() + participantIds
        applyFilters()
    }
}
