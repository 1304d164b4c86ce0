package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.Json

/**
 * The QR code of the user's profile in an event: code is the text encoded in the QR image,
 * qrIdentifier the short identifier shown beside it.
 */
data class EventProfileQrCodeResponse(
    val code: String,
    @Json(name = "qr_identifier")
    val qrIdentifier: String,
)
