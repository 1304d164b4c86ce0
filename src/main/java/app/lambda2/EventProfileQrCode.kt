package app.lambda2

import android.graphics.Bitmap

/**
 * The QR code of the user's profile in an event, ready to show: qrIdentifier is the short
 * identifier, code the text encoded in the QR image, bitmap that image (null when encoding failed).
 */
data class EventProfileQrCode(
    val qrIdentifier: String,
    val code: String,
    val bitmap: Bitmap?,
)
