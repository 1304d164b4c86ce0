package nu.veldezo.event_core.data.model

import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * A unit distances are shown in: [length] metres per unit, [unitResId] its short name. A pace in
 * seconds per metre times [paceFactor] is milliseconds per unit.
 */
enum class UnitDistance(val length: Double, val unitResId: Int) {
    KILOMETERS(1000.0, R.string.unit_km),
    MILES(1609.344, R.string.unit_mi),
    ;

    val paceFactor: Double get() = length * 1000
}
