package app.shader

import oc.DefaultPlaceholder
import oc.ListUtils
import ve.TrackingLabel
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.data.model.TimingLoopType
import qf.ReplayHolder
import java.time.ZonedDateTime

// Cases of ReplayMapper (ReplayMapper.kt), moved here unchanged and left out of the build under
// [internals]. App cases whose gaps are still open (nothing in the build constructs these kinds): 1
// (qf.ReplayHolder), 2 (ve.TrackingLabel), 9 (a race's averageSpeed, settings, raceId, startTime as a
// value and finishTime(): the tree's Race has start, startTime() and no speed or finish time), the
// last one (Article.description: the tree's Article has title, subtitle and content). Kinds 8, 13, 21
// and 24 are back in ReplayMapper.kt.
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

            else -> {
                // A null or non-Article arg gives an empty string.
                val t = value as? Article
                val desc = t?.description ?: ""
                return desc
            }
