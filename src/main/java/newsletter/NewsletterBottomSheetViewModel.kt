package newsletter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParams
import app.profile.RoleSelectionTracker
import app.sync.ProfileRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.ApiResult
import network.NetworkError

/**
 * The newsletter sheet (NewsletterBottomSheetFragment): sends the user's answer as the event
 * profile's newsletter_subscribed setting. A stored answer sets newsletterSubmitted; a request
 * refused because nobody is signed in (401/403) sets showLoginNeeded; any other failure is posted
 * to postNewsletterException.
 */
class NewsletterBottomSheetViewModel(
    private val profileRepository: ProfileRepository,
    val analytics: RoleSelectionTracker,
) : BaseViewModel() {

    private val _newsletterSubmitted = MutableLiveData<Unit>()
    val newsletterSubmitted: LiveData<Unit> = _newsletterSubmitted

    private val _postNewsletterException = MutableLiveData<NetworkError>()
    val postNewsletterException: LiveData<NetworkError> = _postNewsletterException

    private val _showLoginNeeded = MutableLiveData(false)
    val showLoginNeeded: LiveData<Boolean> = _showLoginNeeded

    /**
     * Logs the answer and sends it; the request runs while owner (the sheet's view) lives, so it
     * is dropped with the sheet.
     */
    fun sendResponse(owner: LifecycleOwner, state: NewsletterState, fromProfile: Boolean) {
        val name = if (state == NewsletterState.ACCEPT) "newsletter_click_accept" else "newsletter_click_decline"
        analytics.tracker.track(AnalyticsEvent(name, AnalyticsParams(mapOf("from_profile" to fromProfile.toString()))))
        owner.lifecycleScope.launch {
            val settings = mapOf("newsletter_subscribed" to (state == NewsletterState.ACCEPT))
            val result = profileRepository.updateProfile(mapOf("event_settings" to settings))
            val error = result.error
            when {
                result.status == ApiResult.Status.SUCCESS -> _newsletterSubmitted.value = Unit
                error?.code == 401 || error?.code == 403 -> _showLoginNeeded.value = true
                error != null -> _postNewsletterException.value = error
            }
        }
    }
}
