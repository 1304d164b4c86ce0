package app.sync

import androidx.lifecycle.LiveData
import app.ui.chips.GpsSessionEvent
import dao.GpsSessionDao
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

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

    /** The running session as last refreshed; the tracking map's GPS state follows it. */
    val activeTracking = MutableStateFlow<GpsSessionEvent?>(null)

    /** The running session, under the name the GPS view model's actions call it by. */
    suspend fun getActiveTracking(): GpsSessionEvent? = currentSession()

    /** The running session as it changes (null while none runs), as the route map collects it. */
    val tracker: Flow<GpsSessionEvent?> get() = activeSession.asFlow()

    /** Reloads the running session into activeTracking. */
    suspend fun refresh() {
        activeTracking.value = currentSession()
    }
}
