package model

/**
 * A place on a route: index is the route point at or before it, fraction how far it lies towards
 * the next point (0 at the point itself, 1 at the next one).
 */
data class PathPosition(
    val fraction: Float,
    val index: Int,
)
