package following

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bridge.SenderHolder
import app.events.SingleEventLiveData
import app.sync.ParticipantsRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.ApiResult
import nu.veldezo.event_core.data.model.Participant

/**
 * View model of the following screen (FollowingFragment, the profile's favourites): the
 * participants the user follows in the selected event, built by SwitchingProvider (case 100).
 * A removed favourite is unfollowed on the server; the screen also tells the activity's view
 * model.
 */
class FollowingViewModel(
    private val participantsRepository: ParticipantsRepository,
    val analytics: SenderHolder,
) : BaseViewModel() {

    private val _favorites = MutableLiveData<List<Participant>>()

    /** The followed participants; an empty list shows the empty view. */
    val favorites: LiveData<List<Participant>> = _favorites

    private val _favoriteRemovedEvent = SingleEventLiveData<Participant>()

    /** A favourite the user removed (once per removal): the screen animates its row away. */
    val favoriteRemovedEvent: LiveData<Participant> = _favoriteRemovedEvent

    private val _favoriteAddedEvent = SingleEventLiveData<Participant>()

    /** A participant added to the favourites while the screen shows them. */
    val favoriteAddedEvent: LiveData<Participant> = _favoriteAddedEvent

    /**
     * Fetches the followings of the selected event. A failed request keeps the list shown so far
     * (or shows an empty one when there was none yet).
     */
    suspend fun loadFollowing() {
        val result = participantsRepository.fetchFollowings()
        if (result.status == ApiResult.Status.SUCCESS) {
            _favorites.value = result.data.orEmpty()
        } else if (_favorites.value == null) {
            _favorites.value = emptyList()
        }
    }

    /** Pull to refresh: loads the followings again. */
    fun refresh() {
        viewModelScope.launch { loadFollowing() }
    }

    /**
     * Unfollows the participant; once the server agrees, its row leaves the list. A failed request
     * keeps the row (the screen redraws the swiped row in place).
     */
    fun removeFavorite(participant: Participant) {
        viewModelScope.launch {
            if (participantsRepository.unfollow(participant.id).status == ApiResult.Status.SUCCESS) {
                _favorites.value = _favorites.value.orEmpty().filter { it.id != participant.id }
                _favoriteRemovedEvent.value = participant
            }
        }
    }
}
