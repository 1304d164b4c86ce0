/*
 * Maps one argument to a result chosen by caseId. The cases cover hex-formatting colours, reading
 * race names, loops and checkpoints, building a race timetable, and checking tracking, countdown
 * and sheet states. Other cases merge marker lists, pack marker and tracking data, and read the
 * current hour. Each call is independent and keeps no state, and any caseId without its own case
 * returns an article description.
 */
package app.shader

import app.callback.Consumer
import androidx.compose.material.ModalBottomSheetValue
import app.ui.chips.MarkerUpdate
import app.ui.chips.Placeholder
import app.ui.chips.RouteStarted
import app.tracking.CountdownState
import app.tracking.InitialState
import app.tracking.RaceTimerState
import com.google.android.gms.maps.model.LatLng
import app.tracking.RaceTimes
import app.tracking.TrackingData
import app.tracking.TrackingState
import app.markers.LoopPoints as EnabledChecker
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.global.Feature
import java.time.ZonedDateTime
import kotlin.Pair as EventParam
import kotlin.Triple as TripleParam

/**
 * Single-argument function whose behaviour is chosen by [caseId]. (Cases 1 and 2 are in
 * ReplayMapperLibraryCopies.kt, left out of the build.)
 */
class ReplayMapper(
    val caseId: Int
) : Consumer {
    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(arg: Any?): Any? {
        val value = arg
        when (caseId) {
            0 -> {
                // The argument must be a non-null Int, or the cast throws.
                return (value as Int).toHexString()
            }

            3 -> {
                return 0.2
            }

            4 -> {
                return 0
            }

            5 -> {
                return Unit
            }

            6 -> {
                return Unit
            }

            7 -> {
                // The cast accepts null, and the result is then null.
                value as Race?
                val txt = value?.name
                return txt
            }

            8 -> {
                value as Race?
                val fullRoute = value?.loops ?: emptyList()
                val checkpoints = value?.checkpoints() ?: emptyList()
                // A null race gives a Pair of two empty lists, with the checkpoints first and the
                // loops second.
                val tuple = EventParam(checkpoints, fullRoute)
                return tuple
            }

            9 -> {
                value as Race?
                if (value == null) return emptyList<TimetableItem>()
                // A speed of zero or below counts as missing, so the value falls back to
                // settings.speedDifferenceThreshold.
                val averageSpeed: Double? = value.averageSpeed.let { speed ->
                    if (speed > 0.0) speed else null
                }
                val avgSpeed = averageSpeed ?: value.settings.speedDifferenceThreshold
                val raceId = value.raceId.toInt()

                val bld = mutableListOf<TimetableItem>()

                bld.add(
                    TimetableItem(
                        "Start",
                        "",
                        value.startTime,
                        Icon.START,
                        raceId
                    ))

                // Unlike cases 8 and 24, this case requires non-null loops, or it throws. Only
                // SPLIT loops get an entry, and they keep the order of the loops.
                value.loops!!
                    .filter { loop -> loop.type == TimingLoopType.SPLIT }
                    .forEach { splitLoop ->
                        val estimatedSecs =
                            (if (avgSpeed <= 0.0) null else splitLoop.distance / avgSpeed)
                                ?: 0.0
                        // The quotient is taken as seconds after startTime. With a non-positive
                        // speed or a null startTime, the entry has no time, and its label reads
                        // 00:00:00 when the speed is non-positive.
                        val estimatedTime: ZonedDateTime? =
                            (if (avgSpeed <= 0.0) null else splitLoop.distance / avgSpeed)
                                ?.let { value.startTime?.plusSeconds(it.toLong()) }

                        // Example: distance 36000 at speed 10 gives 3600 s, which formats as
                        // 01:00:00. Hours above 99 print with more digits.
                        var rem = estimatedSecs.toLong()
                        val h = rem / 3600
                        rem %= 3600
                        val m = rem / 60
                        val sec = rem % 60
                        val formatted = String.format("%02d:%02d:%02d", h, m, sec)

                        val title = "Estimated arrival - $formatted"

                        bld.add(
                            TimetableItem(
                                splitLoop.label,
                                title,
                                estimatedTime,
                                Icon.CLOCK,
                                raceId
                            ))
                    }

                (value.finishTime())
                    ?.let { finishTime ->

                        bld.add(
                            TimetableItem(
                                "Finish",
                                "",
                                finishTime,
                                Icon.FINISH,
                                raceId
                            ))
                    }

                // The list is Start, then each split, then Finish only when finishTime is
                // non-null.
                return bld.toList()
            }

            10 -> {
                return Unit
            }

            11 -> {
                value as RaceTimes?
                return value?.startMillis ?: -1L
            }

            12 -> {
                value as RaceTimes?
                return value?.endMillis ?: -1L
            }

            13 -> {
                value as EventParam<*, *>
                val rACE = value.first as Race?
                val earlyGate = value.second as RaceTimerState?

                var result: LatLng? = null
                // A point is returned only when the timer is still in InitialState, the race is
                // non-null and the first loop has a location. Later loops are never searched, so
                // otherwise the result is null.
                if (earlyGate is InitialState && rACE != null) {
                    rACE.loops
                        ?.firstOrNull()
                        ?.takeIf { it.hasLocation }
                        ?.let { loop -> result = LatLng(loop.latitude, loop.longitude) }
                }
                return result
            }

            14 -> {
                val st = value as TrackingState
                // Every state other than a countdown yields true, and a countdown yields true once
                // its duration is zero or negative. The state must be non-null.
                val zeroOrNeg = if (st is CountdownState) {
                    val duration = st.duration
                    duration.isZero || duration.isNegative
                } else true
                return zeroOrNeg
            }

            15 -> {
                return Unit
            }

            16 -> {
                value as EventParam<*, *>
                val recentMarkers = value.first as List<Poi?>?
                val currentMarkers = value.second as List<Poi?>?
                val combined = mutableListOf<Poi?>()

                // The current markers come before the recent ones, a null list counts as empty,
                // and duplicates are kept.
                combined.addAll(currentMarkers ?: emptyList())
                combined.addAll(recentMarkers ?: emptyList())

                val ret = combined.toList()
                return ret
            }

            17 -> {
                value as TripleParam<*, *, *>
                // A null flag counts as false, and a null rider list becomes an empty list.
                val isUserSelectedRider = value.first as Boolean?
                @Suppress("UNCHECKED_CAST")
                val ridersToDraw = value.second as List<Poi>?
                val selectedPoi = value.third as Poi?
                return MarkerUpdate(
                    isUserSelectedRider == true,
                    ridersToDraw ?: emptyList(), selectedPoi
                )
            }

            18 -> {
                value as EventParam<*, *>
                val poi = value.first as List<*>?
                val toEmit = value.second as Placeholder?
                val hasNoPois: Boolean = poi?.isEmpty() ?: false
                val isNotRouteStarted = toEmit !is RouteStarted

                return hasNoPois && isNotRouteStarted
            }

            19 -> {
                value as Placeholder?
                return Feature.WEATHER.isEnabled() && value !is RouteStarted
            }

            20 -> {
                // A null cache gives an empty list.
                value as PoiCache?
                val an = value?.pois ?: emptyList()
                return an as Any
            }

            21 -> {
                value as EventParam<*, *>
                val race = value.first as Race?
                val latestData = value.second as List<*>?

                val checkpoints = race?.checkpoints() ?: emptyList()
                val loops = race?.loops ?: emptyList()
                val splitTime = latestData ?: emptyList<Any?>()

                val trackingData = TrackingData(checkpoints, loops, splitTime)
                return trackingData
            }

            22 -> {
                value as EventParam<*, *>
                val isUpdating = value.first as Boolean?
                val toEmit = value.second as Placeholder?
                val canProcess = isUpdating == true
                val isNotRouteStarted = toEmit !is RouteStarted

                return canProcess && isNotRouteStarted
            }

            23 -> {
                value as Race?
                val getName = value?.name
                return getName
            }

            24 -> {
                value as Race?
                val loops = value?.loops ?: emptyList()
                // Hidden loops are dropped before each remaining loop is mapped to a point, and
                // the order is kept.
                val newList = loops.filter { !it.isHidden }

                val mapped = newList.map { loop -> EnabledChecker.toPoint(loop) }

                return mapped
            }

            25 -> {
                val md = value as ModalBottomSheetValue
                // Every sheet state except HalfExpanded yields true.
                val act =
                    md != ModalBottomSheetValue.HalfExpanded
                return act
            }

            26 -> {
                return Unit
            }

            27 -> {
                return Unit
            }

            28 -> {
                return run {
                    // The clock is read in the system default zone and seconds are ignored, so
                    // 14:30 gives 14.5.
                    val gate = ZonedDateTime.now()
                    val base = gate.hour.toFloat()
                    gate.minute / 60f + base
                }
            }

            else -> {
                // A null or non-Article argument yields an empty string.
                val t = value as? Article
                val desc = t?.description ?: ""
                return desc
            }

        }
    }
}
