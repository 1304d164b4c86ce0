package app.timeline2

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a ComposeView and stores the activation callback for its content.
 */
class NewsletterViewHolder(val composeView: ComposeView, @JvmField val onActivateNewsletter: () -> Unit) : RecyclerView.ViewHolder(composeView)
