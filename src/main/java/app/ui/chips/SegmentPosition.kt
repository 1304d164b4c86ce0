package app.ui.chips

/** A point on a route path: index of the segment's first point and the fraction (0 to 1) covered of that segment. */
data class SegmentPosition(
    val fraction: Float,
    val index: Int,
)
