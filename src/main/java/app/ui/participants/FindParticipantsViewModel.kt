package app.ui.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import livedata.combineLatest
import app.ui.chips.RaceItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import app.profile.RoleSelectionTracker
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository

class FindParticipantsViewModel(
    val raceRepository: RaceRepository,
    val participantsRepository: ParticipantsRepository,
    profileRepository: ProfileRepository,
    val roleSelectionTracker: RoleSelectionTracker
) : BaseViewModel() {

    /**
     * Pagination of the most recent page; every appendPage call overwrites it.
     */
    var pagination: Pagination? = null

    /**
     * -1 selects all races and is the starting selection.
     */
    val selectedRaceId = MutableStateFlow(-1L)

    /**
     * Re-emits when either the race list or the selection changes; a null race list gives no
     * items.
     */
    val races: LiveData<List<RaceItem>> =
        combineLatest(raceRepository.races(), selectedRaceId.asLiveData())
            .map { (raceList, raceId) ->
                raceList.orEmpty().map { race ->
                    RaceItem(race, race.raceId == raceId)
                }
            }

    init {
        profileRepository.profile().distinctUntilChanged()
    }

    val participantsData: MediatorLiveData<List<Participant>> =
        MediatorLiveData<List<Participant>>().apply {
            // Every selection change, including the initial -1, reloads, but only while
            // participantsData is observed.
            addSource(selectedRaceId.asLiveData()) {
                reload()
            }
        }

    val participants = participantsData

    fun appendPage(page: PagedCollection<Participant>, clear: Boolean) {

        pagination = page.pagination

        if (clear) {
            participantsData.value = emptyList()
        }

        // Builds a new list so observers get a new object; setting value must happen on the main
        // thread.
        participantsData.value =
            (participantsData.value?.toMutableList() ?: ArrayList())
                .apply { addAll(page.items) }
    }

    /**
     * True until a participant load has finished, whether its request succeeded or not.
     */
    val isLoading = MutableLiveData(true)

    /**
     * Suspends until the stored race list has been read once, so loads that filter by race run
     * after the races are known.
     */
    suspend fun awaitRaceList() {
        raceRepository.races().asFlow().first()
    }

    /** Called by RacePageLoader once its page is handled or its request has failed. */
    fun finishLoading() {
        isLoading.value = false
    }

    /** Selects the race whose participants are listed; -1 lists all races. */
    fun selectRace(raceId: Long) {
        selectedRaceId.value = raceId
    }

    /** Loads the races and the selected race's participants again (swipe, retry, event refresh). */
    fun applyFilters() {
        reload()
    }

    private val openParticipant = Channel<Long>(Channel.BUFFERED)

    /**
     * The id of a tapped participant, delivered once to the screen, which opens its detail. A
     * channel read as LiveData, so a re-created view does not get the same id again.
     */
    val openRankingEvent: LiveData<Long> = openParticipant.receiveAsFlow().asLiveData()

    fun openParticipantDetail(participant: Participant) {
        openParticipant.trySend(participant.id)
    }

    fun reload() {

        // Race refresh and participant load run concurrently, so neither waits for the other.
        viewModelScope.launch {
            RefreshRacesLoader(this@FindParticipantsViewModel).load()
        }

        // Read before launching so the loader uses the selection current at this call.
        val selectedRace = selectedRaceId.value

        viewModelScope.launch {
            RacePageLoader(this@FindParticipantsViewModel, selectedRace).load()
        }
    }
}
