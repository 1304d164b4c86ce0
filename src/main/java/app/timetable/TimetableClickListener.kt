/*
 * Handles timetable clicks, choosing the behaviour by the action code given at construction. Code
 * 0 logs a share event and opens the share flow for the race. Code 1 logs a show-map event and
 * navigates to the race map. Any other code navigates up. Both logged events read the race name
 * from the view model's current value and the race id from the fragment arguments.
 */
package app.timetable

import android.view.View
import app.analytics.AnalyticsParams
import app.emoji.ShareHelper
import app.event.EventHelper
import app.navigation.Directions
import app.navigation.NavigationHelper
import app.ui.chips.ShareEvent
import app.analytics.AnalyticsEvent as F0
import nu.veldezo.event_core.feature.timetable.TimetableFragment

class TimetableClickListener(
    private val fragment: TimetableFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val viewModel = fragment.viewModel
                val raceId = fragment.args.raceId
                val raceName = viewModel.raceName.value
                val analytics = viewModel.analytics
                // Event parameters are the current race name, the constant 3 and the race id.
                analytics.tracker.track(
                    F0("timetable_click_share", AnalyticsParams(raceName, 3, raceId))
                )
                // The share payload names the timetable screen, keys the race id as "race_id" and
                // adds the current event id.
                val shareEvent = ShareEvent(
                    "timetable",
                    "race_id",
                    fragment.args.raceId,
                    EventHelper.getEventId()
                )
                val activity = fragment.requireActivity()
                ShareHelper.share(activity, shareEvent)
            }
            1 -> {
                val viewModel = fragment.viewModel
                val raceId = fragment.args.raceId
                val raceName = viewModel.raceName.value
                val analytics = viewModel.analytics
                analytics.tracker.track(
                    F0("timetable_click_show_map", AnalyticsParams(raceName, 3, raceId))
                )
                // Navigation goes through NavigationHelper with the fragment's nav controller and
                // a map destination built for this race id.
                NavigationHelper.navigate(
                    fragment.navController,
                    Directions.toMap(5, 0L, fragment.args.raceId)
                )
            }
            else -> {
                // Every code other than 0 or 1 pops back one destination.
                fragment.navController.navigateUp()
            }
        }
    }
}
