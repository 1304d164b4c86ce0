/*
 * Holds the state of a one-day weather detail screen for the event's location. It reads the day
 * and the isNow flag from the saved state, builds the list of selectable days, then fetches daily,
 * hourly, current and multi-day weather through the repository. From that weather it derives a
 * summary text, condition rows, chart points and a sport score. Every result goes into one
 * MutableStateFlow exposed as uiState, and nextDay is derived from its day field and serves as the
 * end of each request range. Loads started by loadData run one after another through loadJob, with
 * alerts refreshed after the weather; day and sport changes update the state first, then fetch or
 * rescore in a coroutine.
 */
package app.weather

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dates.EnabledChecker
import app.event.EventHelper
import app.logging.Logger
import prefs.EventPreferences
import app.sync.WeatherForecastRepository
import app.time.formatDate
import app.time.startOfDay
import app.tuples.Tuple5
import app.ui.chips.ChartPoint
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.units.celsiusToFahrenheit
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.WeatherCondition
import nu.veldezo.event_core.feature.weather.WeatherForecastOption
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import nu.veldezo.event_core.feature.weather.WeatherInfoCondition

/**
 * Needs a "day" argument in the saved state, as an ISO offset date-time string; construction
 * throws without it, and the first load starts as soon as construction ends.
 */
class WeatherDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val application: Application,
    private val weatherRepository: WeatherForecastRepository
) : ViewModel() {

    /**
     * When true, the summary, the conditions and the score come from the current weather; when
     * false, they come from the day's daily weather.
     */
    private val isNow: Boolean

    /**
     * Changes are made only through update, so the coroutines launched below can change different
     * fields without overwriting each other.
     */
    private val _uiState: MutableStateFlow<WeatherUiState>

    val uiState: StateFlow<WeatherUiState>

    /**
     * Emits the day on every state change, so the same day can be emitted many times; nextDay's
     * StateFlow passes on only changed values.
     */
    private val dayFlow: Flow<String>

    /**
     * The last load launched; loadData makes the next load wait for it.
     */
    private var loadJob: Job? = null

    // Next Day
    val nextDay: StateFlow<String>

    /**
     * The order matters: the state and nextDay must exist before loadData, because fetchWeather
     * reads both.
     */
    init {
        // Navigation arguments
        if (!savedStateHandle.contains("day")) {
            throw IllegalArgumentException("Required argument \"day\" is missing and does not have an android:defaultValue")
        }
        val day = savedStateHandle.get<String>("day")
            ?: throw IllegalArgumentException("Argument \"day\" is marked as non-null but was passed a null value")
        // The argument is optional and defaults to false, but if it is present it must not be
        // null.
        isNow = if (savedStateHandle.contains("isNow")) {
            savedStateHandle.get<Boolean>("isNow")
                ?: throw IllegalArgumentException("Argument \"isNow\" of type boolean does not support null values")
        } else {
            false
        }

        // A score of -1 marks that no score has been computed yet, and isLoading is true until the
        // first fetch ends.
        _uiState = MutableStateFlow(
            WeatherUiState(
                day = day,
                summary = "",
                chartPoints = emptyList(),
                score = -1,
                sport = WeatherForecastSport.RUNNING,
                option = WeatherForecastOption.TEMPERATURE,
                sports = WeatherForecastSport.entries,
                conditions = emptyList(),
                dailyForecasts = emptyList(),
                days = emptyList(),
                dailyWeather = null,
                hourlyWeather = null,
                currentWeather = null,
                isLoading = true,
                error = null,
                locationName = EventHelper.eventStore.value?.name ?: ""
            )
        )

        uiState = _uiState.asStateFlow()

        dayFlow = _uiState.map { it.day }

        // Adds one calendar day and keeps the parsed offset, so the day and the next day share a
        // format that is compared by string equality in selectDay.
        nextDay = dayFlow.map {
            ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME).plusDays(1).toString()
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            ZonedDateTime.parse(day, DateTimeFormatter.ISO_OFFSET_DATE_TIME).plusDays(1).toString()
        )

        // Selectable days
        val firstDate = EnabledChecker.firstDate()
        val lastDate = EnabledChecker.lastDate(9)
        if (firstDate != null && lastDate != null) {
            val dates = ArrayList<ZonedDateTime>()
            var date: ZonedDateTime = firstDate
            // The range is inclusive and each entry is the start of its day; for example, a first
            // date at 10:00 and a last date at 09:00 two days later give three entries, because
            // each midnight up to that 09:00 still passes the check.
            while (date <= lastDate) {
                dates.add(date.startOfDay())
                date = date.plusDays(1).startOfDay()
            }
            _uiState.update { it.copy(days = dates) }
        } else {
            // If either bound is null, no days are offered.
            _uiState.update { it.copy(days = emptyList()) }
        }

        loadData()
    }

    private fun loadData() {
        // The running job is captured before loadJob is replaced, so the new job can join it;
        // refreshes therefore never overlap.
        val previous = loadJob
        loadJob = viewModelScope.launch {
            previous?.join()
            fetchWeather()
            // After the score, which refreshes the alerts too: two refreshes at once would both
            // find them outdated and store each alert twice.
            fetchAlerts()
        }
    }

    /** The state under the name the forecast sheet's content (ContentLambda kind 14) reads. */
    val forecast: StateFlow<WeatherUiState> get() = uiState

    /** selectSport, selectDay under the names the forecast sheet's content calls. */
    fun updateSelectedPerformanceForecastSport(sport: WeatherForecastSport) = selectSport(sport)

    /**
     * Delegates to selectDay.
     */
    fun updateSelectedDay(day: ZonedDateTime) = selectDay(day)

    /** Shows the hourly chart for [option] instead. */
    fun updateHourlyForecastSelection(option: WeatherForecastOption) {
        // Rebuilds the points from the hourly weather already in the state without fetching;
        // before hourly weather is loaded, the chart is empty.
        _uiState.update { it.copy(option = option, chartPoints = toChartPoints(it.hourlyWeather ?: emptyList(), option)) }
    }

    /** Loads the day again, and the alerts (the sheet's refresh action). */
    fun refresh() {
        loadData()
    }

    /**
     * Shows [day] instead: the day's weather is loaded for it once nextDay, which fetchWeather
     * reads, follows the new day.
     */
    fun selectDay(day: ZonedDateTime) {
        // Rebuilds exactly the string nextDay will produce for this day, so the wait below can
        // match it.
        val value = day.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val next = ZonedDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME).plusDays(1).toString()
        _uiState.update { it.copy(day = value) }
        viewModelScope.launch {
            // Collecting with first subscribes to nextDay, which restarts its sharing if it had
            // stopped, and waits until nextDay reflects the new day; only then does fetchWeather
            // request the matching range. If the day is unchanged, the wait returns at once.
            nextDay.first { it == next }
            fetchWeather()
        }
    }

    /** Scores the loaded weather for [sport] instead. */
    fun selectSport(sport: WeatherForecastSport) {
        _uiState.update { it.copy(sport = sport) }
        viewModelScope.launch {
            // The score uses whatever weather is loaded now; missing values fall back to the
            // defaults in fetchForecast.
            val state = uiState.value
            try {
                val score = fetchForecast(sport, state.dailyWeather, state.currentWeather, state.hourlyWeather ?: emptyList())
                _uiState.update { it.copy(score = score) }
            } catch (e: Exception) {
                Logger.error(e, "Error scoring weather data")
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    /** The weather alerts at the event's location; a failed request leaves the alerts as they were. */
    private suspend fun fetchAlerts() {
        // With no event loaded, both coordinates become 0.0.
        val latitude = EventHelper.eventStore.value?.latitude ?: 0.0
        val longitude = EventHelper.eventStore.value?.longitude ?: 0.0
        try {
            val alerts = weatherRepository.refreshAsyncWeatherAlerts(latitude, longitude)
            _uiState.update { it.copy(alerts = alerts) }
        } catch (e: Exception) {
            Logger.error(e, "Error fetching weather alerts")
        }
    }

    fun toChartPoints(
        forecast: List<HourlyWeather>,
        option: WeatherForecastOption
    ): List<ChartPoint> {
        // The x value is the hour of the day, from 0 to 23. Precipitation and UV index are raised
        // to at least 0.5, so 0.0 plots as 0.5 and 1.2 stays 1.2; the other options plot the raw
        // value.
        return when (option) {
            WeatherForecastOption.TEMPERATURE -> forecast.map { ChartPoint(it.time.hour.toDouble(), it.temperature, it.condition.iconRes) }
            WeatherForecastOption.WIND_SPEED -> forecast.map { ChartPoint(it.time.hour.toDouble(), it.windSpeed, it.condition.iconRes) }
            WeatherForecastOption.PRECIPITATION -> forecast.map { ChartPoint(it.time.hour.toDouble(), max(0.5, it.precipitation), it.condition.iconRes) }
            WeatherForecastOption.HUMIDITY -> forecast.map { ChartPoint(it.time.hour.toDouble(), it.humidity, it.condition.iconRes) }
            WeatherForecastOption.UV_INDEX -> forecast.map { ChartPoint(it.time.hour.toDouble(), max(0.5, it.uvIndex), it.condition.iconRes) }
        }
    }

    private suspend fun fetchWeather() {
        // The loading flag is set before any request, so the screen shows loading while a new day
        // is fetched.
        _uiState.update { it.copy(isLoading = true) }

        try {
            val latitude = EventHelper.eventStore.value?.latitude ?: 0.0
            val longitude = EventHelper.eventStore.value?.longitude ?: 0.0

            // Fetch weather data
            val day = uiState.value.day
            val date = nextDay.value
            // The requests run concurrently and are awaited in turn; current weather is requested
            // only when isNow. A failure in any of them surfaces at its await and goes to the
            // catch below.
            val dailyWeatherAsync = viewModelScope.async { weatherRepository.getDailyWeather(latitude, longitude, day, date) }
            val hourlyWeatherAsync = viewModelScope.async { weatherRepository.getHourlyWeather(latitude, longitude, day, date) }
            val currentWeatherAsync = if (isNow) {
                viewModelScope.async { weatherRepository.getCurrentWeather(latitude, longitude) }
            } else {
                null
            }
            val dailyForecastsAsync = viewModelScope.async { weatherRepository.getDailyForecasts(latitude, longitude) }

            val dailyWeather = dailyWeatherAsync.await()
            val hourlyWeather = hourlyWeatherAsync.await()
            val currentWeather = currentWeatherAsync?.await()
            val dailyForecasts = dailyForecastsAsync.await()

            val summary = if (isNow) currentSummary(currentWeather) else dailySummary(dailyWeather)
            val conditions = if (isNow) currentConditions(currentWeather) else dailyConditions(dailyWeather)

            // The chart uses the option selected at this moment.
            val chartPoints = toChartPoints(hourlyWeather, uiState.value.option)

            val score = fetchForecast(
                uiState.value.sport,
                dailyWeather,
                currentWeather,
                hourlyWeather
            )

            _uiState.update {
                // If the day changed while this fetch ran, these results belong to the old day and
                // are dropped; isLoading then stays true until the new day's fetch updates the
                // state.
                if (it.day != day) it else it.copy(
                    summary = summary,
                    chartPoints = chartPoints,
                    score = score,
                    conditions = conditions,
                    dailyForecasts = dailyForecasts,
                    dailyWeather = dailyWeather,
                    hourlyWeather = hourlyWeather,
                    currentWeather = currentWeather,
                    isLoading = false,
                    error = null
                )
            }

        } catch (e: Exception) {
            // The weather shown before stays; only the error message and the loading flag change.
            Logger.error(e, "Error fetching weather data")
            _uiState.update { it.copy(error = e.message, isLoading = false) }
        }
    }

    /**
     * The repository scores the hourly list together with five summary values. When isNow, these
     * come from the current weather. Otherwise the temperature is the mean of the daily maximum
     * and minimum: for example, 20 and 10 give 15. Any missing value becomes 0.0, and a missing
     * condition becomes CLEAR.
     */
    suspend fun fetchForecast(
        sport: WeatherForecastSport,
        dailyWeather: DailyWeather?,
        weatherForecast: CurrentWeather?,
        weatherForecasts: List<HourlyWeather>
    ): Int {

        // Get forecast score
        val weatherScore = if (isNow) {
            Tuple5(
                weatherForecast?.temperature ?: 0.0,
                weatherForecast?.humidity ?: 0.0,
                weatherForecast?.windSpeed ?: 0.0,
                weatherForecast?.precipitation ?: 0.0,
                weatherForecast?.condition ?: WeatherCondition.CLEAR
            )
        } else {
            Tuple5(
                ((dailyWeather?.maxTemperature ?: 0.0) + (dailyWeather?.minTemperature ?: 0.0)) / 2,
                dailyWeather?.humidity ?: 0.0,
                dailyWeather?.windSpeed ?: 0.0,
                dailyWeather?.rainAmount ?: 0.0,
                dailyWeather?.condition ?: WeatherCondition.CLEAR
            )
        }

        val day = uiState.value.day

        return weatherRepository.calculateSportScore(
            weatherForecasts,
            sport,
            weatherScore.first,
            weatherScore.second,
            weatherScore.third,
            weatherScore.fourth,
            weatherScore.fifth,
            isNow
        )
    }

    fun currentSummary(
        forecast: CurrentWeather?
    ): String {
        // No current weather gives an empty summary.
        if (forecast == null) return ""
        val temperature = forecast.formattedTemperature()
        // Feels-like temperature in the selected temperature unit
        val feelsLikeTemperature = when (EventPreferences.temperatureUnit().ordinal) {
            0 -> "${forecast.feelsLike.toInt()}\u00ba"
            1 -> "${forecast.feelsLike.celsiusToFahrenheit().toInt()}\u00ba"
            else -> throw NoWhenBranchMatchedException()
        }

        var summary = application.getString(
            R.string.current_weather_summary_main,
                temperature,

                application.getString(forecast.condition.description).lowercase()
        )

        // The two values are compared as text, so feels-like is appended only when its string
        // differs from the formatted temperature.
        if (feelsLikeTemperature != temperature) {
            summary += application.getString(R.string.current_weather_summary_feels_like, feelsLikeTemperature)
        }

        summary += application.getString(R.string.current_weather_summary_wind, forecast.formatWind(application))

        // Only a rate above 0.009 is mentioned, so 0.01 is shown and 0.005 is not.
        if (forecast.precipitation > 0.009) {
            summary += application.getString(R.string.current_weather_summary_intensity, "${forecast.precipitation} in/h")
        }

        return summary
    }

    fun dailySummary(
        forecast: DailyWeather?
    ): String {
        if (forecast == null) return ""

        var summary = application.getString(
            R.string.weather_summary_main,
            formatDate("EEE dd", forecast.date),
            application.getString(forecast.condition.description).lowercase(),
            forecast.formattedMinTemperature(),
            forecast.formattedMaxTemperature()

        )

        summary += application.getString(R.string.weather_summary_wind_info, forecast.formatWind(application))

        // The rain sentence is added only above a 50% chance; for example, 0.75 is shown as 75.
        if (forecast.rainChance > 0.5) {
            summary += application.getString(
                R.string.weather_summary_rain_info,
                (forecast.rainChance * 100).toInt(),
                forecast.rainAmount
            )
        }

        return summary
    }

    fun currentConditions(
        forecast: CurrentWeather?
    ): List<WeatherInfoRow> {
        if (forecast == null) return emptyList()

        // Rows follow the enum order, minus rain chance, rain amount and UV index.
        return WeatherInfoCondition.entries.filter {
            it != WeatherInfoCondition.RAIN_CHANCE &&
                    it != WeatherInfoCondition.RAIN_AMOUNT &&
                    it != WeatherInfoCondition.UV_INDEX
        }.map { type ->
            WeatherInfoRow(
                type.resId,
                type.titleRes,
                when (type) {
                    WeatherInfoCondition.TEMPERATURE -> forecast.formattedTemperature()
                    WeatherInfoCondition.RAIN_CHANCE -> "N/A"
                    WeatherInfoCondition.RAIN_AMOUNT -> "N/A"
                    WeatherInfoCondition.WIND_SPEED -> forecast.formatWind(application)
                    WeatherInfoCondition.UV_INDEX -> forecast.uvIndex.toString()
                    // Humidity is a fraction, truncated to a whole percent: 0.456 shows as 45%.
                    WeatherInfoCondition.HUMIDITY -> "${(forecast.humidity * 100).toInt()}%"
                    WeatherInfoCondition.VISIBILITY -> "${forecast.visibility} m"
                    WeatherInfoCondition.PRESSURE -> "${forecast.pressure} inHg"
                },
            )
        }
    }

    fun dailyConditions(
        forecast: DailyWeather?
    ): List<WeatherInfoRow> {
        if (forecast == null) return emptyList()

        // Rows follow the enum order, minus visibility and pressure; any other entry not handled
        // below shows N/A.
        return WeatherInfoCondition.entries.filter {
            it != WeatherInfoCondition.VISIBILITY &&
                    it != WeatherInfoCondition.PRESSURE
        }.map { type ->
            WeatherInfoRow(
                type.resId,
                type.titleRes,
                when (type) {
                    // The temperature row shows the day's range, as the minimum, a dash, then the
                    // maximum.
                    WeatherInfoCondition.TEMPERATURE -> forecast.formattedMinTemperature() + " - " + forecast.formattedMaxTemperature()
                    WeatherInfoCondition.RAIN_CHANCE -> "${(forecast.rainChance * 100).toInt()}%"
                    WeatherInfoCondition.RAIN_AMOUNT -> "${forecast.rainAmount} in/h"
                    WeatherInfoCondition.WIND_SPEED -> forecast.formatWind(application)
                    WeatherInfoCondition.UV_INDEX -> forecast.uvIndex.toString()
                    WeatherInfoCondition.HUMIDITY -> "${(forecast.humidity * 100).toInt()}%"
                    else -> "N/A"
                },
            )
        }
    }
}
