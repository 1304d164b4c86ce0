package app.ui.chips

import android.content.Context
import format.formatDistance
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import status.FinishState
import tracking.ProgressInfo

/** A participant's extrapolated progress, under the name the tracking map's cards read it by. */
typealias ChipHelper = ProgressInfo

/** The covered share as text, "42%". */
fun ProgressInfo.formatProgress(context: Context, truncate: Int?): String = "${percentage()}%"

/** A waiting participant's share: distance from the start over the race distance. */
fun ProgressInfo.formatDistanceProgress(context: Context, truncate: Int?, distanceFromStart: Double): String =
    if (raceDistance > 0) "${(distanceFromStart / raceDistance * 100).toInt()}%" else "0%"

fun ProgressInfo.progressFraction(): Float = progress.coerceIn(0f, 1f)

/** The finish time, local time of day: the participant's own once finished, else the expected one (eta). */
fun ProgressInfo.formatFinishTime(): String =
    (participant.finish_time.takeIf { participant.finishTime() == FinishState.Finished } ?: eta)
        .withZoneSameInstant(java.time.ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

fun ProgressInfo.formatDistance(context: Context): String = formatDistance(distance, context, true, 1)
