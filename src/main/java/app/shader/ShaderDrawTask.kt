package app.shader

import app.callback.Producer
import app.callback.TwoArgAction
import Ue.CameraCallback
import com.google.android.gms.maps.model.LatLng
import j7.PolylineController
import app.ui.chips.RoutePoint
import v6.MapCamera

/**
 * Deferred task; [kind] 0 draws a component tile for ComponentShaderProvider,
 * any other value moves the map camera of a [PolylineController].
 */
class ShaderDrawTask(
    val owner: Any?,
    val context: Any?,
    val arg: Any?,
    val size: Int,
    val kind: Int,
) : Producer {
    /**
     * Always returns Unit and works only through side effects. Each cast throws ClassCastException
     * when owner, context or arg does not match the kind.
     */
    override fun produce(): Any {
        when (kind) {
            // Kind 0 (a Vico ComponentShaderProvider's tile) is in ShaderDrawTaskLibraryCopies.kt.
            0 -> Unit

            else -> {
                owner as PolylineController
                val showAll = owner.enabled
                // The camera moves only when owner.enabled is false, after the route selection
                // callback has fired.
                if (!showAll) {
                    if (!showAll) {
                        (owner.onRouteSelected as TwoArgAction).invoke(context as RoutePoint, 10000L)
                    }
                    val zoom: Float? = 300f
                    // Here size is handed to CameraCallback and is not used as a pixel size.
                    val callback = CameraCallback(size, 1, owner)
                    val target = arg as LatLng
                    (owner.map as MapCamera).animateTo(target, zoom, 45f, null, callback)
                }
            }
        }
        return Unit
    }
}
