package app.model

/**
 * The ticker card over the route map, the tracking map and the timetable (ContentLambda kinds 1, 10,
 * 12): a race status (status headline and details) or a message (title, subtitle, body and an
 * optional link). Null when no ticker shows.
 */
sealed class TickerState

data class StatusTicker(val status: String, val details: String) : TickerState()

data class MessageTicker(val title: String, val subtitle: String?, val body: String, val link: String?) : TickerState()

/** The own device's GPS tracking status on the maps: only GpsActive counts as active. */
sealed class GpsStatus

object GpsActive : GpsStatus()

object GpsInactive : GpsStatus()

/** A participant's timing: its extrapolated progress (Participant.timing()). */
typealias ParticipantTiming = tracking.ProgressInfo
