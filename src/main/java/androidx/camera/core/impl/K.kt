/*
 * Runs one of several small jobs, chosen by the integer code a, on the object b, and casts b to
 * the type that code expects. A mismatched code and object type throws ClassCastException. Codes
 * 0, 5, 23 and 24 cancel a future, focus a text field, raise the soft keyboard, or finish an
 * activity. Every other code runs a wind-gust pass on a DirectionArrowOverlay. Code 5 hands off to
 * code 23 by posting a new K. The gust pass reschedules itself by posting a new K with code 29,
 * which also falls into that default branch.
 */
package androidx.camera.core.impl

import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.ui.graphics.Color
import app.tracking.DirectionArrowOverlay
import app.tracking.GustAnimator
import com.google.android.gms.maps.GoogleMap as MapHandle
import com.google.android.gms.maps.model.BitmapDescriptorFactory as BitmapIcons
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.Future as PendingFuture
import kotlin.math.pow
import nu.veldezo.sportid.successmodal.SuccessModalActivity
import overlay.OverlayTask

// (The library-internal kinds are in KLibraryCopies.kt, left out of the build.)
/** Runs the task selected by [a] on the object [b]. */
class K(
    val a: Int,
    val b: Any,
) : Runnable {
    override fun run() {
        when (a) {
            // Passing true interrupts the task if it is already running.
            0 -> (b as PendingFuture<*>).cancel(true)
            5 ->
                (b as EditText).let { editText ->
                    editText.requestFocus()
                    // The keyboard request is posted to the field's queue instead of being run at
                    // once, so it runs after the focus request has been handled.
                    editText.post(K(23, editText))
                }
            23 ->
                (b as View).let { view ->
                    view.context
                        .getSystemService(InputMethodManager::class.java)!!
                        .showSoftInput(view, 1)
                }
            24 -> (b as SuccessModalActivity).finish()
            else ->
                // places a burst of gust overlays in the visible region, then reschedules itself
                (b as DirectionArrowOverlay).let {
                    val map: MapHandle? = it.map
                    val newHandler = it.handler
                    val random = it.random
                    // With no map nothing is drawn, but the next pass is still scheduled below.
                    if (map != null) {
                        val targetBounds = map.projection.visibleRegion.latLngBounds
                        // The count scales with lastBearing and is clamped to 4..10. For example,
                        // 2.0 gives 3, raised to 4; 5.0 gives 7; 9.0 gives 13, capped at 10.
                        val gustGustCount = (it.lastBearing * 1.5).toInt().coerceIn(4, 10)
                        // Each position is drawn uniformly between the southwest and northeast
                        // corners of the visible bounds.
                        repeat(gustGustCount) { _ ->
                            val position =
                                LatLng(
                                    targetBounds.southwest.latitude +
                                        random.nextDouble() * (targetBounds.northeast.latitude - targetBounds.southwest.latitude),
                                    targetBounds.southwest.longitude +
                                        random.nextDouble() * (targetBounds.northeast.longitude - targetBounds.southwest.longitude),
                                )
                            // A new bitmap is built for each arrow from the fixed ARGB colour
                            // value.
                            val arrowBitmap = it.createArrowBitmap(Color(4294923824L).value.toLong())
                            val zoom = map.cameraPosition.zoom
                            // The overlay width in metres doubles for each zoom level below 15:
                            // zoom 15 gives 125, zoom 13 gives 500, and zoom 16 gives 62.5.
                            val baseSize =
                                2.0.pow((15f - zoom).toDouble()).toFloat() *
                                    125f
                            // The arrow points opposite the heading, corrected for the camera
                            // bearing. Kotlin % keeps the sign of the dividend, so heading 10 with
                            // bearing 270 gives -80, which is lifted to 280 below.
                            val rotation = (it.heading + 180 - map.cameraPosition.bearing) % 360
                            val adjustedRotation =
                                if (rotation < 0) {
                                    rotation + 360f
                                } else {
                                    rotation
                                }
                            val markerOptions =
                                GroundOverlayOptions().apply {
                                    position(position, baseSize)
                                    image(BitmapIcons.fromBitmap(arrowBitmap))
                                    // The second modulo keeps the bearing within 0..360 whatever
                                    // the input.
                                    bearing((adjustedRotation % 360f + 360f) % 360f)
                                }
                            val marker =
                                map.addGroundOverlay(markerOptions)
                            // Only a non-null overlay is recorded in markers and given follow-up
                            // tasks.
                            if (marker != null) {
                                it.markers.add(marker)
                                // The animator is posted at once, and a second task for the same
                                // overlay follows after 3000 ms.
                                newHandler.post(
                                    GustAnimator(
                                        it,
                                        map,
                                        zoom,
                                        marker,
                                    ),
                                )
                                newHandler.postDelayed(
                                    OverlayTask(1, it, marker),
                                    3000,
                                )
                            }
                        }
                        Log.d("WindOverlayManager", "Triggered wind gust with speed: ${it.lastBearing} m/s")
                    }
                    // Code 29 matches no case, so this runnable re-enters this branch. It is
                    // stored in cameraState before it is posted.
                    val restart = K(29, it)
                    it.cameraState = restart
                    // The next pass waits 5000 to 29999 ms, because nextInt(25000) returns
                    // 0..24999.
                    val checkInterval = 5000L + random.nextInt(25000)
                    newHandler.postDelayed(restart, checkInterval)
                }
        }
    }
}
