package eventdetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the event detail sheet (safe-args style): the id of the event it shows. */
data class EventDetailBottomSheetFragmentArgs(
    val event: Long,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putLong("event", event) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventDetailBottomSheetFragmentArgs {
            bundle.classLoader = EventDetailBottomSheetFragmentArgs::class.java.classLoader
            require(bundle.containsKey("event")) { "Required argument \"event\" is missing and does not have an android:defaultValue" }
            return EventDetailBottomSheetFragmentArgs(bundle.getLong("event"))
        }
    }
}
