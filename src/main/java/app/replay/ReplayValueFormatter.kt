/*
 * Formats chart axis values for two uses chosen by caseIndex. Case 0 formats replay speed or pace,
 * with option as a RaceReplayLineGraphOptions and unit as a UnitDistance. Any other case formats
 * weather values, with option as an ExtraStore key read from the chart model and unit as a
 * UnitTemperature. A mismatched option or unit type throws ClassCastException.
 */
package app.replay

import app.prefs.SharedPrefs
import app.ui.compose.formatDuration
import app.util.celsiusToFahrenheit
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import java.time.Duration
import kotlin.math.roundToInt
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import nu.veldezo.event_core.feature.weather.WeatherForecastOption

class ReplayValueFormatter(
    val option: Any,
    val unit: Enum<*>,
    val caseIndex: Int,
) : CartesianValueFormatter {

    override fun format(
        chartContext: CartesianMeasuringContext,
        value: Double,
        verticalAxisPosition: Axis.Position.Vertical?,
    ): String {
        return when (caseIndex) {
            0 -> {
                when (option as RaceReplayLineGraphOptions) {
                    // Converts meters per second to kilometers per hour, so 4.0 m/s becomes 14.4
                    // and is shown rounded as 14.
                    RaceReplayLineGraphOptions.Speed -> (value * 3.6).roundToInt().toString()

                    RaceReplayLineGraphOptions.Pace -> {
                        val val2 = unit as UnitDistance
                        // The pace value is scaled by the distance unit's paceFactor, truncated,
                        // and read as milliseconds for a padded duration without seconds.
                        val duration = Duration.ofMillis((val2.paceFactor * value).toLong())

                        duration.formatDuration(showSeconds = false, padded = true)
                    }
                }
            }

            else -> {
                // The selected weather option is stored in the chart model's extra store under the
                // key passed as option.
                val extras: ExtraStore = chartContext.model.extraStore
                @Suppress("UNCHECKED_CAST")
                val key = option as ExtraStore.Key<WeatherForecastOption>
                when (extras[key]) {
                    // Values are treated as Celsius and converted only when Fahrenheit is chosen;
                    // fractions are truncated.
                    WeatherForecastOption.TEMPERATURE ->
                        "${when (unit as UnitTemperature) {
                            UnitTemperature.CELSIUS -> value.toInt()
                            UnitTemperature.FAHRENHEIT -> value.celsiusToFahrenheit.toInt()
                        }} º"

                    // Humidity is treated as a fraction, so 0.65 is shown as 65%.
                    WeatherForecastOption.HUMIDITY ->
                        "${(value * 100).toInt()}%"

                    // The speed unit is read from preferences at format time rather than from
                    // unit. The value is treated as km/h, so 20 is shown as 12 in mph.
                    WeatherForecastOption.WIND_SPEED ->
                        "${when (SharedPrefs.unitSpeed()) {
                            UnitSpeed.KILOMETERS_PER_HOUR -> value.toInt()
                            UnitSpeed.MILES_PER_HOUR -> (value / 1.60934).toInt()
                        }}"

                    else -> value.toInt().toString()
                }
            }
        }
    }
}
