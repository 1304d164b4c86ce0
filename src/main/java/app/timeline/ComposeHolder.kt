/*
 * Wraps a ComposeView as a RecyclerView holder that also keeps a Consumer callback and a checked
 * flag. Only the binding constructor fills the view, showing the empty-updates string with 16dp
 * padding.
 */
package app.timeline

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerHolder
import app.callback.Consumer
import com.mylaps.eventapp.kennedymarssomeren.R
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdatesEmptyBinding

class ComposeHolder(
    val composeView: ComposeView,
    val onCheckedChange: Consumer,
    val checked: Boolean
) : RecyclerHolder(composeView) {
    /**
     * The updates list's empty row: its text in the binding's ComposeView; onAction is kept as the
     * row's callback.
     */
    constructor(binding: ItemUpdatesEmptyBinding, onAction: () -> Unit) : this(binding.root, Consumer { onAction() }, false) {
        // Content is set once, when the holder is built, so later binds never change it. The
        // Consumer built from onAction ignores its argument.
        composeView.setContent {
            Text(text = stringResource(R.string.timeline_updates_empty), modifier = Modifier.padding(16.dp))
        }
    }
}
