package app.replay.graph

import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions

/** The chip of [option] in the line chart's option group (its index among the options). */
fun lineGraphOptionContent(option: RaceReplayLineGraphOptions): Int = option.ordinal
