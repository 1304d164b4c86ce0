/*
 * Gives callers that pass a Composer explicitly two Compose entry points. The first turns a
 * StateFlow into observed State. The second draws the compare list. The list is a scrolling white
 * column with a close button, a bold heading, and for each participant its bold name followed by
 * one line per split.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compare.ParticipantWithSplits
import app.ui.compose.formatDuration
import com.mylaps.eventapp.kennedymarssomeren.R
import K0.ComposeBridge

object ComposeHelpers {
    /** StateFlow.collectAsState(). */
    @JvmStatic
    fun <T> collectState(flow: kotlinx.coroutines.flow.StateFlow<T>, composer: Composer) =
        ComposeBridge.value(composer) { flow.collectAsState() }

    /**
     * The compare page (CompareToTracxFragment): close, then each participant's name in its colour
     * with its splits (name and time from the start).
     */
    @JvmStatic
    fun compareToTracxScreen(onClose: () -> Unit, participants: List<ParticipantWithSplits>, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { CompareToTracxScreen(onClose, participants) }
}

/**
 * Private, so it is reached only through ComposeHelpers.compareToTracxScreen.
 */
@Composable
private fun CompareToTracxScreen(onClose: () -> Unit, participants: List<ParticipantWithSplits>) {
    // background comes before verticalScroll, so the white fills the whole viewport. padding comes
    // after it, so the 16dp inset scrolls along with the content.
    Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)) {
        TextButton(onClick = onClose) { Text(stringResource(R.string.race_replay_close)) }
        Text(stringResource(R.string.compare_action), fontWeight = FontWeight.Bold)
        // item.color is an ARGB Int. For example, android.graphics.Color.BLACK (0xFF000000)
        // becomes opaque black.
        participants.forEach { item ->
            Text(item.participant.fullName, Modifier.padding(top = 12.dp), color = Color(item.color), fontWeight = FontWeight.Bold)
            // A null splits list shows the name with no split lines. Each line is the split's
            // name, two spaces, and its time formatted with seconds.
            item.splits.orEmpty().forEach { split ->
                Text("${split.split_name}  ${split.split_time.formatDuration(showSeconds = true)}")
            }
        }
    }
}
