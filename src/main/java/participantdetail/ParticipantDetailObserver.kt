/*
 * Observer whose case value picks its behaviour. Case 0 passes each non-null Duration to
 * invokeWithDuration with a DaysLeftUpdater. Any other case, on a non-null value, starts a
 * countdown liveData tied to the view lifecycle and observes it with a case-0 observer.
 */
package participantdetail

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.profile2.countdownTimer
import app.ui.compose.invokeWithDuration
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment

internal class ParticipantDetailObserver(
  private val `fragment`: ParticipantDetailBeforeFragment,
  private val case: Int,
) : Observer<Any?> {
  public override fun onChanged(it: Any?) {
    when (case) {
      0 -> {
        // Null emissions are ignored in both cases.
        it?.let {
          invokeWithDuration(DaysLeftUpdater(fragment, it as Duration), it, false)
        }
      }
      else -> {
        it?.let {
          // Every non-null emission creates a new liveData and a new observer.
          liveData<Duration?>(EmptyCoroutineContext) { fragment.viewModel.countdownTimer(this) }
            .observe(fragment.getViewLifecycleOwner(), ParticipantDetailObserver(fragment, 0))
        }
      }
    }
  }
}
