package app.ui.chips

import indicator.GpsStatus

/** No GPS indicator: the race is not live, or the participant is not racing. */
object RaceStateNone : GpsStatus
