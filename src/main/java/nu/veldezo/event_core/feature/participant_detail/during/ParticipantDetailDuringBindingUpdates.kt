package nu.veldezo.event_core.feature.participant_detail.during

import android.view.View
import app.ui.chips.ChipItem
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.databinding.ParticipantDetailDuringBinding
import stats.ParticipantStats
import stats.ParticipantStatsAdapter
import java.time.format.DateTimeFormatter

/**
 * The racing participant's stats so far: distance, average pace and time at its latest passing,
 * and its current position. Before the stats grid has its adapter (it waits for the first layout)
 * the update is dropped, as the after page's is.
 */
fun ParticipantDetailDuringBinding.updateTracker(tracker: Pair<Participant, ParticipantStats?>) {
    val adapter = statsView.adapter as? ParticipantStatsAdapter ?: return
    val (participant, stats) = tracker
    val context = root.context
    adapter.submitList(buildList {
        if (stats != null) {
            add(ChipItem(1, stats.formattedDistance(context, null), context.getString(R.string.participant_detail_statistics_distance)))
            add(ChipItem(2, ParticipantStats.averagePace(stats), context.getString(R.string.participant_detail_statistics_average_pace)))
            add(ChipItem(3, stats.formattedFinishTime(), context.getString(R.string.participant_detail_statistics_time)))
        }
        add(ChipItem(4, participant.currentPositionText.ifEmpty { "-" }, context.getString(R.string.participant_detail_statistics_position)))
    })
}

/** The latest timing loop passed and when; nothing before the first passing. */
fun ParticipantDetailDuringBinding.updatePassing(passing: Any?) {
    val latest = passing as LivePassing?
    nameView.text = latest?.loop?.name.orEmpty()
    passingTime.text = latest?.let { root.context.getString(R.string.participant_detail_passed_at, it.time.format(DateTimeFormatter.ofPattern("HH:mm:ss"))) }.orEmpty()
}

/** A paused participant says so; the line is hidden otherwise. */
fun ParticipantDetailDuringBinding.updatePassingStatus(state: ParticipantState?) {
    statusView.visibility = if (state == ParticipantState.PAUSED) View.VISIBLE else View.GONE
    statusView.setText(R.string.participant_detail_paused)
}
