package app.profile

import K0.ComposeBridge
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lambda2.MultiCaseFunction
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/**
 * Content lambdas of sheets, by kind. Kind 0, the event profile page's QR card (EventProfileCallback's
 * last branch shows it through composeView): MultiCaseFunction kind 0 draws the item's card. Kind 3, the timeline's save sheet (TimelineScreenLambda, shown
 * while the opened event is not yet remembered): the question and a button that remembers the event
 * (EventDetailViewModel.saveOpenedEvent), which closes the sheet.
 */
class ComposeContentLambda(val kind: Int, val target: Any?) : Function3<ColumnScope, Composer, Int, Unit> {
    constructor(item: ProfileQrItem) : this(0, item)

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (kind == 0) {
            MultiCaseFunction(0, target).invoke(composer, changed)
            return
        }
        val fragment = target as TimelineFragment
        ComposeBridge.call(composer) {
            Text(stringResource(R.string.i13_save_event_question), Modifier.padding(24.dp), style = MaterialTheme.typography.titleMedium)
            Button({ fragment.timelineViewModel.saveOpenedEvent() }, Modifier.fillMaxWidth().padding(24.dp)) {
                Text(stringResource(R.string.i13_save_event))
            }
        }
    }
}
