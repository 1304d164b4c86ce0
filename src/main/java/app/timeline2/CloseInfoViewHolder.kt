package app.timeline2

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a ComposeView and stores the callback for its content.
 */
class CloseInfoViewHolder(val composeView: ComposeView, val onGetCloseInfoClicked: () -> Unit) : RecyclerView.ViewHolder(composeView)
