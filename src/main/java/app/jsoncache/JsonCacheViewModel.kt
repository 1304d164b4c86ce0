package app.jsoncache

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bridge.SenderHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The profile QR sheet's view model (ProfileQrBottomSheetFragment imports it as
 * QrBottomSheetViewModel), built by SwitchingProvider (case 26) with the app's Moshi (the field
 * SwitchingProvider calls gson) and an analytics holder. The sheet writes the QR payload with
 * moshi and asks for its image with generateQrCode.
 */
class JsonCacheViewModel(
    val moshi: Moshi,
    val analytics: SenderHolder
) : ViewModel() {

    private val qrImage = MutableLiveData<Bitmap?>()

    /**
     * The generated QR image, the one stream the sheet observes (under this name); null when the
     * payload could not be encoded.
     */
    val copyEvents: LiveData<Bitmap?> = qrImage

    /** Encodes data as a QR code image off the main thread and publishes it on copyEvents. */
    suspend fun generateQrCode(data: String) {
        val bitmap = withContext(Dispatchers.Default) { encode(data) }
        qrImage.value = bitmap
    }

    private fun encode(data: String): Bitmap? = try {
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.Q,
            EncodeHintType.MARGIN to 1,
        )
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints)
        val pixels = IntArray(matrix.width * matrix.height) { index ->
            if (matrix[index % matrix.width, index / matrix.width]) Color.BLACK else Color.WHITE
        }
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    } catch (e: WriterException) {
        null
    }

    private companion object {
        const val QR_SIZE = 400
    }
}
