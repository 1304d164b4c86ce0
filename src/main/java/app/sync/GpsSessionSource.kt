package app.sync

import androidx.lifecycle.LiveData
import app.ui.chips.GpsSessionEvent
import dao.GpsSessionDao

/**
 * Source of the stored GPS self-tracking sessions. The tracking screen saves a new session
 * through session (the DAO); GpsTrackingService reads the running one and follows it.
 */
class GpsSessionSource(
    val session: GpsSessionDao,
) {
    /** The running (Started) session, or null. */
    suspend fun currentSession(): GpsSessionEvent? = session.current()

    /** The running (Started) session, or null while none runs. */
    val activeSession: LiveData<GpsSessionEvent?> by lazy { session.observeCurrent() }
}
