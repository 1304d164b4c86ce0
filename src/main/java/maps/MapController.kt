package maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings

/** The map a map fragment hands over (getMapAsync), under the name the event detail sheet uses. */
typealias MapController = GoogleMap

/** A preview map: no panning, zooming, tilting or rotating. */
fun UiSettings.disableGestures() = setAllGesturesEnabled(false)
