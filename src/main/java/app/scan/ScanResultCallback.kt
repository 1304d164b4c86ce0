package app.scan

import androidx.lifecycle.ViewModelProvider
import app.qrscan.QrScanViewModel
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import nu.veldezo.event_core.feature.qr.ScanQrFragment

/**
 * The QR scanner's decode callback: the text of the code read goes to the screen's view model (the
 * same instance the screen uses, from its own view-model store).
 */
class ScanResultCallback(private val fragment: ScanQrFragment) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        val text = result.text ?: return
        ViewModelProvider(fragment)[QrScanViewModel::class.java].onQrScanned(text)
    }
}
