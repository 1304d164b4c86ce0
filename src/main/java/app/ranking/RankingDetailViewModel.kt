package app.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bridge.SenderHolder
import app.events.SingleEventLiveData
import app.model.RankingItem
import app.network.CoroutineScopeUtils
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import network.safeApiCall
import base.BaseViewModel
import eventfilter.LiveDataObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingFilter
import ranking.RankingAdapter
import repository.RankingRepository

/**
 * View model of the ranking list (RankingListFragment, the bottom navigation's ranking tab, which
 * imports it as ranking.RankingViewModel), built by SwitchingProvider with the screen's saved
 * state, the race and ranking repositories and the analytics sender.
 *
 * It holds the list's state: the chosen race, the ranking filter in force, the favourites-only
 * filter and the rankings shown, and turns them into the rows of the list. The API has no ranking
 * request yet, so the rankings are the stored participants of the chosen race by position, as the
 * race's participants request with the filter in force answered them.
 */
class RankingDetailViewModel(
    val handle: SavedStateHandle,
    val raceRepository: RaceRepository,
    val rankingRepository: RankingRepository,
    val analytics: SenderHolder,
    val participantsRepository: ParticipantsRepository,
) : BaseViewModel() {

    /** The analytics sender, under the name the ranking list logs through (repository.analytics). */
    val repository: SenderHolder
        get() = analytics

    private val _loadingOverlayObserver = MutableLiveData(false)

    /** Whether the list is being (re)loaded; the pull-to-refresh spinner follows it. */
    val loadingOverlayObserver: LiveData<Boolean> = _loadingOverlayObserver

    private val _runnersOptionLiveData = MutableLiveData<String>()

    /** The name of the race whose rankings are shown, on the race selector. */
    val runnersOptionLiveData: LiveData<String> = _runnersOptionLiveData

    private val _onEvent = SingleEventLiveData<Long>()

    /** A race to choose: the race picker is opened (once per request) for the event with this id. */
    val onEvent: LiveData<Long> = _onEvent

    private val _onAction = SingleEventLiveData<Boolean>()

    /** Set when the scoring explanation is to be shown (delivered once). */
    val onAction: LiveData<Boolean> = _onAction

    private val _querySearchText = MutableLiveData<String>()

    /** The title above the results: the chosen race, or the favourites when only those are shown. */
    val querySearchText: LiveData<String> = _querySearchText

    private val _scrollableSearchSelection = MutableLiveData<Int>()

    /** A row of the list to scroll to. */
    val scrollableSearchSelection: LiveData<Int> = _scrollableSearchSelection

    private val _resultSelected = SingleEventLiveData<Long>()

    /** The participant whose result was tapped; its detail is opened (delivered once). */
    val resultSelected: LiveData<Long> = _resultSelected

    private val _filterState = MutableLiveData(false)

    /** Whether only the favourite participants' results are shown. */
    val filterState: LiveData<Boolean> = _filterState

    private val _rankingState = MutableLiveData<List<RankingAdapter.Row>>(emptyList())

    /** The rows of the list: the filter chips, the results and the links below them. */
    val rankingState: LiveData<List<RankingAdapter.Row>> = _rankingState

    private val _rankingEvent = MutableLiveData<Unit>()

    /** Fires when a new list replaces the old one; the list scrolls back to its top. */
    val rankingEvent: LiveData<Unit> = _rankingEvent

    private val _rankApiData = MediatorLiveData<List<RankingItem>>(emptyList())

    /**
     * The rankings of the chosen race, the participants the user follows marked as favourites:
     * the stored participants of the race by position (RankingRepository.observeRanking).
     */
    val rankApiData: LiveData<List<RankingItem>> = _rankApiData

    /**
     * The ranking filter in force, by option key: the event's stored filter, handed on by
     * LiveDataObserver kind 1 (an empty map while none is stored).
     */
    val filters = MediatorLiveData<Map<String, String>>(emptyMap())
    private var filterSource: LiveData<RankingFilter?>? = null

    /** The participants that the race's request with a filter answered; null: no filter, all. */
    private var matching: Set<Long>? = null
    private var loading: Job? = null

    private var rankingSource: LiveData<List<Participant>>? = null
    private var ranked: List<Participant> = emptyList()
    private val participants = HashMap<Long, Participant>()

    private var eventId: Long = -1L
    private var raceId: Long = -1L
    private var chip: String? = null

    /** The filter chips offered above the results; none until the rankings name categories. */
    private val chips: List<String> = emptyList()
    private var pageSize = PAGE_SIZE
    private var newList = false

    init {
        // The race picker lists the stored races, so the event's races are refreshed with the tab.
        viewModelScope.launch { CoroutineScopeUtils.handleResult(raceRepository.refreshRaces()) }
        // While the list is shown, the chosen race is fetched again with each filter put in force.
        _rankApiData.addSource(filters) { loadRanking() }
    }

    /** The selected event changed: the race choice and the list start over. */
    fun setEvent(event: Event) {
        if (event.id == eventId) return
        eventId = event.id
        raceId = -1L
        pageSize = PAGE_SIZE
        loading?.cancel()
        ranked = emptyList()
        newList = true
        rankingSource?.let { _rankApiData.removeSource(it) }
        rankingSource = null
        _runnersOptionLiveData.value = ""
        filterSource?.let { filters.removeSource(it) }
        filterSource = rankingRepository.observeFilter(event.id).also { filters.addSource(it, LiveDataObserver(filters, 1)::invoke) }
        showRankings(emptyList())
    }

    /** The race picker returned a race (-1 when none was picked). */
    fun selectRace(raceId: Long, name: String? = null) {
        if (raceId == -1L) return
        this.raceId = raceId
        pageSize = PAGE_SIZE
        if (name != null) _runnersOptionLiveData.value = name
        matching = null
        newList = true
        rankingSource?.let { _rankApiData.removeSource(it) }
        val source = rankingRepository.observeRanking(raceId)
        rankingSource = source
        loadRanking()
        _rankApiData.addSource(source) { ranked = it; showRanked() }
        publish()
    }

    /**
     * The race's participants come from the server: stored, they fill the ranking. With a filter
     * in force only those that the filtered request answers are shown.
     */
    private fun loadRanking() {
        if (raceId == -1L) return
        val raceId = raceId
        val chosen = filters.value.orEmpty()
        loading?.cancel()
        loading = viewModelScope.launch {
            val answer = safeApiCall { participantsRepository.loadParticipants(raceId, chosen) }.data ?: return@launch
            matching = if (chosen.isEmpty()) null else answer.mapTo(HashSet()) { it.id }
            showRanked()
        }
    }

    private fun showRanked() {
        participants.clear()
        ranked.forEach { participants[it.id] = it }
        showRankings(ranked.filter { matching?.contains(it.id) != false }.map { RankingItem(Ranking(it.id), it.is_following) })
    }

    /** Opens the race picker for the current event. */
    fun chooseRace() {
        _onEvent.value = eventId
    }

    /** Shows the scoring explanation. */
    fun showScoring() {
        _onAction.value = true
    }

    /** Switches between all results and the favourites only. */
    fun toggleFavourites() {
        _filterState.value = _filterState.value != true
        newList = true
        publish()
    }

    /** A filter chip was tapped: it is chosen, or unchosen when it already was. */
    fun selectChip(chip: String) {
        this.chip = if (this.chip == chip) null else chip
        publish()
    }

    fun openResult(ranking: Ranking) {
        _resultSelected.value = ranking.id
    }

    /** Shows one more page of results. */
    fun viewMore() {
        pageSize += PAGE_SIZE
        publish()
    }

    /** Scrolls the list to the row at position. */
    fun scrollTo(position: Int) {
        _scrollableSearchSelection.value = position
    }

    /** Pull to refresh: the list is built again from the rankings held. */
    fun refresh() {
        _loadingOverlayObserver.value = true
        publish()
        _loadingOverlayObserver.value = false
    }

    /** Sets the rankings of the chosen race, the favourite ones marked. */
    fun showRankings(rankings: List<RankingItem>) {
        _rankApiData.value = rankings
        publish()
    }

    /** The list row of a ranking: the participant's name and position, when the participant is stored. */
    fun resultRow(item: RankingItem): RankingAdapter.Row.Result {
        val participant = participants[item.ranking.id]
        return RankingAdapter.Row.Result(item, participant?.fullName ?: item.ranking.id.toString(), participant?.current_position)
    }

    private fun publish() {
        val favouritesOnly = _filterState.value == true
        val all = _rankApiData.value.orEmpty()
        val shown = if (favouritesOnly) all.filter { it.isFavorite } else all
        _querySearchText.value = if (favouritesOnly) FAVOURITES else _runnersOptionLiveData.value.orEmpty()
        val rows = ArrayList<RankingAdapter.Row>()
        if (chips.isNotEmpty()) rows += RankingAdapter.Row.Filters(chips, chip)
        shown.take(pageSize).forEach { rows += resultRow(it) }
        if (shown.size > pageSize) rows += RankingAdapter.Row.ViewMore
        rows += RankingAdapter.Row.AboutScoring
        _rankingState.value = rows
        if (newList) { newList = false; _rankingEvent.value = Unit }
    }

    private companion object {
        const val PAGE_SIZE = 50
        const val FAVOURITES = "favourites"
    }
}
