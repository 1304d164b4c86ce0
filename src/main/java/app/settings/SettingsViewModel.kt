package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bridge.SenderHolder
import app.events.SingleEventLiveData
import app.livedata.trigger
import app.sync.ProfileRepository
import app.sync.SettingsRepository
import app.ui.chips.ButtonItem
import app.ui.chips.EmptyItem
import app.ui.chips.HeaderItem
import app.ui.chips.IconSwitchItem
import app.ui.chips.ImageItem
import app.ui.chips.ListItem
import app.ui.chips.NotificationSwitchItem
import base.BaseViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.launch
import network.ApiResult
import network.NetworkError
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButton
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import session.SportIdSession

/**
 * The settings screen: the signed-in user's notification and account switches, read from the
 * stored profile, and the rows that open the other settings screens. A switch saves at once (the
 * continuations beside this class) and the list follows the profile the server sends back.
 */
class SettingsViewModel(
    val profileRepository: ProfileRepository,
    val settingsRepository: SettingsRepository,
    val tracker: SenderHolder,
) : BaseViewModel() {

    /** True while a save or refresh started here runs. */
    val isLoading = MutableLiveData(false)

    /** The onboarding part to show next, set by advanceOnboarding; null when onboarding is done. */
    val onboardingPart = MutableLiveData<OnboardingPart?>()

    /** The settings rows for the stored profile; empty while no profile is stored. */
    val items: LiveData<List<ListItem>> = profileRepository.observeProfile().map { buildItems(it) }

    private val _logoutEvent = SingleEventLiveData<Unit>()
    /** Fires once the user has been logged out. */
    val logoutEvent: LiveData<Unit> = _logoutEvent

    private val _navigationEvent = SingleEventLiveData<SettingsButton>()
    /** The row whose screen is to be opened (log out is confirmed in a dialog first). */
    val navigationEvent: LiveData<SettingsButton> = _navigationEvent

    private val _errorEvent = SingleEventLiveData<NetworkError>()
    /** A save or refresh that failed, to be shown once. */
    val errorEvent: LiveData<NetworkError> = _errorEvent

    init {
        refresh()
    }

    /** Fetches the profile again, so the switches show what the server holds. */
    fun refresh() {
        viewModelScope.launch {
            isLoading.value = true
            handleProfileResult(profileRepository.fetchProfile())
            isLoading.value = false
        }
    }

    fun onItemClicked(item: ListItem) {
        (item as? ButtonItem)?.setting?.let { if (it is SettingsButton) _navigationEvent.value = it }
    }

    /** The user confirmed the log-out dialog: the stored session is dropped. */
    suspend fun onDialogConfirmed() {
        SportIdSession.defaultPreferences.edit().remove("token").apply()
        profileRepository.clear()
        _logoutEvent.trigger()
    }

    /** A failed save or refresh is reported once; a successful one shows through the profile. */
    fun handleProfileResult(result: ApiResult<*>) {
        if (result.status == ApiResult.Status.ERROR) {
            _errorEvent.value = result.error
        }
    }

    private fun buildItems(profile: Profile?): List<ListItem> {
        if (profile == null) return emptyList()
        val settings = profile.eventSettings
        return listOf(
            ImageItem(profile.getName(), null),
            HeaderItem(R.string.settings_header_notifications),
            NotificationSwitchItem(SettingsSwitchAction.GeneralUpdates, "general", settings?.generalUpdates == true),
            NotificationSwitchItem(
                SettingsSwitchAction.LiveTrackingUpdates,
                "live_tracking",
                settings?.liveTrackingUpdates == true,
            ),
            HeaderItem(R.string.settings_header_account),
            IconSwitchItem(SettingsSwitchAction.MailingList, R.drawable.ic_chat, settings?.newsletterSubscribed == true),
            IconSwitchItem(SettingsSwitchAction.PrivateAccount, R.drawable.ic_private, profile.isPrivate == true),
            EmptyItem,
            ButtonItem(SettingsButton.EDIT_PROFILE, null),
            ButtonItem(SettingsButton.APPEARANCE, null),
            ButtonItem(SettingsButton.UNITS, null),
            ButtonItem(SettingsButton.LOG_OUT, null),
        )
    }
}
