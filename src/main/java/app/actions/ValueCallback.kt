package app.actions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import app.ui.chips.WeatherAlert2
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import nu.veldezo.event_core.feature.weather.WeatherForecastBottomSheet
import nu.veldezo.event_core.feature.weather.weather_alert.WeatherAlertDetailBottomSheet

/** The time an alert detail is opened for, as the alert sheet's "date" argument. */
private val alertDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

/**
 * One-value callbacks of the weather sheets, by kind: 14 opens the alert detail sheet from the
 * forecast sheet for the given time (in UTC), unless the sheet has left; 16 opens an alert's details
 * URL from the alert sheet (an alert without one opens nothing).
 */
class ValueCallback(private val kind: Int, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            14 -> {
                val sheet = target as WeatherForecastBottomSheet
                if (!sheet.isAdded) return
                val bundle = Bundle()
                bundle.putString("date", (value as ZonedDateTime).withZoneSameInstant(ZoneOffset.UTC).format(alertDateFormat))
                try {
                    NavHostFragment.findNavController(sheet).navigate(R.id.action_to_weatherAlertDetail, bundle)
                } catch (e: IllegalArgumentException) {
                    Log.w("ValueCallback", "No navigation ${e.message}")
                }
            }
            else -> {
                val sheet = target as WeatherAlertDetailBottomSheet
                val url = (value as WeatherAlert2).detailsUrl
                if (url.isNotEmpty()) sheet.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
