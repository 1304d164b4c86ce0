package maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** The map a map fragment hands over (getMapAsync), under the name the event detail sheet uses. */
typealias MapController = GoogleMap

/** A preview map: no panning, zooming, tilting or rotating. */
fun UiSettings.disableGestures() = setAllGesturesEnabled(false)

/** No map toolbar (directions, open in maps) on a tapped marker. */
fun UiSettings.disableMapToolbar() = setMapToolbarEnabled(false)

/** The camera to [location], at the current zoom. */
fun GoogleMap.moveTo(location: LatLng) = moveCamera(CameraUpdateFactory.newLatLng(location))

/** The map's padding above and below (the part the sheet covers), none at the sides. */
fun GoogleMap.setPadding(top: Int, bottom: Int) = setPadding(0, top, 0, bottom)
