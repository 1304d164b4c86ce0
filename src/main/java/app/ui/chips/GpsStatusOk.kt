package app.ui.chips

import indicator.GpsStatus

/** Racing in a live race with GPS sending. */
object GpsStatusOk : GpsStatus
