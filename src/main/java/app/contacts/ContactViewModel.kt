package app.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.profile.RoleSelectionTracker
import app.sync.ContactInfoRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ContactInfo

/**
 * The event's contact sheet: the stored contact info of the current event, refreshed from the
 * server once when the sheet opens. navigator sends the sheet's analytics events.
 */
class ContactViewModel(
    private val contactInfoRepository: ContactInfoRepository,
    val navigator: RoleSelectionTracker,
) : BaseViewModel() {

    /**
     * Null until contact info is stored for the event (the sheet shows its spinner meanwhile); a
     * failed refresh leaves what was stored.
     */
    val contacts: LiveData<List<ContactInfo>?> = contactInfoRepository.observeContactInfo().asLiveData()

    init {
        viewModelScope.launch {
            contactInfoRepository.refreshContactInfo()
        }
    }
}
