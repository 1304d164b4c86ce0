/*
 * Converts one untyped value into another, with the branch chosen by id. Some branches pull fields
 * or lists out of models, build display state or test a flag. Others detach a binding's list
 * adapter or log an SDK event, and those return Unit. Each branch casts value to the type it
 * expects, so a wrong type for an id throws ClassCastException. Where the cast allows null,
 * branches return null, false or an empty list, except 19 and 20, which throw.
 */
package app.routemap

import android.view.View
import android.widget.Checkable
import app.ui.chips.GpsSessionEvent as GpsSession
import app.markers.toMarker
import app.model.ItemList
import app.model.ItemPage
import app.model.WeatherUnavailable
import app.overlay.RouteData
import app.ui.chips.MarkerUpdate as PoiState
import app.util.formatLocalized
import com.garvizo.close.channel.sdk.Channel
import com.garvizo.close.channel.sdk.CloseChannelError
import java.time.LocalDate
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.OnboardingPart as KeyRegistry
import nu.veldezo.event_core.databinding.FragmentFollowersBinding
import nu.veldezo.event_core.databinding.FragmentFollowingBinding
import nu.veldezo.event_core.databinding.FragmentNotificationsBinding
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.model.Gender
import timber.log.Timber

// Single-argument mappings and callbacks shared by several screens; the id selects which one runs.
internal class MapperFunction(private val id: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (id) {
            0 -> (value as Race?)?.name
            1 -> {
                val race = value as Race?
                val loops = race?.timingLoops ?: emptyList()
                // Hidden timing loops are dropped and each remaining loop becomes a marker,
                // keeping its order.
                loops.filter { !it.isHidden }.map { it.toMarker() }
            }
            2 -> {
                // The second list comes first, so Pair([a], [b]) gives [b, a]; a null list counts
                // as empty.
                val (first, second) = value as Pair<List<Any?>?, List<Any?>?>
                buildList<Any?> {
                    addAll(second ?: emptyList())
                    addAll(first ?: emptyList())
                }
            }
            3 -> {
                val (shown, items, poi) = value as Triple<Boolean?, List<Poi>?, Poi?>
                // A null shown becomes false and null items become an empty list, while poi is
                // passed on as it is, even when null.
                PoiState(shown ?: false, items ?: emptyList(), poi)
            }
            // A null value is not a WeatherUnavailable, so null counts as available whenever the
            // feature is enabled.
            4 -> Feature.WEATHER.isEnabled() && value !is WeatherUnavailable
            5 -> (value as PoiCache?)?.pois ?: emptyList<Any?>()
            // Ids 6, 7 and 17 drop the list adapter of the given binding and return Unit.
            6 -> {
                (value as FragmentFollowersBinding).recyclerView.adapter = null
                Unit
            }
            7 -> {
                (value as FragmentFollowingBinding).recyclerView.adapter = null
                Unit
            }
            8 -> Unit
            9 -> Unit
            10 -> {
                val error = value as CloseChannelError
                Timber.d("Close Channel SDK Error:$error")
                Unit
            }
            11 -> {
                val channel = value as Channel
                Timber.d("Close Channel SDK: Added channel:${channel.name}")
                Unit
            }
            // This is false for a null session and for any state other than Started.
            12 -> (value as GpsSession?)?.state == GpsSessionState.Started
            13 -> {
                val error = value as CloseChannelError
                Timber.d("Close Channel SDK Error:$error")
                Unit
            }
            14 -> {
                val isPushEnabled = value as Boolean
                Timber.d("register push - isPushEnabled:$isPushEnabled")
                Unit
            }
            // This returns the whole matched text, not a capture group.
            15 -> (value as MatchResult).value
            16 -> (value as LocalDate?)?.formatLocalized(FormatStyle.SHORT)
            17 -> {
                (value as FragmentNotificationsBinding).list.adapter = null
                Unit
            }
            18 -> (value as ItemList?)?.items ?: emptyList<Any?>()
            // A null key throws NullPointerException before fromKey runs.
            19 -> KeyRegistry.fromKey((value as String?)!!)
            // valueOf needs the exact constant name, so any other string throws
            // IllegalArgumentException.
            20 -> Gender.valueOf((value as String?)!!)
            24 -> (value as ItemPage?)?.items ?: emptyList<Any?>()
            25 -> (value as PoiCache?)?.pois ?: emptyList<Any?>()
            26 -> {
                // This is the same merge as id 2: the second list goes before the first.
                val (first, second) = value as Pair<List<Any?>?, List<Any?>?>
                buildList<Any?> {
                    addAll(second ?: emptyList())
                    addAll(first ?: emptyList())
                }
            }
            // This is true only when the feature is enabled and tracx_plus is exactly true; a null
            // profile, participant or flag gives false.
            27 -> {
                val profile = value as Profile?
                Feature.TRACX_PLUS.isEnabled() && profile?.participant?.tracx_plus == true
            }
            28 -> {
                // A null race gives empty checkpoints and timing loops, and null items give an
                // empty list.
                val (race, items) = value as Pair<Race?, List<Any?>?>
                RouteData(
                    race?.checkpoints() ?: emptyList(),
                    race?.timingLoops ?: emptyList(),
                    items ?: emptyList()
                )
            }
            else -> (value as View) is Checkable
        }
    }
}
