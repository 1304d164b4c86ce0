package tracking

import indicator.GpsStatus

/** Racing in a live race without GPS sending (gps_enabled false or missing). */
object GpsStatusOff : GpsStatus
