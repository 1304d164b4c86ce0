package nu.veldezo.event_core.feature.program

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.event_core.data.model.Race
import com.mylaps.eventapp.kennedymarssomeren.R

/** The program sheet's navigation (safe-args style). */
class ProgramBottomSheetFragmentDirections private constructor() {

    /** To the timetable of the event with eventId, opened for the race with raceId. */
    data class ActionProfileToProgramDetail(val eventId: Long, val raceId: Long) : NavDirections {
        override val actionId: Int
            get() = R.id.action_programBottomSheetFragment_to_timetableFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("eventId", this.eventId)
                result.putLong("raceId", this.raceId)
                return result
            }
    }

    companion object {
        fun actionProfileToProgramDetail(race: Race): NavDirections = ActionProfileToProgramDetail(race.eventId, race.id)
    }
}
