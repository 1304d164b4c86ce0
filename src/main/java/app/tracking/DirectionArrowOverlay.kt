/*
 * Scatters tinted arrow ground overlays across the visible region of a GoogleMap, each sized by
 * zoom, coloured by speed and turned by heading relative to the camera. Each arrow also gets a
 * TaskRunner, posted on a main-looper handler, with its overlay, the heading in radians, a
 * zoom-scaled flow speed and the bounds. A map must be assigned first, since spawnArrows returns
 * without it. start draws one batch, spawnAndReschedule keeps drawing batches while isRunning
 * holds, and stop or clearArrows removes every overlay and every pending callback on the handler.
 */
package app.tracking

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.GroundOverlay as h_2
import com.mylaps.eventapp.kennedymarssomeren.R
import java.util.ArrayList
import java.util.Random
import kotlin.math.pow

class DirectionArrowOverlay(val context: Context) {

    var map: GoogleMap? = null
    var speed: Float = 0f
    var heading: Float = 0f
    /** The gust speed in m/s (windGustSpeed), which the gust bursts (K kind 29, GustAnimator) read. */
    var lastBearing: Float = 0f
    var isRunning = false
    var cameraState: Runnable? = null // the wind gust check (androidx.camera.core.impl.K kind 29)
    /**
     * Holds each overlay added by spawnArrows so clearArrows can take them off the map.
     */
    val markers = ArrayList<h_2>()
    /**
     * Bound to the main looper, so arrow tasks and rescheduled spawns run on the thread that owns
     * the map.
     */
    val handler = Handler(Looper.getMainLooper())
    val random = Random()


    fun createArrowBitmap(color: Long): Bitmap {
        val sizeInPx = 48
        // mutate gives this drawable its own state, so the tint does not carry over to other uses
        // of the same resource.
        val icon = context.getDrawable(R.drawable.ic_arrow_down)?.mutate()
            ?: throw IllegalStateException("Arrow drawable resource not found")

        // The argument is a packed Compose Color value, as built in spawnArrows, turned back into
        // a Color and then an ARGB int.
        icon.setTint(Color(color.toULong()).toArgb())

        val bitmap = Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        icon.setBounds(0, 0, sizeInPx, sizeInPx)
        icon.draw(canvas)

        return bitmap
    }

    /** The pending spawn of the next gust (removed when the wind layer is turned off). */
    var handlerTask: Runnable? = null
    /**
     * task, updateTask and handlerTask all read and write the same field.
     */
    var task: Runnable?
        get() = handlerTask
        set(value) { handlerTask = value }

    /** The wind layer is on. */
    val isEnabled: Boolean get() = isRunning
    val isActive: Boolean get() = isRunning

    /** The wind in m/s and the direction it blows to (degrees), as the weather gives them. */
    var windSpeed: Float
        get() = speed
        set(value) { speed = value }
    var windDirection: Float
        get() = heading
        set(value) { heading = value }
    /**
     * windGustSpeed is stored in lastBearing.
     */
    var windGustSpeed: Float
        get() = lastBearing
        set(value) { lastBearing = value }

    fun drawArrows() = spawnArrows()

    /** The same pending spawn, under the name the route map reads. */
    var updateTask: Runnable?
        get() = handlerTask
        set(value) { handlerTask = value }

    /** Spawns a gust now and schedules the next one 5 to 30 seconds later while the layer is on. */
    fun spawnAndReschedule() {
        spawnArrows()
        if (isRunning) {
            val next = Runnable { spawnAndReschedule() }
            handlerTask = next
            // nextInt(25000) yields 0 to 24999, so the delay falls between 5000 and 29999 ms.
            handler.postDelayed(next, random.nextInt(25000) + 5000L)
        }
    }

    fun start() {
        isRunning = true
        // Only one batch is drawn here; follow-up batches come from spawnAndReschedule.
        spawnArrows()
    }

    fun stop() {
        isRunning = false
        clearArrows()
        handlerTask = null
    }

    fun clearArrows() {
        markers.forEach { it.remove() }
        markers.clear()
        // Passing null removes every pending callback and message on this handler, so arrow tasks
        // and a scheduled next spawn are cancelled too.
        handler.removeCallbacksAndMessages(null)
    }

    fun spawnArrows() {
        // Without a map nothing is drawn and the existing arrows stay.
        val map = map ?: return
        clearArrows()

        val bounds = map.projection.visibleRegion

        // Three arrows per m/s, held to 8..20: 1 m/s gives 8, 4 m/s gives 12, 10 m/s gives 20.
        val numArrows = (speed * 3).toInt().coerceIn(8, 20)

        for (i in 0 until numArrows) {
            // Each start point is uniform within the visible latitude and longitude span.
            val startLat = bounds.latLngBounds.southwest.latitude +
                    (random.nextDouble() * (bounds.latLngBounds.northeast.latitude - bounds.latLngBounds.southwest.latitude))
            val startLng = bounds.latLngBounds.southwest.longitude +
                    (random.nextDouble() * (bounds.latLngBounds.northeast.longitude - bounds.latLngBounds.southwest.longitude))
            val startPos = LatLng(startLat, startLng)

            val currentZoom = map.cameraPosition.zoom

            speed.coerceIn(0f, 10f)
            val speedKmh = speed * 3.6

            // Ranges are tested in order, so a boundary such as 15 km/h takes the first match; 5
            // m/s is 18 km/h and picks the second colour.
            val arrowColor = when (speedKmh) {
                in 0.0..15.0 -> Color(0xFF36B37E).value.toLong()
                in 15.0..30.0 -> Color(0xFFF5C63D).value.toLong()
                in 30.0..45.0 -> Color(0xFFFF9600).value.toLong()
                else -> Color(0xFFFF5630).value.toLong()
            }
            val arrowBitmap = createArrowBitmap(arrowColor)

            // position takes a width in metres that doubles for each zoom level out from 15: zoom
            // 15 gives 100, zoom 13 gives 400, zoom 16 gives 50.
            val targetSizePx = 2.0.pow((15f - currentZoom).toDouble()).toFloat() * 100f

            // Arrow bearing relative to the camera, kept within 0..360
            val cameraBearing = map.cameraPosition.bearing
            // Heading 0 with camera bearing 350 gives -170, which the check below lifts to 190;
            // heading 90 with bearing 30 gives 240.
            var rotation = (heading + 180 - cameraBearing) % 360f
            if (rotation < 0f) {
                rotation += 360f
            }

            val overlayOptions = GroundOverlayOptions()
            overlayOptions.position(startPos, targetSizePx)
            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(arrowBitmap))
            overlayOptions.bearing((rotation % 360f + 360f) % 360f)

            // Only overlays the map actually returned are tracked and animated.
            map.addGroundOverlay(overlayOptions)?.let { marker ->
                markers.add(marker)
                val headingRadians = Math.toRadians(heading.toDouble())

                // Falls back to zoom 15 if the map has been unset.
                val zoom = this.map?.cameraPosition?.zoom ?: 15f

                val baseSpeed = 0.00005f
                // Scaled like the arrow size: 4 m/s gives 0.0002 at zoom 15 and 0.0008 at zoom 13.
                val flowSpeed = speed * baseSpeed * 2.0.pow((15f - zoom).toDouble()).toFloat()

                val updateTask = TaskRunner(marker, headingRadians, flowSpeed, bounds.latLngBounds, this)
                handler.post(updateTask)
            }
        }
    }

}
