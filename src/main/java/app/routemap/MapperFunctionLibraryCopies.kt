package app.routemap

import android.view.View
import android.widget.Checkable
import app.chart.ChartModel
import app.chart.DefaultLayout
import app.chart.Dimensions
import app.databinding.FragmentFollowersBinding
import app.databinding.FragmentFollowingBinding
import app.databinding.FragmentNotificationsBinding
import app.markers.toMarker
import app.model.GpsSession
import app.model.ItemList
import app.model.ItemPage
import app.model.PoiState
import app.overlay.RouteData
import app.util.KeyRegistry
import app.util.formatLocalized
import com.garvizo.close.channel.sdk.CloseChannelError
import java.time.LocalDate
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.model.Gender
import timber.log.Timber

// Cases 1, 4, 11, 19, 21-24 and 28 of MapperFunction, moved here unchanged: mappings over types that
// neither the tree nor a library in pom.xml holds (a timing loop's marker and hidden flag, the
// weather's unavailable state, the chat SDK's Channel, a key registry, the chart's model, layout and
// dimensions, an item page, route data with a race's checkpoints), with no caller in the build.
// Left out of the build under [internals].
            1 -> {
                val race = value as Race?
                val loops = race?.timingLoops ?: emptyList()
                // Hidden loops are dropped, and a null race gives no markers.
                loops.filter { !it.isHidden }.map { it.toMarker() }
            }
            // A null key throws NullPointerException.
            19 -> KeyRegistry.fromKey((value as String?)!!)
            21 -> Dimensions(0f, 0f, 0f, 0f)
            // An empty chart gives 1.0 instead of null.
            22 -> (value as ChartModel).entries.maxOfOrNull { it.y } ?: 1.0
            23 -> DefaultLayout()
            24 -> (value as ItemPage?)?.items ?: emptyList<Any?>()
            28 -> {
                val (race, items) = value as Pair<Race?, List<Any?>?>
                // A null race gives empty checkpoints and timing loops.
                RouteData(
                    race?.checkpoints() ?: emptyList(),
                    race?.timingLoops ?: emptyList(),
                    items ?: emptyList()
                )
            }

