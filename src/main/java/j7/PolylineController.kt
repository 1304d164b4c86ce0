package j7

import app.callback.TwoArgAction
import v6.MapCamera

/**
 * Follows a point of a route on a map: unless [enabled] (the whole route is shown), a
 * ShaderDrawTask selects the point through [onRouteSelected] (the point and how long, in ms) and
 * moves [map]'s camera to it.
 */
class PolylineController(val map: MapCamera, val onRouteSelected: TwoArgAction) {
    var enabled: Boolean = false
}
