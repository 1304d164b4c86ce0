package forecast

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the weather forecast sheet (safe-args style): the day shown, as an ISO offset
 * date-time, and whether the sheet shows the current conditions of that day (isNow, false by
 * default). WeatherDetailViewModel reads the same keys from its SavedStateHandle.
 */
data class WeatherForecastBottomSheetArgs(
    val day: String,
    val isNow: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("day", this.day)
        result.putBoolean("isNow", this.isNow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeatherForecastBottomSheetArgs {
            bundle.classLoader = WeatherForecastBottomSheetArgs::class.java.classLoader
            if (!bundle.containsKey("day")) {
                throw IllegalArgumentException("Required argument \"day\" is missing and does not have an android:defaultValue")
            }
            val day = bundle.getString("day")
                ?: throw IllegalArgumentException("Argument \"day\" is marked as non-null but was passed a null value.")
            val isNow = if (bundle.containsKey("isNow")) bundle.getBoolean("isNow") else false
            return WeatherForecastBottomSheetArgs(day, isNow)
        }
    }
}
