package app.shareresult

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import K0.ComposeBridge
import app.capture.LayerCapturer
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import java.time.Duration

/** One labelled value of the result card (time, place, a split). */
data class ResultItem(val label: String, val value: String)

/** The result card's summary line: the participant's race and start number. */
fun Participant.toSummary(): String = listOfNotNull(race?.name?.takeIf { it.isNotBlank() }, start_number?.let { "#$it" }).joinToString(" · ")

/** A duration as h:mm:ss when [withHours], else as mm:ss. */
fun formatResultDuration(duration: Duration, withHours: Boolean): String {
    val seconds = duration.seconds.coerceAtLeast(0)
    return if (withHours) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%02d:%02d".format(seconds / 60, seconds % 60)
}

/**
 * The share-result event page's card (ScreenContentLambda kind 9): the event, the participant,
 * the summary, the result's items and the other items (the splits), drawn through [capturer] so
 * that a share event can take it as an image.
 */
class ShareResultEventContent(
    private val capturer: LayerCapturer,
    private val participant: Participant,
    private val hasDuration: Boolean,
    private val summary: String,
    private val event: Event,
    private val otherItems: List<*>?,
    private val resultItems: List<*>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val time = participant.finish_time?.let { formatResultDuration(Duration.between(participant.start, it), hasDuration) }
            ?: participant.formatElapsedTime()
        ComposeBridge.call(composer) {
            Column(
                capturer.modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(event.name, style = MaterialTheme.typography.titleMedium)
                Text(participant.fullName, style = MaterialTheme.typography.headlineSmall)
                if (summary.isNotEmpty()) Text(summary, style = MaterialTheme.typography.bodyMedium)
                Text(time, style = MaterialTheme.typography.displayMedium)
                for (item in resultItems.filterIsInstance<ResultItem>() + otherItems.orEmpty().filterIsInstance<ResultItem>()) {
                    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                        Text(item.label, Modifier.weight(1f))
                        Text(item.value)
                    }
                }
            }
        }
    }
}

/** The share-result pager's page dots (ScreenContentLambda kind 10): [selectedIndex] of two pages filled. */
class ShareResultPager(private val selectedIndex: Int, @Suppress("UNUSED_PARAMETER") flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeBridge.call(composer) {
            Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                repeat(2) { page ->
                    val color = if (page == selectedIndex) Color.White else Color.White.copy(alpha = 0.4f)
                    Box(Modifier.size(8.dp).background(color, CircleShape))
                }
            }
        }
    }
}

/**
 * The event page's share events (ScreenContentLambda kind 9 collects them): each takes the card
 * as an image, in the story format, into the view model's storyImage, and ends the loading overlay.
 */
class ShareEventCollector(
    private val capturer: LayerCapturer,
    private val fragment: ScreenSlideShareResultEventFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, event: Any?) {
        val viewModel = fragment.viewModel
        viewModel.storyImage.value = viewModel.formatBitmap(capturer.capture())
        viewModel.shareAsStoryOverlay.value = false
    }
}
