package app.explore

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Opens the weather forecast sheet on [day] (the day's id; DispatchLambda kind 2). */
class WeatherUiState(val day: String) : NavDirections {
    override val actionId: Int get() = R.id.action_to_weatherForecast
    override val arguments: Bundle get() = Bundle().apply { putString("day", day) }
}
