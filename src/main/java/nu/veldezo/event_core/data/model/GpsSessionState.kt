package nu.veldezo.event_core.data.model

/**
 * The state of a stored GPS self-tracking session: Started while GpsTrackingService follows the
 * participant, Stopped once tracking has ended (the participant finished or stopped it).
 */
enum class GpsSessionState {
    Started,
    Stopped,
}
