package nu.veldezo.event_core.gps_tracking

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import api.PassingApi
import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository
import app.gps.tracking.LocationUpdateCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.mylaps.eventapp.kennedymarssomeren.R
import datetime.currentUtcTime
import dialogs.GpsTrackingBinder
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import logging.Logger2
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Foreground service of the participant's own GPS tracking. Started (startForegroundService)
 * once the tracking screen has saved a Started session in GpsSessionSource, it follows the
 * newest Started session: it takes location fixes, adds up the distance covered, and when a fix
 * reaches the next timing loop (TimelineValidator) it sends that passing (SendPassing). Tracking
 * ends at the finish passing, when the participant's race state becomes AFTER, or through
 * stopTracking; the session is then stored as Stopped and the service stops itself. Without a
 * Started session or location permission it stops at once. It is its own lifecycle owner
 * (created, started while it runs, destroyed with the service), as androidx's LifecycleService.
 */
class GpsTrackingService : Hilt_GpsTrackingService(), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /** How a session detects loops: by the loops' positions, or by the distance covered. */
    enum class Type {
        TIMELINE,
        DISTANCE,
    }

    lateinit var gpsSessionSource: GpsSessionSource
    lateinit var participantsRepository: ParticipantsRepository
    lateinit var passingApi: PassingApi

    lateinit var gpsTrackingSession: GpsTrackingSession
    lateinit var timelineValidator: TimelineValidator

    /** The last accepted fix; the next fix adds its distance from this one. */
    var lastLocation: Location? = null

    /** Metres covered since tracking began in this service. */
    var distance: Float = 0f

    private var started = false
    private var stopping = false

    private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L)
        .setMinUpdateIntervalMillis(2500L)
        .build()

    /**
     * The service's location callback (app.gps.tracking.LocationUpdateCallback kind 0): fixes less
     * accurate than 250 m are dropped, the others add their distance and are checked for a loop. A
     * finish passing is sent with its leg's speed estimate, other loops through sendLoop.
     */
    private val locationCallback = LocationUpdateCallback(0, this)

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onBind(intent: Intent): IBinder {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return GpsTrackingBinder(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // A foreground service must enter the foreground soon after each start. Without location
        // permission the system refuses a location foreground service, and tracking ends.
        try {
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_gps)
                    .setContentTitle(getString(R.string.gps_tracking_notification_title))
                    .setContentText(getString(R.string.gps_tracking_notification_text))
                    .setOngoing(true)
                    .build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
            )
        } catch (e: SecurityException) {
            Logger2.instance.error(e, "GPS tracking can't run in the foreground.")
            stopSelf()
            return START_NOT_STICKY
        }
        if (!started) {
            started = true
            lifecycleScope.launch { follow() }
        }
        return START_STICKY
    }

    /** Loads the running session and starts following it, or stops when none runs. */
    private suspend fun follow() {
        val session = gpsSessionSource.currentSession()
        if (session == null || !hasLocationPermission()) {
            Logger2.instance.log("No GPS session to follow. Stopping.")
            stopSelf()
            return
        }
        gpsTrackingSession = GpsTrackingSession(session)
        timelineValidator = TimelineValidator(session.race, session.mode, session.lastGpsPassing.loop.distance)
        // Tracking stops once the participant's race state reaches AFTER.
        participantsRepository.observeParticipant(session.participantId).observe(this, app.profile.UiChangeObserver(2, this))
        requestLocationUpdates()
    }

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /** Sends the passing of a loop other than the finish, with its leg's speed estimate. */
    fun sendLoop(loop: TimingLoop) {
        val now = currentUtcTime()
        val passing = LastGpsPassing(loop, now, gpsTrackingSession.lastPassing.estimate(loop, now))
        lifecycleScope.launch(block = SendPassing(this, passing, loop, gpsTrackingSession.currentSessionId, now, null))
    }

    /**
     * Ends tracking: location updates stop, the session is stored as Stopped and the service
     * stops itself once that is saved. Later calls do nothing.
     */
    fun stopTracking() {
        if (stopping) {
            return
        }
        stopping = true
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        lifecycleScope.launch(NonCancellable) {
            if (this@GpsTrackingService::gpsTrackingSession.isInitialized) {
                val stopped = gpsTrackingSession.event.copy(state = GpsSessionState.Stopped)
                gpsTrackingSession.event = stopped
                gpsSessionSource.session.save(stopped)
            }
            ServiceCompat.stopForeground(this@GpsTrackingService, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onDestroy() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    companion object {
        /** The notification channel EventApplication creates for GPS tracking. */
        const val CHANNEL_ID = "gps_tracking"
        const val NOTIFICATION_ID = 4711
    }
}
