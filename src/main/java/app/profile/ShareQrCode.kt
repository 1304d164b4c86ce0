/*
 * Pairs an event profile QR code with fixed icon, title and message resources.
 */
package app.profile

import app.lambda2.EventProfileQrCode
import com.mylaps.eventapp.kennedymarssomeren.R
import java.util.UUID

data class ShareQrCode(
    val eventProfileQrCode: EventProfileQrCode
) {
    /**
     * Declared in the body, so equality ignores it, and every instance, copies included, gets a
     * new one.
     */
    val uuid: UUID = UUID.randomUUID()
    val icon: Int = R.drawable.ic_scan_qr
    val title: Int = R.string.share_qr_code
    val message: Int = R.string.your_qr_code
}
