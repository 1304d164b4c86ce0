package app.ui.chips

import indicator.GpsStatus

/** The participant paused during a live race; shown in preference to the GPS state. */
object GpsStatusPaused : GpsStatus
