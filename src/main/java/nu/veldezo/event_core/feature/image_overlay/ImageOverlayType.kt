/*
 * Lists the three overlay kinds: timeline, tracking and route.
 */
package nu.veldezo.event_core.feature.image_overlay

enum class ImageOverlayType {
    TIMELINE,
    TRACKING,
    ROUTE,
}
