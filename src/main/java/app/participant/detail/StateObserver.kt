/*
 * Reacts to values emitted for the participant detail screen, with kind choosing how obj is cast
 * and what it updates. Kinds 0 to 3 push state into the compare button, the stats grid, the splits
 * header and the multisport list. The last two pass a VisibilityUpdater so the section is shown or
 * hidden after submission. Kind 4 and all higher kinds read the current participant and navigate
 * to the compare or ranking screen. An obj of the wrong shape for its kind makes the cast throw.
 */
package app.participant.detail

import app.race.ui.MultiTask
import app.multisport.MultiSportStatsAdapter
import app.main.EventSaver
import androidx.navigation.NavController
import app.ui.chips.ChipItem
import nu.veldezo.event_core.data.model.SportSplits
import app.profile2.ParticipantCompareDirections
import app.profile2.ParticipantRankingDirections
import stats.ParticipantStatsAdapter
import stats.ParticipantStats as ParticipantStatistics
import app.ui.chips.ChipItem as StatisticItem
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.shared.data.model.Gender

/** Observes the participant detail state; [kind] selects which value is handled. */
class StateObserver(val fragment: ParticipantDetailAfterFragment, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                // Visibility 8 and 0 are View.GONE and View.VISIBLE. False hides the button and
                // sets the lock icon while it is hidden; true shows it and leaves the icon as it
                // was.
                val booleanValue = obj as Boolean
                fragment.binding.compareButton.visibility = if (!booleanValue) 8 else 0
                if (!booleanValue) {
                    fragment.binding.compareButton.setIcon(fragment.requireContext().getDrawable(R.drawable.ic_lock))
                }
            }
            1 -> {
                // statisticsData may be null, and then none of the three stat items are added.
                val (participant, statisticsData) = obj as Pair<Participant, ParticipantStatistics?>
                val adapter = fragment.binding.statsRecycler.adapter
                // If the stats recycler has no ParticipantStatsAdapter yet, for example before
                // StatsLayoutListener installs one, the update is dropped rather than queued.
                val statsAdapter = adapter as? ParticipantStatsAdapter
                if (statsAdapter != null) {
                    val data = buildList<StatisticItem> {
                        if (statisticsData != null) {
                            val context = fragment.requireContext()
                            val distance = statisticsData.formattedDistance(context, null)
                            val string = fragment.getString(R.string.participant_detail_statistics_distance)
                            add(StatisticItem(1, distance, string))
                            val pace = ParticipantStatistics.averagePace(statisticsData)
                            val string1 = fragment.getString(R.string.participant_detail_statistics_average_pace)
                            add(StatisticItem(2, pace, string1))
                            val finishTime = statisticsData.formattedFinishTime()
                            val string2 = fragment.getString(R.string.participant_detail_statistics_finish_time)
                            add(StatisticItem(3, finishTime, string2))
                        }
                        // The builder itself is passed to MultiTask. A rankings entry can only
                        // reach the submitted list if it is added before buildList returns.
                        Feature.RANKINGS.applyIfEnabled(MultiTask(participant, fragment, this, 2))
                    }
                    statsAdapter.submitList(data, null)
                }
            }
            2 -> {
                val list = obj as List<*>
                // Kind 1 of VisibilityUpdater toggles the splits section; kind 0, used for the
                // multisport list below, toggles that recycler.
                val visibilityUpdater = VisibilityUpdater(fragment, list, 1)
                @Suppress("UNCHECKED_CAST")
                fragment.headerAdapter.submitSplits(list as List<SportSplits>, visibilityUpdater)
            }
            3 -> {
                val (multiSportEntries, raceState) = obj as Pair<List<*>, RaceState>
                fragment.adapter.submit(
                    multiSportEntries,
                    raceState,
                    VisibilityUpdater(fragment, multiSportEntries, 0)
                )
            }
            4 -> {
                // The participant is read twice and cast to non-null, so this throws if the view
                // model holds no participant yet. Both id and race_id come from the same current
                // value.
                val participant = fragment.viewModel.participant.value as Participant
                val participant1 = fragment.viewModel.participant.value as Participant
                val value: NavController = fragment.navigator
                EventSaver.navigateSafe(value, ParticipantCompareDirections(participant.id, participant1.race_id))
            }
            else -> {
                val participant = fragment.viewModel.participant.value as Participant
                val participant1 = fragment.viewModel.participant.value as Participant
                val value: NavController = fragment.navigator
                EventSaver.navigateSafe(value, ParticipantRankingDirections(participant.id, participant1.race_id))
            }
        }
    }
}
