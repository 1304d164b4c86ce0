package app.ui.chips

import com.mylaps.eventapp.kennedymarssomeren.R
import indicator.GpsStatus

/**
 * No GPS indicator: the race is not live, or the participant is not racing. Callers draw no badge
 * for it; its icon and color are those of GPS off.
 */
object RaceStateNone : GpsStatus {
    override val iconRes: Int = R.drawable.ic_gps_off
    override val colorRes: Int = R.color.gps_disabled
}
