package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import nu.veldezo.event_core.data.model.Sport

/**
 * The sport of a participant's race in the global participant row (ParticipantListAdapter):
 * the sport's icon and name.
 */
class SportChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Chip(context, attrs) {

    fun setSport(sport: Sport) {
        setChipIconResource(sport.iconRes)
        setText(sport.nameRes)
    }
}
