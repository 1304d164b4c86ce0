package map

/**
 * Where the map reads a tracked participant's positions from: the public source for public
 * profiles the user does not follow, the private one otherwise (Participant.trackingSource).
 */
interface TrackingSource
