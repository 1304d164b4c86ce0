package app.sync

import app.database.ParticipantProfileDao
import app.event.EventHelper
import app.remote.ContactApi

class ContactInfoRepository(
    private val contactApi: ContactApi,
    private val contactInfoDao: ParticipantProfileDao,
) {

    /**
     * The event id is read once, when the flow is requested.
     */
    fun observeContactInfo() = contactInfoDao.observeParticipantProfile(EventHelper.getEventId())
}
