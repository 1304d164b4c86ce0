package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Navigation the screens' merged click listeners build. */
object Directions {
    /**
     * To the timetable's map (the route map) of the race [raceId]. [mapKind] and [participantId]
     * are part of the call; the route map reads only the race.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toMap(mapKind: Int, participantId: Long, raceId: Long): NavDirections = object : NavDirections {
        override val actionId: Int get() = R.id.action_timetable_to_horseMap
        override val arguments: Bundle get() = Bundle().apply { putLong("raceId", raceId) }
    }
}
