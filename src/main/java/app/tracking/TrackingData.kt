/*
 * Bundles path, timelines and passings lists as one tracking value.
 */
package app.tracking

data class TrackingData(
    val path: List<*>,
    val timelines: List<*>,
    val passings: List<*>
)
