package racefinish

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the race finish dialog (destination raceFinishDialogFragment, opened by
 * directions.RaceFinishDirections): the own participant that finished. The dialog reads them
 * with navArgs() under this name and the id as raceNumberArg.
 */
data class SharedRaceViewModel(
    val participantId: Long,
) : NavArgs {
    /** The participant id, under the name the race finish dialog reads it by. */
    val raceNumberArg: Long
        get() = participantId

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("participantId", this.participantId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedRaceViewModel {
            bundle.setClassLoader(SharedRaceViewModel::class.java.classLoader)
            require(bundle.containsKey("participantId")) { "Required argument \"participantId\" is missing and does not have an android:defaultValue" }
            return SharedRaceViewModel(bundle.getLong("participantId"))
        }
    }
}
