package nu.veldezo.event_core.feature.timetable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Navigation from TimetableFragment (safe-args style): the live tracking map, without arguments (the horse map's is app.navigation.Directions.toMap). */
class TimetableFragmentDirections private constructor() {
    companion object {
        fun actionTimetableToLiveTracking(): NavDirections =
            ActionOnlyNavDirections(R.id.action_timetable_to_liveTracking)
    }
}
