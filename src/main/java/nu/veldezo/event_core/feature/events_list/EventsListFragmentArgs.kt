/*
 * Safe-args style arguments holder for a destination with no arguments, so every instance is
 * interchangeable.
 */
package nu.veldezo.event_core.feature.events_list

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the events list destination (safe-args style); it takes none.
 */
class EventsListFragmentArgs : NavArgs {
    /**
     * Always a new, empty bundle.
     */
    fun toBundle(): Bundle = Bundle()

    /**
     * Any two instances are equal, since there are no fields.
     */
    override fun equals(other: Any?): Boolean = other is EventsListFragmentArgs

    /**
     * Constant, consistent with equals.
     */
    override fun hashCode(): Int = 0

    override fun toString(): String = "EventsListFragmentArgs()"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventsListFragmentArgs {
            // The bundle's contents are never read.
            bundle.classLoader = EventsListFragmentArgs::class.java.classLoader
            return EventsListFragmentArgs()
        }
    }
}
