package markers

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import nu.veldezo.event_core.data.model.Sport

/** An event's marker on the events map: a default pin in a hue per sport, red while it is selected. */
object MarkerIcons {
    fun forSport(@Suppress("UNUSED_PARAMETER") context: Context, sport: Sport, highlighted: Boolean): BitmapDescriptor =
        BitmapDescriptorFactory.defaultMarker(if (highlighted) BitmapDescriptorFactory.HUE_RED else (sport.ordinal * 47f + 200f) % 360f)
}
