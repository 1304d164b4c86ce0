/*
 * Names four tracking session actions: start, stop, pause and resume.
 */
package nu.veldezo.location.tracking.logging

enum class TrackingSessionAction {
    START,
    STOP,
    PAUSE,
    RESUME
    ;
}
