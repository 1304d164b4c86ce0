package app.eventstate

import config.FeatureFlags
import color.ColorHelper
import android.app.Application
import android.content.Context
import app.main.EventSaver
import prefs.EventPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.bridge.SenderHolder
import app.events.SingleEventLiveData
import app.event.EventHelper
import app.eventdetails.EventDetailsUseCase
import app.network.CoroutineScopeUtils
import app.sources.EventStateSource
import app.sync.AppConfigRepository
import app.sync.EventRepository
import app.sync.GpsSessionSource
import app.sync.NotificationsRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.SettingsRepository
import com.squareup.moshi.Moshi
import events.EventTrigger
import eventtriggers.EventTriggers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.StartupState

/**
 * The activity-scoped state the event screens share: the selected event and the own profile, the
 * onboarding part to show, the scroll-to-top request of the current tab, and a signal after each
 * event refresh.
 */
class EventState(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val appConfigRepository: AppConfigRepository,
    private val profileRepository: ProfileRepository,
    private val participantsRepository: ParticipantsRepository,
    private val eventRepository: EventRepository,
    private val notificationsRepository: NotificationsRepository,
    private val settingsRepository: SettingsRepository,
    private val gpsSessionSource: GpsSessionSource,
    private val eventDetailsUseCase: EventDetailsUseCase,
    private val eventStateSource: EventStateSource,
    private val moshi: Moshi,
    val analytics: SenderHolder
) : AndroidViewModel(application) {

    /** The selected event (EventHelper.currentEvent). */
    val event: LiveData<Event?> = EventHelper.currentEvent

    /** The same selected event, under the name the pin code screen reads. */
    val eventAction: LiveData<Event?> get() = event

    /** The same selected event, under the name the edit-profile screens use. */
    val selectedEvent: LiveData<Event?> = EventHelper.selectedEvent

    /**
     * The selected event each time another one is chosen (a new id). Each read is a new stream that
     * leaves out the event selected when it starts, so an observer gets only the switches made while
     * it observes: the edit-profile screens, which edit the profile of one event, close on them.
     */
    val events: LiveData<Event?>
        get() = event.asFlow().distinctUntilChangedBy { it?.id }.drop(1).asLiveData()

    /** The own profile in the selected event; null until one exists. */
    val profile: LiveData<Profile?> = profileRepository.observeProfile()

    /**
     * An analytics event for the screen shown to log with its own sender (the ranking list logs
     * what is posted here).
     */
    val analyticsEvent = MutableLiveData<AnalyticsEvent>()

    /**
     * True while a GPS self-tracking session runs (is stored as Started): the main activity keeps
     * GpsTrackingService running while it is true and stops it when it turns false.
     */
    val gpsTrackingActive: LiveData<Boolean> = gpsSessionSource.activeSession.map { it != null }.distinctUntilChanged()

    /** Set true by the activity when the current tab is chosen again; the list scrolls up. */
    val scrollToTop = MutableLiveData(false)

    private val _onboardingPart = MutableLiveData<OnboardingPart>()

    /** The onboarding part the screens show now; each new part expands the timeline header. */
    val onboardingPart: MutableLiveData<OnboardingPart> = _onboardingPart

    /** Fires (true, then null) after each refresh of the selected event. */
    val refreshEvent = EventTrigger(0)

    /**
     * Ids of participants that got new timing points (passings), for the participants lists that
     * badge them and load them again. Emitted by whatever learns of new passings.
     */
    val retryPendingBadgesEvent = MutableSharedFlow<List<Long>>(extraBufferCapacity = 1)

    fun showOnboardingPart(part: OnboardingPart) {
        _onboardingPart.value = part
    }

    /** The profile setup wizard was finished: the onboarding has reached its second part. */
    fun onSetupFinished() = showOnboardingPart(OnboardingPart.Second)

    private val _startupState = MutableLiveData<StartupState>()

    /** What the app opens with: set by the first refresh after start. */
    val startupState: LiveData<StartupState> = _startupState

    /** The screen's context for the theme colours, set by the timeline when its view is created. */
    var colorHelper: ColorHelper? = null
        private set
    fun setColorHelper(helper: ColorHelper) {
        colorHelper = helper
    }

    /** The settings screen's form of setColorHelper: the selected event takes that screen's theme colours. */
    fun selectEvent(helper: ColorHelper) {
        setColorHelper(helper)
    }
    /**
     * Reloads the selected event (the stored one when the server can't be reached) and then fires
     * refreshEvent, so the screens reload what depends on it.
     */
    fun refresh() {
        viewModelScope.launch { refreshEvent() }
    }

    /** The main activity's refresh; the one at start (initial) also decides the first screen. */
    suspend fun refresh(initial: Boolean) {
        val event = refreshEvent()
        if (initial) _startupState.value = event?.let { StartupState.EventSelected(it) } ?: StartupState.NoEventSelected
    }

    /**
     * Chooses [event] (a tap in the overview or the search results), as the events list does: it is
     * stored as the selected event and the main activity opens its timeline.
     */
    fun openEvent(@Suppress("UNUSED_PARAMETER") context: Context, event: Event) {
        EventPreferences.selectEvent(event.id)
        EventHelper.currentEvent.value = event
        EventSaver.mainActivity?.handleStartupState(StartupState.EventSelected(event))
    }

    /** The pin code screen's reload after a save: the selected event is loaded again. */
    fun refreshEvent(@Suppress("UNUSED_PARAMETER") event: Event) {
        viewModelScope.launch { refreshEvent() }
    }

    /** Reloads the selected event, if any, and fires refreshEvent; returns the event. */
    suspend fun refreshEvent(): Event? {
        val eventId = EventHelper.getEventId()
        val event = if (eventId != -1L) eventRepository.getEvent(eventId) else null
        event?.let { EventHelper.currentEvent.value = it }
        // The features the screens check (Feature.isEnabled) are the selected event's.
        event?.let { FeatureFlags.enabledFeatures = it.features.orEmpty().toSet() }
        EventTriggers.fire(refreshEvent)
        return event
    }

    /**
     * Fetches the own profile of the selected event, which stores it; profile then shows it. A
     * failed request is only logged.
     */
    fun createProfile() {
        viewModelScope.launch {
            CoroutineScopeUtils.handleResult(profileRepository.fetchProfile())
        }
    }

    /** Fetches the profile again after its participant changed (a new name, for example). */
    fun requestParticipant() {
        viewModelScope.launch {
            CoroutineScopeUtils.handleResult(profileRepository.refreshProfile())
        }
    }

    /**
     * The own profile, under the name the connect-start-number sheet reads it by: the sheet hands
     * each value to its view model (StartNumberViewModel.onEventResult).
     */
    val result: LiveData<Profile?> get() = profile

    /** The signed-in user's profile (null when signed out), under the name the ranking search reads. */
    val authenticatedUser: LiveData<Profile?> get() = profile

    private val _ownParticipant = MediatorLiveData<Participant?>().apply {
        addSource(profile) { value = it?.participant }
    }

    /**
     * The own participant in the selected event: the profile's, or the one a start number was
     * just linked to (setParticipant); null without one. An equal participant (the profile stored
     * again) is not emitted again.
     */
    val ownParticipant: LiveData<Participant?> = _ownParticipant.distinctUntilChanged()

    /**
     * The connect-start-number sheet's report of the participant the profile is now linked to, in
     * the event it names (the label is not kept: the state follows the selected event).
     */
    @Suppress("UNUSED_PARAMETER")
    fun setParticipant(eventName: String?, participant: Participant) {
        _ownParticipant.value = participant
    }

    private val _openParticipantEvent = SingleEventLiveData<Participant>()

    /** A participant to show in the participant detail sheet (once per request); MainActivity opens it. */
    val openParticipantEvent: LiveData<Participant> = _openParticipantEvent

    /** Opens the participant's detail sheet (the following screen's rows). */
    fun openParticipant(participant: Participant) {
        _openParticipantEvent.value = participant
    }

    /**
     * The user no longer follows the event participant: its stored copy is marked as not followed,
     * so the screens that read the followed participants (the tracking map) leave it out.
     */
    fun eventParticipantUntracked(participantId: Long) {
        viewModelScope.launch {
            val dao = participantsRepository.participantDao
            dao.findById(participantId)?.let { dao.upsertParticipant(it.copy(is_following = false)) }
        }
    }
}
