package app.ranking

import androidx.lifecycle.MutableLiveData
import app.sync.RaceRepository
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Participant
import repository.RankingRepository

/**
 * View model of the ranking search screen (SearchRankingFragment), built by SwitchingProvider
 * (case 49) with the ranking and race repositories. It holds what the screen sets on it: the
 * event and year from the screen's arguments, and the signed-in user as the shared view model
 * reports it. The search itself (participantList, searchParticipants, loadMore, view) needs a
 * ranking search that neither repository offers yet, so it is not here.
 */
class SearchRankingViewModel(
    val rankingRepository: RankingRepository,
    val raceRepository: RaceRepository,
) : BaseViewModel() {

    /** The event whose rankings are searched; set by the screen in onCreate. */
    val eventId = MutableLiveData<Long>()

    /** The year chosen on the ranking list, passed on through the screen's arguments. */
    var selectedYear: Int? = null

    /** Whether a user is signed in. */
    var isUserAuthenticated: Boolean = false

    /** The signed-in user's participant; null when signed out. */
    var userParticipant: Participant? = null
}
