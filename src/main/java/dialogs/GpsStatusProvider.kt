package dialogs

import android.content.Context

/** Tells whether the device's location (GPS) is switched on. */
interface GpsStatusProvider {
    fun isGpsEnabled(context: Context): Boolean
}
