/*
 * Loads the dashboard's data when the view model is created, running each loader in turn in one
 * coroutine, and reloads only the events, the explore header and the featured items on refresh.
 * Fetched events go into one MutableLiveData, and the favourite, live and sport lists are mapped
 * from it. A MediatorLiveData combines those sports with the selected set to build the filter
 * rows. Weather uses two StateFlows, the forecast list and a UI state whose loading flag is set
 * for the length of each forecast refresh. Profile, race, shortcuts and contacts are observed from
 * their repositories and exposed as they are.
 */
package dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.sync.ContactInfoRepository
import app.sync.EventRepository
import app.sync.NotificationsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import repository.MaterialTextComposable as ShortcutRepository
import app.sync.WeatherForecastRepository
import base.BaseViewModel
import app.profile.RoleSelectionTracker as DateProvider
import common.ProfileReverseTranslation
import dialogs.UnreadNotificationsDialog
import eventfilter.SportItem
import app.event.EventHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.handleLegacy
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import util.DateTimeUtils

class DashboardViewModel(
    private val eventRepository: EventRepository,
    private val contactRepository: ContactInfoRepository,
    private val raceRepository: RaceRepository,
    private val shortcutRepository: ShortcutRepository,
    private val notificationsRepository: NotificationsRepository,
    private val profileRepository: ProfileRepository,
    private val weatherRepository: WeatherForecastRepository,
    private val dateProvider: DateProvider
) : BaseViewModel() {

    val profile = profileRepository.observeProfile()

    /** The analytics sender holder, under the name the explore screen reads it by. */
    val analytics: DateProvider
        get() = dateProvider

    private val _events = MutableLiveData<List<Event>>()
    /** The events of the explore page (the first page of all events). */
    val events: LiveData<List<Event>> = _events
    /** The loaded events the user marked as favourite. */
    val favoriteEvents: LiveData<List<Event>> = _events.map { events -> events.filter { it.isFavorite } }
    /** The loaded events that are running now. */
    val liveEvents: LiveData<List<Event>> = _events.map { events -> events.filter { it.state == RaceState.DURING } }
    /** Every sport of the loaded events, once each, in the order they first appear. */
    val sports: LiveData<List<Sport>> = _events.map { events -> events.flatMap { it.sports }.distinct() }

    private val _selectedSports = MutableLiveData<Set<Sport>>(emptySet())
    /** The sports the explore filter has selected; none at the start. */
    val selectedSports: LiveData<Set<Sport>> = _selectedSports

    /** The explore filter's tap: selects [sport], or deselects it when it was selected. */
    fun toggleSport(sport: Sport) {
        // orEmpty treats an unset value as no selection.
        val selected = _selectedSports.value.orEmpty()
        // A new set is assigned rather than changing the old one, so observers are notified; with
        // {A} selected, toggling A gives {} and toggling B gives {A, B}.
        _selectedSports.value = if (sport in selected) selected - sport else selected + sport
    }

    /** The explore filter's rows: each sport of the loaded events and whether it is selected. */
    val filters: LiveData<List<SportItem>> = MediatorLiveData<List<SportItem>>().apply {
        // Each update reads the latest value of both sources, so a change to either rebuilds every
        // row; with no sports loaded yet there are no rows.
        val update = {
            val selected = _selectedSports.value.orEmpty()
            value = sports.value.orEmpty().map { SportItem(it, it in selected) }
        }
        // Both sources trigger the same rebuild, and like any MediatorLiveData it only receives
        // their values while it is observed itself.
        addSource(sports) { update() }
        addSource(_selectedSports) { update() }
    }

    /**
     * Stays null until a header is loaded, and a failed load leaves the last header in place.
     */
    private val _exploreHeader = MutableLiveData<ExploreHeaderComponent?>()
    val exploreHeader: LiveData<ExploreHeaderComponent?> = _exploreHeader

    val race = raceRepository.observeRace()
    val shortcuts = shortcutRepository.observeShortcuts().map(ProfileReverseTranslation.TRANSLATION)

    private val _featured = MutableLiveData<List<ListUpdate.Featured>>()
    val featured: LiveData<List<ListUpdate.Featured>> = _featured

    val contacts = contactRepository.observeContactInfo()

    /**
     * The whole list is replaced on each refresh; it is empty before the first refresh and
     * whenever a time bound is missing.
     */
    private val _weatherState = MutableStateFlow<List<Any>>(emptyList())
    val weatherState = _weatherState.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * The first state has the running sport, index -1, every WeatherForecastSport entry and no
     * loading.
     */
    private val _weatherUiState = MutableStateFlow(
        WeatherUiState(
            sport = WeatherForecastSport.RUNNING,
            selectedIndex = -1,
            availableSports = WeatherForecastSport.entries,
            loading = false
        )
    )
    val weatherUiState = _weatherUiState.asStateFlow()

    init {
        // The loaders run one after another, so the weather refresh starts only once all the other
        // calls have returned.
        viewModelScope.launch {
            loadEvents()
            loadExploreHeader()
            loadFeatured()
            loadContacts()
            syncRaces()
            loadUnreadNotifications()
            updateShortcuts()
            refreshWeatherForecast()
        }
    }

    /**
     * Pull-to-refresh: loads the events, the explore header and the featured items again; a
     * failed call keeps what was shown before.
     */
    fun refresh() {
        viewModelScope.launch {
            loadEvents()
            loadExploreHeader()
            loadFeatured()
        }
    }

    private suspend fun loadEvents() {
        // postValue is used from the coroutine; when the response has no data, the events already
        // shown stay unchanged.
        eventRepository.fetchEvents(null).data?.let { _events.postValue(it.collection) }
    }

    private suspend fun loadContacts() {
        // The result only goes through handleLegacy; the refreshed contacts reach the screen
        // through observeContactInfo.
        handleLegacy(contactRepository.refreshContactInfo())
    }

    private suspend fun loadExploreHeader() {
        // A null result from handleLegacy skips the post, so the header already shown is kept.
        handleLegacy(eventRepository.getExploreHeader())
            ?.let(_exploreHeader::postValue)
    }

    private suspend fun refreshWeatherForecast() {
        // Loading is set before the time window is computed, so it also covers the branch that
        // fetches nothing.
        _weatherUiState.update { it.copy(loading = true) }

        val startTime = DateTimeUtils.now()
        // The forecast window runs from now to ten hours ahead.
        val endTime = DateTimeUtils.hoursFromNow(10)

        // If either bound is null, the forecast is cleared and no request is made.
        if (startTime == null || endTime == null) {
            _weatherState.value = emptyList()
        } else {
            // Uses the current event's coordinates, with 0.0 for each one when there is no current
            // event.
            _weatherState.value = weatherRepository.refreshDailyForecast(
                EventHelper.currentEvent.value?.latitude ?: 0.0,
                EventHelper.currentEvent.value?.longitude ?: 0.0,
                startTime,
                endTime
            )

            // The sport already selected is applied again after new forecast data arrives.
            val currentSport = _weatherUiState.value.sport
            loadWeatherDetails(currentSport)
        }

        // Loading is cleared in both branches.
        _weatherUiState.update {
            it.copy(loading = false)
        }
    }

    // Runs in its own coroutine so the loading state is cleared without waiting for it
    private fun loadWeatherDetails(weatherForecastSport: WeatherForecastSport) {
        viewModelScope.launch {
            _weatherUiState.update { it.copy(sport = weatherForecastSport) }
        }
    }

    private suspend fun loadFeatured() {
        handleLegacy(eventRepository.getFeatured())?.let {
            // The featured list is replaced only when handleLegacy returns a result.
            _featured.postValue(it)
        }
    }

    private suspend fun syncRaces() {
        // The sync result is used only for handleLegacy; the race reaches the screen through
        // observeRace.
        handleLegacy(raceRepository.sync())
    }

    private suspend fun loadUnreadNotifications() {
        handleLegacy(notificationsRepository.getUnreadNotifications())?.let {
            // The dialog is shown with the unread value from the result, and not shown at all when
            // handleLegacy returns null.
            UnreadNotificationsDialog.show(it.unread)
        }
    }

    private suspend fun updateShortcuts() {
        // Shortcuts are updated for the current event id.
        handleLegacy(shortcutRepository.updateShortcuts(EventHelper.getEventId()))
    }
}
