package app.qrscan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.EventHelper
import app.sync.ParticipantsRepository
import base.BaseViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.launch
import app.events.SingleEventLiveData
import nu.veldezo.event_core.data.model.Participant

/**
 * The scan-QR screen: reads a scanned participant QR code, fetches that participant and hands it
 * to the screen (scanAction), which returns it under "request_scanned_qr" to the screen that
 * opened the scanner.
 */
class QrScanViewModel(
    private val participantsRepository: ParticipantsRepository,
    private val moshi: Moshi,
) : BaseViewModel() {

    private val _state = MutableLiveData(QrScanState.SCANNING)
    val state: LiveData<QrScanState> = _state

    private val _scanAction = MutableLiveData<Participant>()

    /** The participant of the last code read; set once per successful scan. */
    val scanAction: LiveData<Participant> = _scanAction

    /** Why a scan failed, as a string resource id, delivered once. */
    val event = SingleEventLiveData<Int>()

    /**
     * A code that is not a participant code of the current event fails at once; otherwise the
     * participant is fetched (and stored). A scan while one is loading is ignored.
     */
    fun onQrScanned(text: String) {
        if (_state.value == QrScanState.LOADING) return

        val code = parse(text)
        if (code == null || code.eventId != EventHelper.getEventId()) {
            fail(R.string.qr_scan_error_invalid)
            return
        }

        _state.value = QrScanState.LOADING
        viewModelScope.launch {
            val result = participantsRepository.refreshParticipant(code.participantId)
            val participant = result.data
            when {
                participant != null -> _scanAction.value = participant
                // The code was readable but names no participant of this event.
                result.error?.code == 404 -> fail(R.string.qr_scan_error_not_found)
                else -> fail(R.string.qr_scan_error_network)
            }
        }
    }

    /** Back to the camera after a failed scan. */
    fun retry() {
        _state.value = QrScanState.SCANNING
    }

    private fun parse(text: String): ParticipantQrCode? = try {
        moshi.adapter(ParticipantQrCode::class.java).fromJson(text)
    } catch (e: IOException) {
        // Not JSON at all (JsonEncodingException is an IOException).
        null
    } catch (e: JsonDataException) {
        // JSON, but not a participant code.
        null
    }

    private fun fail(message: Int) {
        _state.value = QrScanState.FAILED
        event.setValue(message)
    }
}
