package app.sync

import app.database.ParticipantProfileDao
import app.event.EventHelper
import network.safeApiCall
import api.ContactApi

class ContactInfoRepository(
    private val contactApi: ContactApi,
    private val contactInfoDao: ParticipantProfileDao,
) {

    /**
     * The event id is read once, when the flow is requested.
     */
    fun observeContactInfo() = contactInfoDao.observeContactInfo(EventHelper.getEventId())

    /**
     * The fetched contact info replaces the stored one only when the call succeeds.
     */
    suspend fun refreshContactInfo() = safeApiCall {
        val eventId = EventHelper.getEventId()
        contactApi.getContactInfo(eventId).also { contactInfoDao.upsertParticipantProfile(eventId, it) }
    }
}
