package app.mireria

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParams
import app.bridge.SenderHolder
import app.network.CoroutineScopeUtils
import app.sync.EventRepository
import app.sync.ProfileRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event

/**
 * The events overview (MireRiaFragment): the events of the overview, loaded when the view model
 * is made and again on pull-to-refresh, and the newsletter sign-up of its banner.
 */
class MireRiaViewModel(
    val eventRepository: EventRepository,
    val profileRepository: ProfileRepository,
    val analytics: SenderHolder
) : ViewModel() {

    private val _events = MutableLiveData<List<Event>>()
    val events: LiveData<List<Event>> = _events

    /** True while the overview loads (the pull-to-refresh spinner). */
    val isRefreshing = MutableStateFlow(false)

    /** Emits once the newsletter sign-up has gone through. */
    val subscribed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        refresh()
    }

    /** Reloads the overview; the list on screen stays until the new one has come. */
    fun refresh() {
        viewModelScope.launch(block = MireRiaResult(this, null))
    }

    /**
     * The banner's sign-up: subscribes the profile to the newsletter. A failed request is only
     * logged.
     */
    fun onSignUpClicked() {
        analytics.sender.send(AnalyticsEvent("event_overview_click_newsletter", AnalyticsParams()))
        viewModelScope.launch {
            val result = profileRepository.updateSettings(mapOf("newsletter_subscribed" to true))
            CoroutineScopeUtils.handleResult(result)
            if (CoroutineScopeUtils.getOrNull(result) != null) subscribed.emit(Unit)
        }
    }

    /** Loads all events (no filter); a failed request keeps the events shown before. */
    /** Marks or unmarks an event as favourite in the overview's list. */
    fun toggleFavorite(event: Event) {
        _events.value = _events.value?.map { if (it.id == event.id) it.copy(isFavorite = !it.isFavorite) else it }
        viewModelScope.launch { eventRepository.setFavorite(event, !event.isFavorite) }
    }

    internal suspend fun loadEvents() {
        isRefreshing.value = true
        val result = eventRepository.fetchEvents(null)
        CoroutineScopeUtils.handleResult(result)
        CoroutineScopeUtils.getOrNull(result)?.let { _events.value = it.collection }
        isRefreshing.value = false
    }
}
