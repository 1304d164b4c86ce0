package app.profile.setup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.events.SingleEventLiveData
import app.event.EventHelper
import prefs.EventPreferences
import app.livedata.trigger
import app.sync.ProfileRepository
import app.sync.SettingsRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ProfileRole

class ProfileSetupViewModel2(
    val profileRepository: ProfileRepository,
    settingsRepository: SettingsRepository
) : BaseViewModel() {
    /**
     * Starts from the stored role, or participant when none is saved.
     */
    var role: ProfileRole = EventPreferences.loadRole() ?: ProfileRole.PARTICIPANT
    val mutablePageIndex = MutableLiveData(0)
    val pageIndex: MutableLiveData<Int> = mutablePageIndex
    val mutableNavigateEvent = SingleEventLiveData<Any>()
    val navigateEvent: SingleEventLiveData<Any> = mutableNavigateEvent
    val mutableFinishEvent = SingleEventLiveData<Any>()
    val finishEvent: SingleEventLiveData<Any> = mutableFinishEvent

    fun advancePage(isLast: Boolean) {
        if (isLast) {
            // On the last page the chosen role is stored on the profile when logged in.
            if (EventHelper.isLoggedIn()) {
                // The role is saved before finishing only for a logged-in user; otherwise finish
                // happens at once.
                viewModelScope.launch(block = RoleSettingsSaver(this))
            } else {
                mutableFinishEvent.trigger()
            }
        } else {
            // A null index counts as page 0, so the next page is 1.
            val index = pageIndex.value ?: 0
            setPageIndex(index + 1)
        }
    }

    /**
     * Makes sure a profile is stored before the setup saves to it: the stored one, or else the one
     * fetched from the server. Started once, when the view model is created.
     */
    private val initialization = viewModelScope.async {
        profileRepository.load() ?: profileRepository.fetchProfile().data
    }

    /** Suspends until the profile the setup saves to has been loaded (or failed to load). */
    suspend fun awaitInitialized() {
        initialization.await()
    }

    /** Stores the page the setup is on (key "profile_setup_page" of the event preferences). */
    fun persistPage() {
        EventPreferences.preferences.edit().putInt("profile_setup_page", pageIndex.value ?: 0).apply()
    }

    fun setPageIndex(index: Int) {
        val mutable = mutablePageIndex
        // Setting an equal value would still notify observers, so an unchanged index is skipped.
        if (mutable.value != index) {
            mutable.value = index
        }
    }
}
