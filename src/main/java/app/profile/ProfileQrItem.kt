package app.profile

import app.lambda2.EventProfileQrCode

/** The profile list's QR code card; it always goes first in the list. */
data class ProfileQrItem(
    val qrCode: EventProfileQrCode,
) : ProfileMeta
