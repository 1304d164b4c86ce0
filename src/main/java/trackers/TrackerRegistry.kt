package trackers

import lifecycle.ActivityTracker

/** Holds the application's ActivityTracker; set under lock at application start. */
object TrackerRegistry {
    val lock = Any()
    val holder = Holder()

    class Holder {
        var tracker: ActivityTracker? = null
    }
}
