package app.sync

import analytics.EventSender
import androidx.lifecycle.LiveData
import api.ProfileApi
import app.database.ConfigDao
import app.database.ParticipantDao
import app.database.PositionsDao
import app.event.EventHelper
import app.profile.OnboardingStateDone
import app.profile.OnboardingStateSecond
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.safeApiCall
import nu.veldezo.event_core.data.model.Profile

/**
 * The signed-in user's profile for the current event. Reads come from the local profile table
 * (PositionsDao); every network call stores the profile it gets back before returning it, so the
 * observed profile follows each successful fetch or update.
 */
class ProfileRepository(
    private val profileApi: ProfileApi,
    private val profileDao: PositionsDao,
    private val participantDao: ParticipantDao,
    private val configDao: ConfigDao,
    private val eventSender: EventSender,
) {

    /**
     * The three observers below read the same row; the event id is read once, when the LiveData
     * is requested.
     */
    fun observeProfile(): LiveData<Profile?> = profileDao.observeProfile(EventHelper.getEventId())

    fun profile(): LiveData<Profile?> = profileDao.observeProfile(EventHelper.getEventId())

    fun getProfile(): LiveData<Profile?> = profileDao.observeProfile(EventHelper.getEventId())

    /**
     * The stored profile, without any network call; null when none is stored.
     */
    suspend fun load(): Profile? = profileDao.getProfile(EventHelper.getEventId())

    fun participant(id: Long) = participantDao.observeParticipant(id)

    /**
     * One call that stores the profile at a time: an answer the server gave before a change is
     * not stored after the answer that holds the change.
     */
    private val storing = Mutex()

    suspend fun fetchProfile(showNextStep: Boolean = false, showPrompt: Boolean = false) = safeApiCall {
        storing.withLock { profileApi.getProfile(EventHelper.getEventId(), showNextStep, showPrompt).also { store(it) } }
    }

    suspend fun refreshProfile() = fetchProfile()

    suspend fun sync() = fetchProfile()

    /**
     * Fetches the profile and tells whether onboarding still has its second part to show: that is
     * so while the event settings carry no onboarding part.
     */
    suspend fun getOnboardingState() = safeApiCall {
        val profile = storing.withLock { profileApi.getProfile(EventHelper.getEventId(), false, false).also { store(it) } }
        if (profile.settings?.onboarding == null) OnboardingStateSecond(profile) else OnboardingStateDone(profile)
    }

    suspend fun getProfileItems() = safeApiCall { profileApi.getProfileItems(EventHelper.getEventId()) }

    suspend fun getSecondaryItems() = safeApiCall { profileApi.getSecondaryItems(EventHelper.getEventId()) }

    suspend fun getQrCode() = safeApiCall { profileApi.getQrCode(EventHelper.getEventId()) }

    /**
     * fields holds the keys to change, such as first_name, gender, old_password/new_password or
     * event_settings; keys left out stay as they are.
     */
    suspend fun updateProfile(fields: Map<String, Any?>) = safeApiCall {
        storing.withLock { profileApi.updateProfile(EventHelper.getEventId(), fields).also { store(it) } }
    }

    suspend fun updateSettings(settings: Map<String, Any?>) = updateProfile(settings)

    suspend fun saveSettings(settings: Map<String, Any?>) = updateProfile(settings)

    /**
     * The settings' mailing-list switch (ApplyPrivacyFlagContinuation, which MultiCaseFunction kind
     * 10 runs for SettingsSwitchAction.MailingList): the event's newsletter subscription.
     */
    suspend fun setPrivacyFlag(value: Boolean) = updateSettings(mapOf("event_settings" to mapOf("newsletter_subscribed" to value)))

    /** The first page of the profile's followers. */
    suspend fun getFollowers() = safeApiCall { profileApi.getFollowers(EventHelper.getEventId()) }

    /** The followers page at url (a pagination link). */
    suspend fun getFollowersPage(url: String) = safeApiCall { profileApi.getFollowersPage(url) }

    /** Removes the follower from the profile. */
    suspend fun removeFollower(followerId: Long) = safeApiCall { profileApi.removeFollower(followerId, EventHelper.getEventId()) }

    /** Forgets the stored profiles (log out), so the observed profile becomes null. */
    suspend fun clear() = profileDao.deleteProfiles()

    private suspend fun store(profile: Profile) = profileDao.insertProfile(profile)
}
