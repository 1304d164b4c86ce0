package app.routemap

import app.chart.ChartModel
import app.chart.DefaultLayout
import app.chart.Dimensions
import app.markers.toMarker
import app.overlay.RouteData
import app.util.KeyRegistry
import nu.veldezo.event_core.data.model.Race

// Cases of MapperFunction (MapperFunction.kt), moved here unchanged and left out of the build under
// [internals]. App cases whose gaps are still open (nothing in the build constructs these kinds): 1 (a
// timing loop's isHidden and toMarker), 19 (app.util.KeyRegistry), 21-23 (the chart's Dimensions,
// DefaultLayout and ChartModel), 28
// (app.overlay.RouteData, Race.checkpoints()).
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
            28 -> {
                val (race, items) = value as Pair<Race?, List<Any?>?>
                // A null race gives empty checkpoints and timing loops.
                RouteData(
                    race?.checkpoints() ?: emptyList(),
                    race?.timingLoops ?: emptyList(),
                    items ?: emptyList()
                )
            }

