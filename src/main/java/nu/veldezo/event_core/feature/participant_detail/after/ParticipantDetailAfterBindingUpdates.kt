package nu.veldezo.event_core.feature.participant_detail.after

import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.FilledToggle
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.databinding.ParticipantDetailAfterBinding
import java.time.format.DateTimeFormatter

/** The fragment's names for the views that ParticipantDetailAfterBinder names otherwise. */
val ParticipantDetailAfterBinding.statsView: RecyclerView get() = statsRecycler
val ParticipantDetailAfterBinding.multiSportView: RecyclerView get() = multisportStatsRecycler
val ParticipantDetailAfterBinding.splitsView: RecyclerView get() = splits
val ParticipantDetailAfterBinding.finishView: FilledToggle get() = shareResultButton

/** The result: the finish time (or the non-finisher's dashes) and the start time above the splits. */
fun ParticipantDetailAfterBinding.updateResult(participant: Participant?) {
    if (participant == null) return
    timeCounter.text = participant.formatElapsedTime()
    splitsStartTime.text = root.context.getString(R.string.participant_detail_start_time, participant.start.format(DateTimeFormatter.ofPattern("HH:mm")))
}

/** The start time above the splits shows once the participant has a passing (the splits start there). */
fun ParticipantDetailAfterBinding.updatePassing(passing: Any?) {
    splitsStartTime.visibility = if (passing != null) android.view.View.VISIBLE else android.view.View.GONE
}

/** A participant that did not finish or was disqualified says so in the title, and has no result to share. */
fun ParticipantDetailAfterBinding.updatePassingStatus(state: ParticipantState?) {
    val out = state == ParticipantState.DID_NOT_FINISH || state == ParticipantState.DISQUALIFIED
    title.setText(if (out) R.string.participant_detail_did_not_finish else R.string.participant_detail_finish_time)
    shareResultButton.isEnabled = !out
}

/** The ranking row: the overall position out of the race's participants, "-" without one. */
fun ParticipantDetailAfterBinding.updateRanking(participant: Participant?) {
    if (participant == null) return
    val rankingText = rankingButton.findViewById<android.widget.TextView>(R.id.rankingText)
    rankingText.text = root.context.getString(
        R.string.participant_detail_ranking_position,
        participant.positions.overall?.toString() ?: "-",
        participant.race?.stats?.overall ?: 0,
    )
}
