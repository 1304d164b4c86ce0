package app.shader

import oc.DefaultPlaceholder
import oc.ListUtils
import ve.TrackingLabel
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.data.model.TimingLoopType
import qf.ReplayHolder
import java.time.ZonedDateTime

// Cases of ReplayMapper (ReplayMapper.kt), moved here unchanged and left out of the build under
// [internals]. App cases whose gaps stay open (nothing in the build constructs these kinds, and
// their lines do not say enough to write what they name):
// - 1, qf.ReplayHolder: qf is an app package (EventProfileKt's composable qf.a_2 is in it); no tree
//   class has an `item` whose type has a `value`, and the line says nothing of what it holds;
// - 2, ve.TrackingLabel: ve is the generated bindings' package (the first commit's ve.SpaceBinding is
//   ItemSettingsSpaceBinding), so this is a binding with a `recyclerView` (its view-destroyed
//   clean-up); nine layouts give such a binding and no line says whose fragment uses this kind;
// - 9, a race's timetable of estimated arrivals: it needs a race's averageSpeed, its
//   settings.speedDifferenceThreshold, raceId, a non-null startTime and finishTime(); the tree's
//   Race (API answer and race table) holds none of these values but the (nullable) start, and its
//   TimetableItem takes a Long? race id where the case passes an Int.
// Kinds 8, 13, 21, 24 and the last one (Article.description, the article's subtitle) are back in
// ReplayMapper.kt.
            1 -> {
                value as ReplayHolder
                val v = value.item
                return v.value
            }

            2 -> {
                value as TrackingLabel
                value.recyclerView.adapter = null
                return Unit
            }

            9 -> {
                value as Race?
                if (value == null) return DefaultPlaceholder.emptyList
                // A non-positive average speed falls back to settings.speedDifferenceThreshold.
                val averageSpeed: Double? = value.averageSpeed.let { speed ->
                    if (speed > 0.0) speed else null
                }
                val avgSpeed = averageSpeed ?: value.settings.speedDifferenceThreshold
                val raceId = value.raceId.toInt()

                val bld = ListUtils.createBuilder()

                bld.add(
                    TimetableItem(
                        "Start",
                        "",
                        value.startTime,
                        Icon.START,
                        raceId
                    ))

                // Throws when loops is null. Only SPLIT loops get rows, kept in loop order.
                value.loops!!
                    .filter { loop -> loop.type == TimingLoopType.SPLIT }
                    .forEach { splitLoop ->
                        val estimatedSecs =
                            (if (avgSpeed <= 0.0) null else splitLoop.distance / avgSpeed)
                                ?: 0.0
                        // When the speed is non-positive the row has no time and the title shows
                        // 00:00:00.
                        val estimatedTime: ZonedDateTime? =
                            (if (avgSpeed <= 0.0) null else splitLoop.distance / avgSpeed)
                                ?.let { value.startTime.plusSeconds(it.toLong()) }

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

                // Rows are Start, then the split loops, then Finish only when finishTime is
                // non-null.
                return ListUtils.build(bld)
            }
