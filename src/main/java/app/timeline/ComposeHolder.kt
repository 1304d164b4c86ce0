package app.timeline

import androidx.compose.ui.platform.ComposeView
import app.callback.Consumer
import recycler.RecyclerHolder

/**
 * Holds the Compose view together with its checked state and change callback.
 */
class ComposeHolder(
    val composeView: ComposeView,
    val onCheckedChange: Consumer,
    val checked: Boolean
) : RecyclerHolder(composeView)
