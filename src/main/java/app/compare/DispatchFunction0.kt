/*
 * Implements a zero-argument Producer on a bound function reference: caseIndex chooses which type
 * the receiver is cast to and which action runs. Several indices share an action. Indices 1 and 2
 * clear locationClickEvent, and 4 and 5 clear followState. Indices 3, 6 and 7, and any index above
 * 8, stop location updates on a tracking map fragment, while index 8 shows a restart-GPS dialog.
 */
package app.compare

import androidx.lifecycle.viewModelScope
import app.callback.Producer
import app.core.lambdas.GpsPopupBuilder
import app.timetable.TimetableViewModel
import app.tracking.GpsDialogClickListener
import app.tracking.TrackingMapViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

// Bound function reference shared by several callers; caseIndex picks the target.
class DispatchFunction0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Producer {

    override fun produce() {
        // The receiver must match the type cast for the chosen index, otherwise a
        // ClassCastException is thrown when produce runs.
        when (caseIndex) {
            0 -> {
                val compareToMyFavouritesViewModel = receiver as CompareToMyFavouritesViewModel
                // The coroutine runs in that view model's scope, so it is cancelled when the view
                // model is cleared.
                compareToMyFavouritesViewModel.viewModelScope.launch {
                    delay(1000L)
                }
            }
            1 -> (receiver as TimetableViewModel).locationClickEvent.value = null
            2 -> (receiver as TimetableViewModel).locationClickEvent.value = null
            3 -> {
                val trackingMapFragment = receiver as TrackingMapFragment
                trackingMapFragment.stopLocationUpdates()
            }
            4 -> (receiver as TrackingMapViewModel).followState.value = null
            5 -> (receiver as TrackingMapViewModel).followState.value = null
            6 -> {
                val trackingMapFragment2 = receiver as TrackingMapFragment
                trackingMapFragment2.stopLocationUpdates()
            }
            7 -> {
                val trackingMapFragment3 = receiver as TrackingMapFragment
                trackingMapFragment3.stopLocationUpdates()
            }
            8 -> {
                val trackingMapFragment4 = receiver as TrackingMapFragment
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the producer runs.
                val requireContext = trackingMapFragment4.requireContext()
                val callback = GpsPopupBuilder(requireContext)
                callback.setIcon(R.drawable.ic_reset, null)
                callback.setTitle(R.string.restart_gps_dialog_title)
                callback.setMessage(R.string.restart_gps_dialog_message)
                // The restart choice is handled by a GpsDialogClickListener bound to the same
                // fragment; the cancel button gets no listener here.
                callback.setPositiveButton(R.string.general_restart, GpsDialogClickListener(trackingMapFragment4, 5))
                callback.setNegativeButton(R.string.general_cancel)
                callback.show()
            }
            else -> {
                val trackingMapFragment5 = receiver as TrackingMapFragment
                trackingMapFragment5.stopLocationUpdates()
            }
        }
    }
}
