/*
 * Callback that takes five time parts and writes into the fragment's binding the day count, a
 * pluralised day unit, and what remains of the fixed duration after that many days.
 */
package participantdetail

import app.ui.compose.formatDuration
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment

internal class DaysLeftUpdater(
  private val `fragment`: ParticipantDetailBeforeFragment,
  private val duration: Duration,
) : (Long, Int, Int, Int, Int) -> Unit {
  public override fun invoke(
    days: Long,
    hours: Int,
    min: Int,
    sec: Int,
    millis: Int,
  ) {
    with(fragment) {
      binding.daysLeft.text = days.toString()
      // The Long day count is narrowed to Int only to select the plural form.
      binding.daysUnit.text = resources.getQuantityString(R.plurals.general_unit_days, days.toInt())
      // For example, a duration of 3 days 5 hours with days = 3 leaves 5 hours for timeLeft.
      val remain = duration.minusDays(days)
      binding.timeLeft.text = remain.formatDuration()
    }
  }
}
