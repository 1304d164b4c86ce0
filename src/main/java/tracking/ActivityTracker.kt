package tracking

/**
 * Knows the activity in the foreground, if any. Activities that can sign the user out implement
 * AuthHost and register themselves here while resumed.
 */
object ActivityTracker {
    @Volatile
    var currentActivity: AuthHost? = null

    interface AuthHost {
        fun getAuthController(): AuthController?
    }

    interface AuthController {
        /** Signs the user out; userInitiated is false when the session expired by itself. */
        suspend fun signOut(userInitiated: Boolean)
    }
}
