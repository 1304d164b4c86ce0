package app.prefs

import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import settings.UnitSettings

/** The units the charts read: those of the unit settings (kilometres and km/h until others are chosen). */
object SharedPrefs {
    fun unitDistance(): UnitDistance = UnitSettings.distanceUnit()

    fun unitSpeed(): UnitSpeed =
        UnitSettings.speedUnit()
}
