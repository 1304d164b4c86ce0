package nu.veldezo.event_core.feature.program

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** The program sheet's navigation (safe-args style). */
class ProgramBottomSheetFragmentDirections private constructor() {

    /** To the timetable of the event with eventId. */
    data class ActionProfileToProgramDetail(val eventId: Long) : NavDirections {
        override val actionId: Int
            get() = R.id.action_programBottomSheetFragment_to_timetableFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("eventId", this.eventId)
                return result
            }
    }

    companion object {
        fun actionProfileToProgramDetail(eventId: Long): NavDirections = ActionProfileToProgramDetail(eventId)
    }
}
