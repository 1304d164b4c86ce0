/*
 * Payment update body: three required strings plus a meta value of no fixed type, each mapped to a
 * snake_case key.
 */
package nu.veldezo.event_core.data.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePaymentRequest(
  @Json(name = "package_name") val packageName: String,
  @Json(name = "product_id") val productId: String,
  @Json(name = "purchase_token") val purchaseToken: String,
  @Json(name = "meta") val meta: Any,
)
