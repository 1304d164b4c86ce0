package app.jalnorex

import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.chips.CurrentWeather
import com.google.android.material.snackbar.Snackbar
import com.mylaps.eventapp.kennedymarssomeren.R
import java.text.DateFormat
import java.util.Calendar
import java.time.ZonedDateTime
import network.NetworkError
import nu.veldezo.event_core.data.model.Poi

/**
 * What the race detail sheet shows besides the POIs: loading, the start countdown and finish
 * deadline or cut-off (status, when the race gives them), the weather (when known) and an error.
 */
data class RaceDetailUiState(
    val loading: Boolean,
    val showStatus: Boolean,
    val showWeather: Boolean,
    val status: RaceStatus?,
    val weatherData: CurrentWeather?,
    val showFeelsLike: Boolean,
    val error: NetworkError?,
) {
    data class RaceStatus(val start: Start, val finish: Finish)
    data class Start(val onAt: ZonedDateTime?)
    data class Finish(val deadlineAt: Calendar?, val cutoffTimeMinutes: Int)
}

/** The sheet's layouts: their change animations follow the loading flag; shown or gone. */
fun ViewGroup.setTransitionEnabled(enabled: Boolean) {
    if (enabled) layoutTransition?.enableTransitionType(android.animation.LayoutTransition.CHANGING)
    else layoutTransition?.disableTransitionType(android.animation.LayoutTransition.CHANGING)
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** A string resource's HTML (the cut-off's bold minutes) as styled text. */
fun String.resolveHtmlString(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun View.showSnackbar(text: CharSequence, chunky: Boolean, asError: Boolean) {
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).show()
}

fun NetworkError.getErrorMessage(context: Context): String = context.getString(R.string.network_error_generic)

/** Dates of the sheet, in the device's medium date and short time. */
object DateHelper {
    object dateTime {
        fun formatSafe(calendar: Calendar, context: Context): String =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(calendar.time)
    }
}

/** Where the sheet leads: the weather detail of a POI (the forecast of today). */
sealed class MarathonURL {
    data class WeatherDetail(val event: Long, val weatherPoi: Poi) : MarathonURL()
}

/** The sheet's navigation: open a destination, or o() to close the sheet. */
class SheetNavigator(val fragment: Fragment) {
    fun open(url: MarathonURL) {
        when (url) {
            is MarathonURL.WeatherDetail -> fragment.findNavController().navigate(
                R.id.action_to_weatherForecast,
                android.os.Bundle().apply { putString("day", ZonedDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)) },
            )
        }
    }

    fun o() {
        fragment.findNavController().navigateUp()
    }
}

fun Fragment.marathonFragmentNavigator() = SheetNavigator(this)
