/*
 * Fetches the contact details listed for one event, by its id as event_id.
 */
package api

import nu.veldezo.event_core.data.model.ContactInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface ContactApi {

    @GET("contact-info")
    suspend fun getContactInfo(@Query("event_id") eventId: Long): List<ContactInfo>
}
