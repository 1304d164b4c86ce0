package indicator

/**
 * The GPS indicator shown beside a participant (Participant.statusIndicator): RaceStateNone
 * outside live racing, otherwise GpsStatusOk, GpsStatusPaused or GpsStatusOff.
 */
interface GpsStatus
