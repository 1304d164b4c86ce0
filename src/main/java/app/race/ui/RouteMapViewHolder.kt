/*
 * Hosts a MapView row that draws a route once the map is ready. init creates the MapView and
 * requests the map asynchronously. onMapReady stores the GoogleMap, styles it and calls drawRoute
 * with the points and otherPoints fields, so those should be set before the map arrives. drawRoute
 * hands the overlay to MarkerIconFactory with a kind 0 MultiTask, which centres the map on the
 * first shared point.
 */
package app.race.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.setViewClickListener
import bindings.PinCodeBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.mylaps.eventapp.kennedymarssomeren.R
import app.ui.IntCallback
import dialogs.MarkerIconFactory
import markers.MarkerClickListener
import nu.veldezo.event_core.components.EventButton

class RouteMapViewHolder(
    val binding: PinCodeBinding,
    listener: IntCallback
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), OnMapReadyCallback {

    var map: GoogleMap? = null
    var points: List<LatLng> = emptyList()
    var otherPoints: List<LatLng> = emptyList()

    init {
        // Add button click listener
        setViewClickListener(binding.button as EventButton, listener)

        // Init map view
        (binding.content as MapView).run {
            // onCreate, here with no saved state, must run before getMapAsync; this holder itself
            // receives onMapReady.
            onCreate(null)
            getMapAsync(this@RouteMapViewHolder)
        }
    }

    override fun onMapReady(
        googleMap: GoogleMap
    ) {
        MapsInitializer.initialize(itemView.context.applicationContext)
        (this).map = googleMap

        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(itemView.context, R.raw.map_style_no_icons)
        )
        googleMap.uiSettings.isMapToolbarEnabled = false

        googleMap.setOnMarkerClickListener(MarkerClickListener(9))

        (this).drawRoute(points, otherPoints)
    }

    fun drawRoute(
        sharedRoute: List<LatLng>,
        firstRoute: List<LatLng>
    ) {
        // Before the map is ready, or with an empty shared route, nothing is drawn; onMapReady
        // later draws from the stored fields instead.
        val map = (this).map ?: return
        if (sharedRoute.isEmpty()) {
            return
        } else {
            val context = itemView.context
            MarkerIconFactory.addRouteOverlay(
                context,
                map,
                firstRoute,
                sharedRoute,
                null,
                MultiTask(sharedRoute, this, context, 0)
            )
        }
    }

}
