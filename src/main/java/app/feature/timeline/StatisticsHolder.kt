package app.feature.timeline

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/** The statistics row of the timeline header; its content is StatisticsContent. */
class StatisticsHolder(val view: ComposeView) : RecyclerView.ViewHolder(view)
