package app.tracking

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Tracking map -> race select sheet, with the selected race (-1 when none). */
data class RaceSelectDirections(val selectedRaceId: Long) : NavDirections {
    override val actionId: Int get() = R.id.action_tracking_map_to_raceList
    override val arguments: Bundle get() = Bundle().apply { putLong("selectedRaceId", selectedRaceId) }
}

/** Tracking map -> race detail sheet of the race (-1 when none). */
data class JalnoRexDirections(val raceId: Long) : NavDirections {
    override val actionId: Int get() = R.id.action_tracking_map_to_raceDetail
    override val arguments: Bundle get() = Bundle().apply { putLong("raceId", raceId) }
}

/** Tracking map -> the weather forecast sheet of a day (an ISO date-time string). */
data class DayDirections(val day: String) : NavDirections {
    override val actionId: Int get() = R.id.action_to_weatherForecast
    override val arguments: Bundle get() = Bundle().apply { putString("day", day) }
}
