package dialogs

import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.ui.chips.SegmentPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.util.LocationUtils

/** Map helpers. */
object MarkerIconFactory {
    /** A POI's marker: a pin in the event's colour, the selected one in the secondary colour. */
    fun create(context: android.content.Context, poi: nu.veldezo.event_core.data.model.Poi, selected: Boolean): com.google.android.gms.maps.model.BitmapDescriptor {
        val color = if (selected) app.event.EventHelper.getSecondaryColor() else app.event.EventHelper.getPrimaryColor()
        val hsv = FloatArray(3)
        android.graphics.Color.colorToHSV(color, hsv)
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(hsv[0])
    }


    /** A dot of [radiusDp] in the event's colour (the secondary colour while selected). */
    fun createIcon(context: Context, radiusDp: Int, selected: Boolean): com.google.android.gms.maps.model.BitmapDescriptor {
        val radius = radiusDp * context.resources.displayMetrics.density
        val size = (radius * 2).toInt().coerceAtLeast(1)
        val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.color = if (selected) app.event.EventHelper.getSecondaryColor() else app.event.EventHelper.getPrimaryColor()
        android.graphics.Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The participants of [entries] as dots on [map] where their last passing lies along their
     * race's course (the watched ones in the selected colour), and [watchedParticipants] listed in
     * [recyclerView], a tap on a row handing the participant to [onParticipantClickListener].
     */
    fun showMarkers(
        context: Context,
        map: com.google.android.gms.maps.GoogleMap?,
        entries: List<nu.veldezo.event_core.data.model.Participant>,
        watchedParticipants: List<nu.veldezo.event_core.data.model.Participant>,
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        onParticipantClickListener: app.callback.Consumer,
    ) {
        val watchedIds = watchedParticipants.map { it.id }.toSet()
        for (participant in entries) {
            val path = participant.race?.path.orEmpty()
            val distance = participant.last_passing?.distance ?: continue
            val position = pointAtDistance(path, distance) ?: continue
            map?.addMarker(
                com.google.android.gms.maps.model.MarkerOptions().position(position).title(participant.fullName)
                    .icon(createIcon(context, 6, participant.id in watchedIds))
            )
        }
        val owner = recyclerView.findViewTreeLifecycleOwner() ?: androidx.lifecycle.ProcessLifecycleOwner.get()
        val adapter = app.ui.participants.ParticipantListAdapter(owner, onClick = onParticipantClickListener)
        recyclerView.adapter = adapter
        adapter.submitParticipants(watchedParticipants)
    }

    /** The point [distance] metres along [path], its end if the path is shorter; null for no path. */
    private fun pointAtDistance(path: List<LatLng>, distance: Double): LatLng? {
        if (path.isEmpty()) return null
        var left = distance
        for (i in 0 until path.size - 1) {
            val length = SphericalUtil.computeDistanceBetween(path[i], path[i + 1])
            if (left <= length) return SphericalUtil.interpolate(path[i], path[i + 1], if (length > 0) left / length else 0.0)
            left -= length
        }
        return path.last()
    }

    /**
     * Draws a race's route on [map]: [otherRoute] (the other races' part) in grey under [route] in
     * [color] (the event's colour when null), then calls [onDrawn] (which places the markers).
     */
    fun addRouteOverlay(context: Context, map: com.google.android.gms.maps.GoogleMap, otherRoute: List<LatLng>, route: List<LatLng>, color: Int?, onDrawn: () -> Any?) {
        val width = 4 * context.resources.displayMetrics.density
        if (otherRoute.isNotEmpty()) {
            map.addPolyline(com.google.android.gms.maps.model.PolylineOptions().addAll(otherRoute).color(android.graphics.Color.GRAY).width(width))
        }
        map.addPolyline(com.google.android.gms.maps.model.PolylineOptions().addAll(route).color(color ?: app.event.EventHelper.getPrimaryColor()).width(width).zIndex(1f))
        onDrawn()
    }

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

    /**
     * Where a runner is after covering distance metres along path from the point at startIndex:
     * the segment it is on and the covered fraction of it. Past the end of the path it is the last
     * point with fraction 0.
     */
    fun getCurrentSegment(distance: Double, startIndex: Int, path: List<LatLng>): SegmentPosition {
        var remaining = distance
        var index = startIndex.coerceAtLeast(0)
        while (index < path.size - 1) {
            val length = SphericalUtil.computeDistanceBetween(path[index], path[index + 1])
            if (remaining < length) {
                return SegmentPosition(if (length > 0.0) (remaining / length).toFloat() else 0f, index)
            }
            remaining -= length
            index++
        }
        return SegmentPosition(0f, path.lastIndex.coerceAtLeast(0))
    }

    /**
     * The part of path on one side of the point at index, in path order: BACKWARD the points up to
     * and including index (the covered track), FORWARD the points after it.
     */
    fun pointsInDirection(index: Int, path: List<LatLng>, direction: LocationUtils.Direction): List<LatLng> {
        val split = (index + 1).coerceIn(0, path.size)
        return when (direction) {
            LocationUtils.Direction.BACKWARD -> path.subList(0, split).toList()
            LocationUtils.Direction.FORWARD -> path.subList(split, path.size).toList()
        }
    }
}
