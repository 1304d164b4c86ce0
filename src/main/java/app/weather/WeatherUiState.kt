package app.weather

import app.ui.chips.ChartPoint
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.compare.SuspendCallbackState
import app.ui.chips.WeatherAlert2
import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import nu.veldezo.event_core.feature.weather.WeatherForecastOption
import nu.veldezo.event_core.feature.weather.WeatherForecastSport

/**
 * What the weather detail screen shows for one day. day is the ISO offset date-time of the
 * selected day; score is the sport score, -1 until it is computed; error holds the message of a
 * failed load while the data of an earlier load stays. alerts are the weather alerts at the event's
 * location (empty until loaded).
 */
data class WeatherUiState(
    val day: String,
    val summary: String,
    val chartPoints: List<ChartPoint>,
    val score: Int,
    val sport: WeatherForecastSport,
    val option: WeatherForecastOption,
    val sports: List<WeatherForecastSport>,
    val conditions: List<WeatherInfoRow>,
    val dailyForecasts: List<DailyWeather>,
    val days: List<ZonedDateTime>,
    val dailyWeather: DailyWeather?,
    val hourlyWeather: List<HourlyWeather>?,
    val currentWeather: CurrentWeather?,
    val isLoading: Boolean,
    val error: String?,
    val alerts: List<WeatherAlert2> = emptyList(),
    /** The event's name, the forecast's place. */
    val locationName: String = "",
) {
    // The names the forecast sheet's content (ContentLambda kind 14, WeatherForecastState) reads.
    val hourlyForecasts: List<HourlyWeather> get() = hourlyWeather ?: emptyList()
    val selectedOption: WeatherForecastOption get() = option
    val selectedTime: String get() = day
    val selectedDay: String get() = day
    val availableDays: List<ZonedDateTime> get() = days
    val selectedSport: WeatherForecastSport get() = sport
    val weatherAlerts: List<WeatherAlert2> get() = alerts

    /** Each sport with its score: the selected sport's score, -1 for the others (not computed). */
    val performanceForecasts: Map<WeatherForecastSport, Int> get() = sports.associateWith { if (it == sport) score else -1 }

    /**
     * Emits this state to [collector] (suspending while it is busy) and returns Unit; the state
     * machine of one suspension point that SuspendCallbackState re-enters on resume with a null
     * collector. A failed emit is rethrown there.
     */
    fun e(collector: FlowCollector<WeatherUiState>?, continuation: Continuation<Any?>): Any? {
        val state = if (continuation is SuspendCallbackState && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            SuspendCallbackState(this, continuation)
        }
        when (state.label) {
            0 -> {
                state.label = 1
                val emit: suspend FlowCollector<WeatherUiState>.() -> Unit = { emit(this@WeatherUiState) }
                if (emit.startCoroutineUninterceptedOrReturn(collector!!, state) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // The resumed value is a Result's boxed form: wrapping it again gives back its failure.
            1 -> Result.success(state.result).getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
