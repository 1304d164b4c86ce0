package app.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.events.SingleEventLiveData
import app.event.EventHelper
import app.model.RankingItem
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import app.ui.chips.ShareEvent
import base.BaseViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragmentDirections
import nu.veldezo.shared.data.model.PagedCollection
import ranking.RankingAdapter
import repository.RankingRepository

/**
 * View model of the ranking search screen (SearchRankingFragment), built by SwitchingProvider
 * (case 49) with the ranking, race and participants repositories. It holds what the screen sets on
 * it: the event and year from the screen's arguments, and the signed-in user as the shared view
 * model reports it. The API has no ranking search, so a search asks the event's participants
 * matching the typed name or number (ParticipantsRepository.getParticipants) and lists the ranked
 * ones, best position first; further pages come with loadMore.
 */
class SearchRankingViewModel(
    val rankingRepository: RankingRepository,
    val raceRepository: RaceRepository,
    val participantsRepository: ParticipantsRepository,
) : BaseViewModel() {

    /** The event whose rankings are searched; set by the screen in onCreate. */
    val eventId = MutableLiveData<Long>()

    /** The year chosen on the ranking list, passed on through the screen's arguments. */
    var selectedYear: Int? = null

    /** Whether a user is signed in. */
    var isUserAuthenticated: Boolean = false

    /** The signed-in user's participant; null when signed out. */
    var userParticipant: Participant? = null

    data class ViewState(val isRefreshing: Boolean)

    val view = MutableLiveData(ViewState(isRefreshing = false))

    /** The ranked participants found, as the search gave them (FragmentCallbackAdapter kind 4 replaces one by id). */
    val participants = MutableLiveData<List<Participant>>()

    /** The ranked participants found, best first, as the ranking list's result rows. */
    val participantList: LiveData<List<RankingAdapter.Row>> = participants.map { found ->
        found.sortedBy { it.current_position }.map {
            RankingAdapter.Row.Result(RankingItem(Ranking(it.id), it.is_following), it.fullName, it.current_position)
        }
    }

    /** A participant as the server answered a follow or an unfollow (the screen hands it to FragmentCallbackAdapter kind 4). */
    val followChanged = SingleEventLiveData<Participant>()

    /** A participant to share (the screen hands it to ShareHelper). */
    val shareEvent = SingleEventLiveData<ShareEvent>()

    /** A participant to open (its detail), or the ranking list to return to. */
    val openParticipantProfile = SingleEventLiveData<NavDirections>()

    private var next: String? = null
    private var searchJob: Job? = null
    private var query = ""

    /** Searches again for query; refresh does so even when the query is unchanged. */
    fun searchParticipants(query: String, refresh: Boolean) {
        if (!refresh && query == this.query) return
        this.query = query
        searchJob?.cancel()
        view.value = ViewState(isRefreshing = true)
        searchJob = viewModelScope.launch {
            val result = participantsRepository.getParticipants(query.trim().ifEmpty { null }, null)
            show(result.data, emptyList())
        }
    }

    /** The following page of the search, if there is one. */
    fun loadMore() {
        val url = next ?: return
        if (searchJob?.isActive == true) return
        next = null
        searchJob = viewModelScope.launch { show(participantsRepository.getParticipantsPage(url).data, participants.value.orEmpty()) }
    }

    /** The ranked participants of [page] after those found [before]. */
    private fun show(page: PagedCollection<Participant>?, before: List<Participant>) {
        participants.value = before + page?.items.orEmpty().filter { it.current_position != null }
        next = page?.pagination?.links?.next
        view.value = ViewState(isRefreshing = false)
    }

    fun openParticipant(ranking: Ranking) {
        openParticipantProfile.value = SearchParticipantsFragmentDirections.openParticipantDetail(ranking.id)
    }

    /** Favourites are the followed participants: the participant is followed, or no longer. */
    fun toggleFavourite(ranking: Ranking) {
        val participant = participants.value?.firstOrNull { it.id == ranking.id } ?: return
        viewModelScope.launch {
            val answer = if (participant.is_following) participantsRepository.unfollow(participant.id)
            else participantsRepository.follow(participant.id, null)
            followChanged.value = answer.data ?: return@launch
        }
    }

    /** Notifications come for the followed participants: the same as toggleFavourite. */
    fun toggleNotification(ranking: Ranking) = toggleFavourite(ranking)

    /** Shares the participant as the app shares an event's item: the event, and the participant's id. */
    fun share(ranking: Ranking) {
        shareEvent.value = ShareEvent("participant", "participant_id", ranking.id, EventHelper.getEventId())
    }

    /** Back to the ranking list. */
    fun close() {
        openParticipantProfile.value = ActionOnlyNavDirections(R.id.action_searchRanking_close)
    }
}
