/*
 * One subscription period whose valid_from and valid_to may each be absent or null.
 */
package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class AccountSubscriptions(
    @Json(name = "valid_from") val validFrom: ZonedDateTime?,
    @Json(name = "valid_to") val validTo: ZonedDateTime?,
)
