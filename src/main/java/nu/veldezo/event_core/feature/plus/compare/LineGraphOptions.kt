/*
 * Lists two line graph options, Speed and Pace, carrying no extra data.
 */
package nu.veldezo.event_core.feature.plus.compare

enum class LineGraphOptions {
    Speed,
    Pace,
}
