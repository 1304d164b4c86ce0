package replay.list

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.race_list.SelectableItem

/**
 * Click handler for replay participant list items.
 */
class ReplayItemClick(
    val adapter: ParticipantAdapter,
    val kind: Int
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (kind) {
            0 -> {
                // "Add participant" button in the list; nothing is done with the position
            }

            else -> {
                // Participant item click
                val item = adapter.currentList[position]

                // Only holders created for non-String items get kind 1, so the item here is
                // expected to be a SelectableItem.
                @Suppress("UNCHECKED_CAST")
                val participant = (item as SelectableItem<Participant>).item

                adapter.onParticipantClick(participant)
            }
        }
    }
}
