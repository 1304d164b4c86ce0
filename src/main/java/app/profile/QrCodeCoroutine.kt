/*
 * Fetches the profile's QR code, draws it into a black-and-white bitmap and puts it at the head of
 * items. Without a response or code, items is left untouched. If encoding fails, the item is still
 * added with a null bitmap. Any earlier QR item is replaced, not duplicated.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.qrcode.QRCodeWriter as CodeWriter
import com.google.zxing.common.BitMatrix as CodeMatrix
import app.lambda2.EventProfileQrCode
import network.dataOrNull as valueOrNull
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import nu.veldezo.event_core.data.remote.response.EventProfileQrCodeResponse

suspend fun ProfileViewModel.qrCodeCoroutine() {
    val model: EventProfileQrCodeResponse? = profileRepository.getQrCode().valueOrNull()
    // A missing response or a null code ends the call here, before any encoding.
    val artifacts = model?.code ?: return
    val bitmap = try {
        val writer = CodeWriter()
        val hints = hashMapOf<EncodeHintType, Any>(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.Q,
            EncodeHintType.MARGIN to 1
        )
        // The encoder is asked for 400 by 400 with error correction Q and a one-module margin. The
        // matrix's own width and height are used below.
        val bitMatrix: CodeMatrix = writer.encode(
            artifacts,
            BarcodeFormat.QR_CODE,
            400,
            400,
            hints
        )
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)
        var offset = 0
        for (y in 0 until height) {
            val offsetX = y * width
            for (x in 0 until width) {
                // Pixels are stored row by row, so (x, y) lands at y * width + x; at width 400,
                // (3, 2) lands at 803.
                pixels[offsetX + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        val qrBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        qrBitmap.setPixels(pixels, offset, width, 0, 0, width, height)
        qrBitmap
    } catch (e: WriterException) {
        e.printStackTrace()
        null
    }
    val qrItem = ProfileQrItem(
        EventProfileQrCode(
            model.qrIdentifier,
            artifacts,
            bitmap,
        ),
        profile.value?.participant,
    )
    val item = (items.value ?: emptyList()).toMutableList()
    // Dropping the earlier QR item keeps repeated loads from stacking QR entries.
    item.removeAll { it is ProfileQrItem }
    // The QR code item always goes first
    val result = buildList<ProfileMeta> {
        add(qrItem)
        addAll(item)
    }
    items.value = result
}
