package app.ui.chips

import com.mylaps.eventapp.kennedymarssomeren.R
import indicator.GpsStatus

/** The participant paused during a live race; shown in preference to the GPS state. */
object GpsStatusPaused : GpsStatus {
    override val iconRes: Int = R.drawable.ic_pause
    override val colorRes: Int = R.color.gps_paused
}
