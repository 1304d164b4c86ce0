package app.ui.chips

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Split

/** One line of the replay's line chart: a participant's splits and the colour (ARGB) it is drawn in. */
data class ReplayParticipantLine(
    val participant: Participant,
    val splits: List<Split>,
    val colorIndex: Int,
)

/** A chip's label. */
data class ChipModel(val label: String)

/** The chips of an option chip group, in order. */
data class ChipItems(val items: List<ChipModel>)
