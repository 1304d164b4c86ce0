package views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.chips.CurrentWeather
import kotlin.math.roundToInt

/** The weather at the race: temperature (or how it feels), wind and humidity. */
class WeatherCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun bindWeatherData(weather: CurrentWeather, showFeelsLike: Boolean, past: Boolean) {
        val temperature = if (showFeelsLike) weather.feelsLike else weather.temperature
        text = "${temperature.roundToInt()}° · ${weather.windSpeed.roundToInt()} km/h · ${weather.humidity.roundToInt()}%"
    }
}
