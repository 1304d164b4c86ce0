package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.Json

/**
 * Where the backend is with a reported Play purchase. The billing code polls while it is PENDING.
 */
enum class InAppPaymentResponseStatus {
    @Json(name = "pending")
    PENDING,

    @Json(name = "completed")
    COMPLETED,

    @Json(name = "failed")
    FAILED,
}
