package app.qrscan

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ParticipantsRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The scan-QR view model with what SwitchingProvider hands it (participants repository, Moshi),
 * against the stand-in server: a participant code of the event loads that participant; a code
 * that is no participant code, or names no participant, fails with its message.
 */
@RunWith(RobolectricTestRunner::class)
class QrScanViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = QrScanViewModel(
        component.participantsRepository.get() as ParticipantsRepository,
        component.moshi.get() as Moshi,
    )

    /** Runs the main looper until the view model's coroutines have finished. */
    private fun awaitIdle(vm: QrScanViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline)
    }

    @Test
    fun participantCodeLoadsTheParticipant() {
        val vm = viewModel()
        vm.onQrScanned("""{"event_id":1,"participant_id":1002}""")
        awaitIdle(vm)

        assertEquals("Bakker", vm.scanAction.value?.last_name)
        assertEquals(QrScanState.LOADING, vm.state.value)
    }

    @Test
    fun otherCodesFail() {
        val vm = viewModel()
        vm.onQrScanned("https://example.org/not-a-participant")
        assertEquals(QrScanState.FAILED, vm.state.value)
        assertEquals(R.string.qr_scan_error_invalid, vm.event.value)

        vm.retry()
        vm.onQrScanned("""{"event_id":1,"participant_id":999999}""")
        awaitIdle(vm)
        assertEquals(QrScanState.FAILED, vm.state.value)
        assertEquals(R.string.qr_scan_error_not_found, vm.event.value)
        assertNull(vm.scanAction.value)
    }
}
