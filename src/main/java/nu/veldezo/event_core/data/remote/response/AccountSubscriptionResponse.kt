/*
 * Account purchases response: ids of bought events under "events" and a list of subscription
 * periods.
 */
package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountSubscriptionResponse(
    @Json(name = "events") val purchasedEvents: List<Long>,
    @Json(name = "subscriptions") val subscriptions: List<AccountSubscriptions>,
)
