package units

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import models.UnitOption
import models.UnitSection
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature

/** The units screen's sections: distance, speed and temperature, each with its units. */
class SettingsUnitsViewModel : ViewModel() {
    val unitItems = MutableLiveData(
        listOf(
            UnitSection(
                R.string.settings_unit_distance,
                listOf(UnitOption(R.string.settings_unit_kilometers, UnitDistance.KILOMETERS), UnitOption(R.string.settings_unit_miles, UnitDistance.MILES)),
            ),
            UnitSection(
                R.string.settings_unit_speed,
                listOf(UnitOption(R.string.unit_speed_km, UnitSpeed.KILOMETERS_PER_HOUR), UnitOption(R.string.settings_unit_mph, UnitSpeed.MILES_PER_HOUR)),
            ),
            UnitSection(
                R.string.settings_unit_temperature,
                listOf(UnitOption(R.string.settings_unit_celsius, UnitTemperature.CELSIUS), UnitOption(R.string.settings_unit_fahrenheit, UnitTemperature.FAHRENHEIT)),
            ),
        ),
    )
}
