/*
 * Adapts one-argument callbacks for the timeline, sponsor, event-profile and weather screens. Each
 * instance stores a type code and a captured target, and invoke casts both its argument and the
 * target to what the matching branch expects. Most branches hand the argument to a callback held
 * by the target and return Unit. Type 4 instead returns a MutableLiveData, and type 6 returns a
 * Boolean. If a type code is paired with the wrong target or argument, the first cast fails with
 * ClassCastException.
 */
package pg

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.timeline.ShortcutAdapter
import app.timeline.SponsorAdapter
import app.timeline2.HorizontalListViewHolder
import app.timeline2.RatioListViewHolder
import app.event.profile.openUrl
import callbacks.IndexedCallback
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.weather.WeatherForecastBottomSheet
import nu.veldezo.event_core.feature.weather.WeatherForecastOption
import nu.veldezo.event_core.feature.weather.weather_alert.WeatherAlertDetailBottomSheet
import nu.veldezo.event_core.global.Feature

// Shared callback; type selects which behaviour runs on the captured target. (Cases 1, 5, 7, 11, 12
// and 13 are in ClickRouterLibraryCopies.kt, left out of the build.)
class ClickRouter(
    val type: Int,
    val target: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Any type code not matched by a branch below falls to the else branch, which treats the
        // argument as a URL string.
        when (type) {
            0 -> {
                val sponsor = p0 as Sponsor
                (target as IndexedCallback).invoke(sponsor)
                return Unit
            }

            2 -> {
                // p0 is an adapter position, and reading currentList at a position outside the
                // list throws IndexOutOfBoundsException.
                val position = p0 as Int
                val adapter = target as ShortcutAdapter
                val onItemClick = adapter.onShortcutClick
                val item = adapter.currentList[position]
                onItemClick.invoke(item)
                return Unit
            }

            3 -> {
                val position = p0 as Int
                val adapter = target as SponsorAdapter
                val item = adapter.currentList[position]
                adapter.onClick.invoke(item)
                return Unit
            }

            4 -> {
                // The loop stops at the first participant-started, participant-finished or selfie
                // update, and only then reads the live-tracking flag. A timeline with none of
                // these gives false whatever the flag says: for example, a single Selfie with
                // tracking enabled gives true, and an empty list gives false.
                val updates = (p0 as Timeline).updates
                var liveTracking = false
                for (update in updates) {
                    if (update !is ListUpdate.ParticipantStarted
                        && update !is ListUpdate.ParticipantFinished
                        && update !is ListUpdate.Selfie
                    ) {
                        continue
                    }
                    liveTracking = Feature.LIVE_TRACKING.isEnabled()
                    break
                }
                // A new MutableLiveData holding the computed value is built on every call.
                return MutableLiveData(liveTracking)
            }

            6 -> {
                val event = p0 as Event
                val id = (target as Event).id
                // Events are matched by id alone, so two distinct Event objects with equal ids
                // count as the same.
                return event.id == id
            }

            8 -> {
                val sponsor = p0 as Sponsor
                (target as RatioListViewHolder).onItemClick.invoke(sponsor)
                return Unit
            }

            9 -> {
                val shortcut = p0 as ListShortcut
                (target as HorizontalListViewHolder).callbacks.invoke(shortcut)
                return Unit
            }

            10 -> {
                val button = p0 as EventProfileStateButton
                // Applies the profile state carried by the captured ParticipantFinished update,
                // then clears the button's loading state.
                button.setProfileState((target as ListUpdate.ParticipantFinished).profileState)
                button.setLoading(false)
                return Unit
            }

            14 -> {
                val time = p0 as ZonedDateTime
                // The pattern writes the time's own wall-clock fields followed by a literal Z, so
                // 14:00:05.250 becomes ...T14:00:05.250Z.
                val date = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(time)
                val navController = (target as WeatherForecastBottomSheet).findNavController()
                val bundle = Bundle()
                bundle.putString("date", date)
                navController.navigate(R.id.action_to_weatherAlertDetail, bundle, null)
                return Unit
            }

            15 -> {
                val index = p0 as Int
                // p0 is an index into WeatherForecastOption.entries, and an index past the last
                // entry throws.
                val option = WeatherForecastOption.entries[index]
                (target as (Any?) -> Any?).invoke(option)
                return Unit
            }

            else -> {
                val url = p0 as String
                (target as WeatherAlertDetailBottomSheet).openUrl(url)
                return Unit
            }
        }
    }
}
