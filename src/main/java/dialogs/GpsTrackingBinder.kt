package dialogs

import android.content.Context
import android.location.LocationManager
import android.os.Binder
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * The binder GpsTrackingService hands to clients that bind to it, built on the service; the
 * tracking map builds one on its own context as its GPS status check. Either way it answers
 * whether location is switched on.
 */
class GpsTrackingBinder(
    val context: Context,
) : Binder(), GpsStatusProvider {

    fun isLocationEnabled(context: Context): Boolean {
        val manager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    override fun isGpsEnabled(context: Context): Boolean = isLocationEnabled(context)
}
