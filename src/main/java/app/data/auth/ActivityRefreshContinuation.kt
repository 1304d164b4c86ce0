/*
 * Signs out through the current activity's auth controller, passing false, when an activity is
 * tracked.
 */
package app.data.auth

import tracking.ActivityTracker

suspend fun refreshActivity() {
    with(ActivityTracker.currentActivity) { this?.getAuthController()?.signOut(false) }
}
