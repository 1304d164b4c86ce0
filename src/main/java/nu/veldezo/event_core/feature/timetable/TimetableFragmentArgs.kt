package nu.veldezo.event_core.feature.timetable

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the timetable destination (safe-args style): the event whose timetable is shown
 * and the race it was opened for (-1 for none), which its share and map actions pass on.
 */
data class TimetableFragmentArgs(
    val eventId: Long,
    val raceId: Long = -1L,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("eventId", this.eventId)
        result.putLong("raceId", this.raceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimetableFragmentArgs {
            bundle.classLoader = TimetableFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            return TimetableFragmentArgs(bundle.getLong("eventId"), bundle.getLong("raceId", -1L))
        }
    }
}
