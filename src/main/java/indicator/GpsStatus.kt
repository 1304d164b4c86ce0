package indicator

/**
 * The GPS indicator shown beside a participant (Participant.statusIndicator): RaceStateNone
 * outside live racing, otherwise GpsStatusOk, GpsStatusPaused or GpsStatusOff.
 *
 * iconRes is the drawable drawn in the status badge, colorRes the color of the badge, the status
 * text and the map marker.
 */
interface GpsStatus {
    val iconRes: Int
    val colorRes: Int
}
