package timeline

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.timeline.EventDetailViewModel

/**
 * The timeline's top bar above the header: the event's name, in a single line while the feed is
 * scrolled away from its top (showCompact), else in up to two lines.
 */
@Composable
fun TimelineTopBar(viewModel: EventDetailViewModel) {
    val eventName = viewModel.eventName.observedState()
    val compact = viewModel.showCompact.observedState()

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = eventName.value.orEmpty(),
            style = MaterialTheme.typography.titleLarge,
            maxLines = if (compact.value == true) 1 else 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The LiveData's value as Compose state, observed while this is composed. */
@Composable
private fun <T> LiveData<T>.observedState(): State<T?> {
    val state = remember(this) { mutableStateOf(value) }
    DisposableEffect(this) {
        val observer = Observer<T> { state.value = it }
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
