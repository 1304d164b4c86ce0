package app.ui.participants

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.event.EventHelper
import app.events.SingleEventLiveData
import com.mylaps.eventapp.kennedymarssomeren.R
import base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import livedata.combineLatest
import app.ui.chips.RaceItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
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

    /** A tapped race of the race bar (its id; the all-races entry has -1). */
    fun selectRace(race: Race) {
        selectRace(race.raceId)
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

    /** The screen's analytics, under the name it reads them by. */
    val tracker: RoleSelectionTracker
        get() = roleSelectionTracker

    /**
     * Whether the camera may be used to scan a start number: set by checkForParticipantScanPermissions;
     * the screen then scans (true) or shows its permission hint (false).
     */
    val permissionsState = MutableLiveData<Boolean>()

    /** The scan button: checks the camera permission, which permissionsState then tells. */
    fun checkForParticipantScanPermissions() {
        permissionsState.value = ContextCompat.checkSelfPermission(
            EventHelper.application, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private val navigation = SingleEventLiveData<NavDirections>()

    /** The screen to open next, delivered once: the start-number scanner. */
    val scanEvent: LiveData<NavDirections> = navigation

    /** Opens the scanner that finds a participant by the start number on their bib. */
    fun scanParticipant() {
        navigation.value = ActionOnlyNavDirections(R.id.action_findParticipantsFragment_to_scanQrFragment)
    }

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
     * Participants got new timing points (passings): they get their badge and the list is loaded
     * again, so it shows their new results.
     */
    fun retryWithNewTimingPoints(participantIds: List<Long>) {
        if (participantIds.isEmpty()) return
        _pendingBadges.value = _pendingBadges.value.orEmpty() + participantIds
        applyFilters()
    }
}
