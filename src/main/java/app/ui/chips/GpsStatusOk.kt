package app.ui.chips

import com.mylaps.eventapp.kennedymarssomeren.R
import indicator.GpsStatus

/** Racing in a live race with GPS sending. */
object GpsStatusOk : GpsStatus {
    override val iconRes: Int = R.drawable.ic_gps
    override val colorRes: Int = R.color.gps_enabled
}
