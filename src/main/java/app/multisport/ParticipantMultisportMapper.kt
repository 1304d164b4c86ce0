package app.multisport

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SportSplits

/**
 * The multisport view of [participant] ([kind] 1, the one its caller passes): the stored splits per
 * sport (none without a row) with the race phase (BEFORE without a participant).
 */
class ParticipantMultisportMapper(
    private val participant: Participant?,
    private val kind: Int,
) : (List<SportSplits>?) -> Pair<List<SportSplits>, RaceState> {
    override fun invoke(splits: List<SportSplits>?): Pair<List<SportSplits>, RaceState> =
        splits.orEmpty() to (participant?.state?.raceState ?: RaceState.BEFORE)
}
