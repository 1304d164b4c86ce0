package app.timeline

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParams
import app.bridge.SenderHolder
import app.event.EventHelper
import app.network.CoroutineScopeUtils
import app.profile.OnboardingStateSecond
import app.sync.EventRepository
import app.sync.NotificationsRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.SettingsRepository
import app.sync.TimelineRepository
import config.ConfigBridge
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Timeline
import app.purchase.UiEventHandler
import nu.veldezo.shared.data.model.Pagination
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.global.Feature
import prefs.EventPreferences

/**
 * The timeline (event home, TimelineFragment): the header components, the updates feed, the
 * profile strip and the event's name, loaded for the current event. Clicks are tracked and handed
 * to the screen through clicks, which holds each clicked item once and is then cleared.
 */
class EventDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val configBridge: ConfigBridge,
    private val eventRepository: EventRepository,
    private val timelineRepository: TimelineRepository,
    private val participantsRepository: ParticipantsRepository,
    private val notificationsRepository: NotificationsRepository,
    private val profileRepository: ProfileRepository,
    private val settingsRepository: SettingsRepository,
    val analytics: SenderHolder
) : ViewModel() {

    /** The event the timeline was last loaded for; -1 until the first load. */
    var eventId: Long = -1L
        private set

    private val _headerItems = MutableLiveData<List<TimelineHeaderComponent>>(emptyList())
    val headerItems: LiveData<List<TimelineHeaderComponent>> = _headerItems

    /** Shown only while the event's timeline has header components. */
    val isHeaderVisible: LiveData<Boolean> = _headerItems.map { it.isNotEmpty() }

    /** The loaded timeline with its followed row filled in; UiChangeObserver kind 25 shows it. */
    val mutableTimeline = MutableLiveData<Timeline>()
    val timeline: LiveData<Timeline> = mutableTimeline

    /** The loaded page's links: while there is a next page, the feed ends in a "load_next" row. */
    var pagination: Pagination? = null

    private val _isRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    /**
     * The profile strip, as app.timeline.TimelineCallback builds it: the own profile (or, without
     * one, the "no_profile" tile) while the profile feature is on, then the "add" tile.
     */
    val menuItems: LiveData<List<Any>> = profileRepository.observeProfile().map(::followedRow)

    private fun followedRow(profile: Profile?): List<Any> =
        listOfNotNull(if (Feature.PROFILE.isEnabled()) profile ?: "no_profile" else null, "add")

    private val _eventName = MutableLiveData<String>()
    val eventName: LiveData<String> = _eventName

    /** Switching events is offered only when the app is not fixed to one event. */
    val showEventSwitch: LiveData<Boolean> = MutableLiveData(configBridge.eventId == null)

    /** Whether the feed shows race updates; the screen stores the choice in "event_race_updates". */
    val raceUpdates = MutableLiveData(EventPreferences.preferences.getBoolean("event_race_updates", true))

    /** Set (then cleared) when the screen shows the event's welcome. */
    val welcomeEvent = MutableLiveData<Unit?>()

    private val _clicks = MutableLiveData<Any?>()

    /** Each clicked item, once: the screen opens what belongs to it; null between clicks. */
    val clicks: LiveData<Any?> = _clicks

    private val _showLiveTracking = MutableLiveData(false)

    /** The top bar's live-tracking action follows the live-tracking button's visibility. */
    val showLiveTracking: LiveData<Boolean> = _showLiveTracking

    private val _showCompact = MutableLiveData(false)

    /** The top bar turns compact once the feed is scrolled away from its top. */
    val showCompact: LiveData<Boolean> = _showCompact

    private val _showSaveAlert = MutableLiveData(false)

    /** The save bar asks about an event until saveOpenedEvent has been called for it. */
    val showSaveAlert: LiveData<Boolean> = _showSaveAlert

    private val _showLastCloseChannel = MutableLiveData(false)

    /** The top bar offers the last chat channel while the event has unread notifications. */
    val showLastCloseChannel: LiveData<Boolean> = _showLastCloseChannel

    /** The header's settings action and save bar are offered once the timeline has loaded an event. */
    val isAvailable: LiveData<Boolean> = _headerItems.map { eventId != -1L }

    /** The save bar's question, as the header reads it. */
    val hasUpdates: StateFlow<Boolean> = _showSaveAlert.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Loads the current event's timeline: the stored one after a refresh from the server (a
     * failed refresh keeps the stored one), and the event's name.
     */
    suspend fun loadTimeline() {
        eventId = EventHelper.getEventId()
        _isRefreshing.value = true
        try {
            val timeline = timelineRepository.getTimeline().first()
            _headerItems.value = timeline?.header.orEmpty()
            // UiEventHandler kind 19 sets the pagination and then the shown timeline; none changes nothing.
            timeline?.let { UiEventHandler(19, this, mutableTimeline).invoke(it.copy(followed = followedRow(profileRepository.load()))) }
            val event = eventRepository.getEvent(eventId)
            _eventName.value = event?.name ?: EventHelper.getEventName()
            _showSaveAlert.value = eventId.toString() !in openedEvents()
        } finally {
            _isRefreshing.value = false
        }
    }

    fun refresh() {
        viewModelScope.launch { loadTimeline() }
    }

    /**
     * On a returning visit: shows the onboarding's second part when the event settings have not
     * got that far, as long as the screen is still resumed once the profile has come.
     */
    suspend fun showOnboarding(isStillResumed: () -> Boolean, showOnboardingPart: (OnboardingPart) -> Unit) {
        val result = profileRepository.getOnboardingState()
        CoroutineScopeUtils.handleResult(result)
        if (CoroutineScopeUtils.getOrNull(result) is OnboardingStateSecond && isStillResumed()) {
            showOnboardingPart(OnboardingPart.Second)
        }
    }

    /** Offers the event's chat (the close-info card) while the current event has a chat channel, its close code. */
    suspend fun observeCloseChannel() {
        _showLastCloseChannel.value = EventHelper.currentEvent.value?.closeCode != null
    }

    /** Remembers the current event as opened, so the save bar does not ask again. */
    fun saveOpenedEvent() {
        val opened = openedEvents() + EventHelper.getEventId().toString()
        EventPreferences.preferences.edit().putString("opened_events", opened.joinToString(";")).apply()
        _showSaveAlert.value = false
    }

    private fun openedEvents(): Set<String> =
        EventPreferences.preferences.getString("opened_events", "").orEmpty()
            .split(";").filter { it.isNotEmpty() }.toSet()

    fun onMenuItemClick(item: Any) = click(item)

    fun onProfileClick() {
        track("timeline_click_profile")
        click(PROFILE)
    }

    fun onSettingsClick() {
        track("timeline_click_settings")
        click(SETTINGS)
    }

    /** Header buttons are tracked where they are opened (TimelineCallback kind 7). */
    fun onHeaderItemClick(component: Any) = click(component)

    /** Updates are tracked where they are opened (TimelineCallback kinds 4 and 5). */
    fun onUpdateClick(update: Any) = click(update)

    /** A featured or general update opened from the feed. */
    fun trackTimelineClick(title: String, id: Long) =
        analytics.sender.send(AnalyticsEvent("timeline_click_update", AnalyticsParams(mapOf("id" to id.toString(), "title" to title))))

    fun onUpdateImageClick(update: Any) = click(update)

    fun openGlobalChat() {
        track("timeline_click_chat")
        click(CHAT)
    }

    fun openWatchlist() = click(WATCHLIST)

    fun onUpdateWatchlistClick(update: Any) = click(update)

    fun onKeywordsClick() = click(KEYWORDS)

    fun onLiveTrackingVisibilityChanged(visible: Boolean) {
        _showLiveTracking.value = visible
    }

    fun onTimelineScrolled(scrollY: Int) {
        val compact = scrollY > 0
        if (_showCompact.value != compact) _showCompact.value = compact
    }

    private fun click(item: Any) {
        _clicks.value = item
        _clicks.value = null
    }

    private fun track(name: String) = analytics.sender.send(AnalyticsEvent(name, AnalyticsParams()))

    companion object {
        /** What clicks holds for the clicks that carry no item. */
        const val PROFILE = "profile"
        const val SETTINGS = "settings"
        const val CHAT = "chat"
        const val WATCHLIST = "watchlist"
        const val KEYWORDS = "keywords"
    }
}
