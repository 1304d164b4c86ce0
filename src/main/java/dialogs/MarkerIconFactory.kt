package dialogs

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Map helpers. */
object MarkerIconFactory {

    /**
     * The first address line the platform geocoder finds at position, or null when it finds none
     * or has no service (it may use the network, so it runs on the IO dispatcher).
     */
    @Suppress("DEPRECATION")
    suspend fun resolveAddress(context: Context, position: LatLng): String? = withContext(Dispatchers.IO) {
        try {
            Geocoder(context).getFromLocation(position.latitude, position.longitude, 1)
                ?.firstOrNull()
                ?.getAddressLine(0)
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
