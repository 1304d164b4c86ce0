package tracking

import com.mylaps.eventapp.kennedymarssomeren.R
import indicator.GpsStatus

/** Racing in a live race without GPS sending (gps_enabled false or missing). */
object GpsStatusOff : GpsStatus {
    override val iconRes: Int = R.drawable.ic_gps_off
    override val colorRes: Int = R.color.gps_disabled
}
