package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime

/**
 * One component of the timeline header: a countdown, a button or the statistics block.
 */
sealed class TimelineHeaderComponent {

    /** Counts down to dateTime under title. */
    data class Counter(
        val title: String,
        val dateTime: ZonedDateTime,
    ) : TimelineHeaderComponent()

    /**
     * A header button. An action with directions navigates in the app; otherwise url is opened.
     */
    data class Button(
        val text: String,
        val textColor: HeaderButtonColor,
        val backgroundColor: HeaderButtonColor,
        val icon: Icon?,
        val iconTint: HeaderButtonColor,
        val action: ButtonAction?,
        val url: String?,
    ) : TimelineHeaderComponent()

    /** The statistics block; StatisticsContent draws it. */
    data object Statistics : TimelineHeaderComponent()
}
