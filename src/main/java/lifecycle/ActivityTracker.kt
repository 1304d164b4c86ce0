package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.time.Instant

/**
 * Follows the application's activities: the resumed one that can sign the user out
 * (tracking.ActivityTracker.AuthHost) is kept in tracking.ActivityTracker.currentActivity, and
 * the time the application finished loading is kept in startedAt.
 */
class ActivityTracker(val application: Application) : Application.ActivityLifecycleCallbacks {
    @Volatile
    var startedAt: Instant? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun onAppStarted(loadedAt: Instant) {
        startedAt = loadedAt
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is tracking.ActivityTracker.AuthHost) {
            tracking.ActivityTracker.currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (tracking.ActivityTracker.currentActivity === activity) {
            tracking.ActivityTracker.currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
