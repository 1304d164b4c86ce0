package nu.veldezo.event_core.feature.events_filter_map.filter

import android.os.Bundle
import androidx.navigation.NavArgs

/** The events filter sheet's arguments: it takes none. */
class EventFilterFragmentArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(@Suppress("UNUSED_PARAMETER") bundle: Bundle) = EventFilterFragmentArgs()
    }
}
