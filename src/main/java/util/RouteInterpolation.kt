package util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import model.PathPosition

/**
 * Where a participant is after covering distance metres along points from the point at
 * startIndex. Past the last point the position stays at the last point.
 */
fun getInterpolatedPath(distance: Double, startIndex: Int, points: List<LatLng>): PathPosition {
    var index = startIndex.coerceIn(0, maxOf(points.lastIndex, 0))
    var left = distance
    while (index < points.lastIndex) {
        val leg = SphericalUtil.computeDistanceBetween(points[index], points[index + 1])
        if (left < leg) {
            return PathPosition((left / leg).toFloat(), index)
        }
        left -= leg
        index++
    }
    return PathPosition(0f, index)
}

/** The point fraction of the way from a to b (straight between the coordinates). */
fun lerp(a: LatLng, b: LatLng, fraction: Float): LatLng =
    LatLng(a.latitude + (b.latitude - a.latitude) * fraction, a.longitude + (b.longitude - a.longitude) * fraction)
