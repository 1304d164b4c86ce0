/*
 * Handles a dialog button press by running one location action chosen by the caseIndex given at
 * construction; the pressed button (which) is ignored. Every branch acts through the
 * TrackingMapFragment. The actions are: request location permissions; store a time two hours ahead
 * and then open the location settings or tell the tracking view model that GPS is on; open this
 * app's settings page; stop tracking; open the location settings; or log an analytics event and
 * ask for the location again.
 */
package app.tracking

import app.analytics.AnalyticsParams
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent as F0
import dialogs.GpsTrackingBinder
import datetime.toEpochMillis
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import prefs.EventPreferences
import extensions.put as putPair

class GpsDialogClickListener(val fragment: TrackingMapFragment, val caseIndex: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (caseIndex) {
            0 -> {
                // Permissions are requested only when the fragment reports them missing, and the
                // launcher receives both the fine and the coarse location permission.
                if (!fragment.hasLocationPermission(true)) {
                    fragment.locationRequestLauncher.launch(
                        arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                    )
                }
            }
            1 -> {
                // Before the GPS state is checked, a time 120 minutes from now is stored as epoch
                // millis under disabled_gps_popup_time.
                ZonedDateTime.now()
                    .plusMinutes(120)
                    .also {
                        EventPreferences.defaultPreferences.edit {
                            putPair("disabled_gps_popup_time" to it.toEpochMillis())
                        }
                    }

                // The cast throws ClassCastException if the provider's value is not a
                // GpsTrackingBinder.
                if (!(fragment.gpsStatusProvider.value as GpsTrackingBinder).isLocationEnabled(fragment.requireContext())) {
                    fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else {
                    fragment.trackingViewModel.handleGpsEnabled(fragment::removeLocationUpdates)
                }
            }
            2 -> {
                fragment.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package: URI names this app, so the settings screen opens on this
                        // app's details page.
                        data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                    }
                )
            }
            3 -> {
                val viewModel = fragment.trackingViewModel
                // Stopping runs in the view model's scope, so it keeps going after the dialog has
                // closed.
                viewModel.viewModelScope.launch { viewModel.stopTracking(fragment::removeLocationUpdates) }
            }
            4 -> {
                fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            else -> {
                fragment.analytics.tracker.track(
                    F0("live_tracking_click_gps_restart", AnalyticsParams(null, 3))
                )
                fragment.ensureLocation(true, LocationRequestCallback(fragment, true))
            }
        }
    }
}
