package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * What the profile QR code carries (as Base64 of this JSON): the profile's pin code, if it is
 * private, and its participant's id, -1 without one.
 */
data class ProfileQr(
    @Json(name = "pin_code")
    val pinCode: String?,
    @Json(name = "participant_id")
    val participantId: Long,
)
