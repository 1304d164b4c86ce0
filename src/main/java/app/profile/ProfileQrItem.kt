package app.profile

import app.lambda2.EventProfileQrCode
import nu.veldezo.event_core.data.model.Participant

/**
 * The profile list's QR code card; it always goes first in the list. participant is the profile's
 * own participant in the event (QrCodeCard's header), null while the account links none.
 */
data class ProfileQrItem(
    val qrCode: EventProfileQrCode,
    val participant: Participant? = null,
) : ProfileMeta
