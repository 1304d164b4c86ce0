package followers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.sync.ProfileRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.ApiResult
import nu.veldezo.event_core.data.model.Follower

/**
 * View model of the followers screen (FollowersFragment): the people who follow the user's
 * profile in the selected event, page by page, built by SwitchingProvider (case 101). The first
 * page loads when the view model is made.
 */
class FollowersViewModel(
    private val profileRepository: ProfileRepository,
) : BaseViewModel() {

    private val _followers = MutableLiveData<List<Follower>>()

    /** The followers loaded so far, in the server's order. */
    val followers: LiveData<List<Follower>> = _followers

    private val _deleteFollowerEvent = SingleEventLiveData<Follower>()

    /** A follower the server removed (once per removal): the screen drops its row. */
    val deleteFollowerEvent: LiveData<Follower> = _deleteFollowerEvent

    /** The link to the next page; null on the last page. */
    private var nextPage: String? = null
    private var loading = false

    init {
        refresh()
    }

    /** Loads the first page again; the list starts over. A failed request keeps the list shown. */
    fun refresh() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            val result = profileRepository.getFollowers()
            val page = result.data
            if (result.status == ApiResult.Status.SUCCESS && page != null) {
                nextPage = page.pagination?.links?.next
                _followers.value = page.items
            } else if (_followers.value == null) {
                _followers.value = emptyList()
            }
            loading = false
        }
    }

    /** Appends the next page; nothing happens on the last page or while a page is loading. */
    fun loadNextPage() {
        val url = nextPage ?: return
        if (loading) return
        loading = true
        viewModelScope.launch {
            val result = profileRepository.getFollowersPage(url)
            val page = result.data
            if (result.status == ApiResult.Status.SUCCESS && page != null) {
                nextPage = page.pagination?.links?.next
                _followers.value = _followers.value.orEmpty() + page.items
            }
            loading = false
        }
    }

    /** Removes the follower from the profile; on success its row goes. */
    fun removeFollower(follower: Follower) {
        viewModelScope.launch {
            if (profileRepository.removeFollower(follower.id).status == ApiResult.Status.SUCCESS) {
                _deleteFollowerEvent.value = follower
                _followers.value = _followers.value.orEmpty().filter { it.id != follower.id }
            }
        }
    }
}
