package app.shader

import app.callback.Producer
import app.callback.TwoArgAction
import Ue.CameraCallback
import com.google.android.gms.maps.model.LatLng
import ja.DrawContext
import j7.PolylineController
import app.ui.chips.RoutePoint
import v6.MapCamera

/**
 * Deferred task; [kind] 0 draws a component tile for [ComponentShaderProvider],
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
            0 -> {
                owner as ComponentShaderProvider
                val checker = owner.checker
                val component = owner.component
                val ctx = context as DrawContext
                val canvas = arg as DrawContext
                val componentSize = owner.componentSizeDp
                val sizePx = size.toFloat()
                // The size passed in is already doubled for a checker tile. For example, 10 dp at
                // scale 2 gives 20 px cells, a 40 px tile and a halfSize of 10. Cells start at
                // (-10,-10), (-10,30), (30,-10), (30,30) and (10,10). The corner cells are clipped
                // to quarters that rejoin when the tile repeats.
                if (checker) {
                    // Cells centred on the four tile corners and on the tile centre,
                    // so that repeated tiles form a checkerboard.
                    val halfSize = ctx.density.scale() * componentSize / 2f
                    val x = -halfSize
                    val density = ctx.density
                    val x2 = x + density.scale() * componentSize
                    component.drawRect(canvas, x, x, x2, x2)

                    val y3 = sizePx - halfSize
                    val cellSize = density.scale() * componentSize
                    component.drawRect(canvas, x, y3, x + cellSize, cellSize + y3)

                    val cellSize2 = density.scale() * componentSize
                    component.drawRect(canvas, y3, x, y3 + cellSize2, cellSize2 + x)

                    val x8 = density.scale() * componentSize + y3
                    component.drawRect(canvas, y3, y3, x8, x8)

                    val x9 = density.scale() * componentSize + halfSize
                    component.drawRect(canvas, halfSize, halfSize, x9, x9)
                } else {
                    // Without checker the tile is exactly one cell, so this cell fills the whole
                    // bitmap.
                    component.drawRect(canvas, 0f, 0f, ctx.density.scale() * componentSize, ctx.density.scale() * componentSize)
                }
            }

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
