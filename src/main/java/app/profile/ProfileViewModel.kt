/*
 * Holds the profile screen's state and its one-way events. The profile comes from the repository
 * with repeated values dropped; the activity list is rebuilt from it and the timeline. Item lists
 * are filled by the extension coroutines loadProfileListCoroutine, loadSecondaryListCoroutine and
 * qrCodeCoroutine. Click handlers first send an analytics event, then emit on a private
 * MutableLiveData that is exposed through its read-only view. Construction starts the onboarding
 * check and the QR code load, and each of these does nothing while logged out.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsParams
import app.base.BaseViewModel
import app.event.EventHelper
import app.events.SingleEventLiveData
import app.livedata.emitEvent
import app.livedata.readOnly
import app.sync.ProfileRepository
import app.sync.TimelineRepository
import app.profile.RoleSelectionTracker as ProfileAnalytics
import session.SportIdSession as SessionState
import app.analytics.AnalyticsEvent as F0
import kotlinx.coroutines.launch
import network.NetworkError
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile

/**
 * profileRepository is not private because the extension coroutines in this package call it
 * directly.
 */
class ProfileViewModel(
    val profileRepository: ProfileRepository,
    @JvmField val analytics: ProfileAnalytics,
    private val timelineRepository: TimelineRepository,
) : BaseViewModel() {

    private val qrCodeEvents = MutableLiveData<Unit>()
    val qrCodeEventsView = qrCodeEvents.readOnly()

    private val logoutEvents = MutableLiveData<Unit>()
    val logoutEventsView: LiveData<Unit> = logoutEvents.readOnly()

    private val onboardingEvents = MutableLiveData<Unit>()
    val onboardingEventsView: LiveData<Unit> = onboardingEvents.readOnly()

    private val loadEvents = MutableLiveData<Unit>()
    val loadEventsView: LiveData<Unit> = loadEvents.readOnly()

    private val refreshEvents = MutableLiveData<Unit>()
    val refreshEventsView: LiveData<Unit> = refreshEvents.readOnly()

    private val secondaryLoadEvents = MutableLiveData<Unit>()
    val secondaryLoadEventsView: LiveData<Unit> = secondaryLoadEvents.readOnly()

    private val secondaryEvents = MutableLiveData<Unit>()
    val secondaryEventsView: LiveData<Unit> = secondaryEvents.readOnly()

    private val eventsEvents = MutableLiveData<Unit>()
    val eventsEventsView: LiveData<Unit> = eventsEvents.readOnly()

    val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * loading is the same object as loadingState, so a write through either is seen by observers
     * of both.
     */
    val loading: MutableLiveData<Boolean> = loadingState

    /**
     * distinctUntilChanged passes a profile on only when it differs by equals from the last one,
     * so activities' switchMap is not rebuilt for repeats.
     */
    val profile: LiveData<Profile?> = profileRepository.observeProfile().distinctUntilChanged()

    /**
     * The own participant's started and finished updates in the event's timeline, oldest first
     * (the event page's activity list); empty while the profile links no participant.
     */
    val activities: LiveData<List<ListUpdate>> = profile.switchMap { own ->
        val ownId = own?.participant?.id
        // Each new profile replaces the previous timeline source with one filtered by the new id.
        // With own id 7 and updates [Started(7), Started(9), Finished(7)], the result is
        // [Finished(7), Started(7)]. A null timeline gives an empty list through orEmpty.
        timelineRepository.getTimeline().asLiveData().map { timeline ->
            timeline?.updates.orEmpty().filter {
                ownId != null && ((it as? ListUpdate.ParticipantStarted)?.participant?.id == ownId ||
                    (it as? ListUpdate.ParticipantFinished)?.participant?.id == ownId)
            }.reversed()
        }
    }

    val profileItems = MutableLiveData<List<ProfileMeta>?>()

    val profileItemsView: LiveData<List<ProfileMeta>?> = profileItems

    val secondaryItems = MutableLiveData<List<ProfileMeta>?>()
    val secondaryItemsView: LiveData<List<ProfileMeta>?> = secondaryItems

    /**
     * items starts as an empty list, while profileItems and secondaryItems start as null.
     */
    val items = MutableLiveData<List<ProfileMeta>?>(emptyList())
    val itemsView: LiveData<List<ProfileMeta>?> = items

    val connectNumberEvents = MutableLiveData<Unit>()
    val connectNumberEventsView: LiveData<Unit> = connectNumberEvents.readOnly()

    val settingsEvents: MutableLiveData<Unit> = MutableLiveData()
    val settingsEventsView: LiveData<Unit> = settingsEvents.readOnly()

    val onboardingPartEvents = SingleEventLiveData<OnboardingPart>()
    val onboardingPartEventsView = onboardingPartEvents

    val navigationEvents = SingleEventLiveData<Unit>()
    val navigationEventsView = navigationEvents

    /** The profile's settings rows, shown below the secondary items; null until loaded. */
    val settingsItems = MutableLiveData<List<ProfileMeta>?>()

    /** The QR code to share, handed to the system share sheet by the screen. */
    val shareEvents = SingleEventLiveData<ShareQrCode>()

    /** Opens the edit-profile screen. */
    val editEvents = SingleEventLiveData<Unit>()

    /** Asks the screen to show how the account is deleted. */
    val deleteAccountEvents = SingleEventLiveData<Unit>()

    /** The profile pages' taps (Anonymous/Event/GlobalProfileClickListener), which ProfileFragment acts on. */
    /** The own participant's splits while its race runs or after it (event page). */
    val timelineItems = MutableLiveData<List<Any>>(emptyList())

    @JvmField val accountDetailsEvent = MutableLiveData<Unit>()
    @JvmField val profileDetailsEvent = MutableLiveData<Unit>()
    @JvmField val eventDetailsEvent = MutableLiveData<Unit>()
    @JvmField val raceDetailsEvent = MutableLiveData<Unit>()
    @JvmField val showQrEvent = MutableLiveData<Unit>()
    @JvmField val createAccountEvent = MutableLiveData<Unit>()
    @JvmField val loginEvent = MutableLiveData<Unit>()

    /** A failed call, shown once by the screen. */
    val errorEvents = SingleEventLiveData<NetworkError>()

    /**
     * The onboarding check is launched before the QR code load; both return without launching
     * anything while logged out.
     */
    init {
        checkOnboarding()
        loadQrCode()
    }

    fun onLogoutClicked() {
        analytics.sender.send(
            F0(
                "profile_click_logout",
                AnalyticsParams(),
            )
        )
        logoutEvents.emitEvent()
    }

    /** The user confirmed the log-out question: the stored session and profile are dropped. */
    suspend fun logout() {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the repository is cleared after the token is gone.
        SessionState.defaultPreferences.edit().remove("token").apply()
        profileRepository.clear()
    }

    fun onSettingsClicked() {
        analytics.sender.send(
            F0(
                "profile_click_settings",
                AnalyticsParams(),
            )
        )
        settingsEvents.emitEvent()
    }

    fun loadQrCode() {
        val profile = profile.value
        // The load runs only when a session exists and the current profile already carries a
        // qrCode; a null profile.value counts as having none.
        val hasQr = profile?.qrCode != null
        if (SessionState.isLoggedIn() && hasQr) {
            viewModelScope.launch {
                qrCodeCoroutine()
            }
        }
    }

    fun loadSecondaryItems() {
        viewModelScope.launch {
            loadSecondaryListCoroutine()
        }
    }

    /**
     * By default no loading flag is set, so onboardingCoroutine uses showLoading/hideLoading, and
     * the listener does nothing.
     */
    fun checkOnboarding(
        withLoading: Boolean = false,
        listener: () -> Unit = {},
    ) {
        if (SessionState.isLoggedIn()) {
            viewModelScope.launch {
                onboardingCoroutine(withLoading, listener)
            }
        }
    }

    companion object {
        /** The onboarding check that the start of the profile's coroutines (RaceStateChangeHandler, ProfileRefreshHandler) runs. */
        @JvmStatic
        fun checkOnboardingOnStart(viewModel: ProfileViewModel) = viewModel.checkOnboarding()
    }

    /** Fills [timelineItems] with the splits of the profile's participant. */
    suspend fun loadTimelineItems() {
        // A missing profile or participant gives an empty list.
        timelineItems.value = profile.value?.participant?.splits ?: emptyList()
    }

    fun onConnectStartNumberClicked() {
        analytics.sender.send(
            F0(
                "profile_click_connect_start_number",
                AnalyticsParams(),
            )
        )
        connectNumberEvents.emitEvent()
    }

    fun logProfileView(isSignedIn: Boolean) {
        var eventId: Long? = EventHelper.currentEventId()
        // -1 means no event is selected
        if (eventId == -1L) eventId = null
        // A current event id of 42 is sent as "42", and -1 as null; event_name is null when
        // currentEventName() returns an empty name.
        analytics.sender.send(
            F0(
                "profile_view",
                AnalyticsParams(
                    mapOf(
                        "signed_in" to isSignedIn.toString(),
                        "event_id" to eventId?.toString(),
                        "event_name" to EventHelper.currentEventName().takeIf(String::isNotEmpty),
                    ),
                ),
            )
        )
    }
}
