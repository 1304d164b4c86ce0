package app.compare

/**
 * A participant's split time as the compare screens list it: the participant model's split
 * (name, time taken, distance covered).
 */
typealias SplitTime = nu.veldezo.event_core.data.model.Split
