package app.feature.timeline

import nu.veldezo.event_core.data.model.TimelineHeaderComponent

/** Click on a timeline header component (TimelineFragment hands it to the view model). */
fun interface TimelineCallback {
    fun onClick(component: TimelineHeaderComponent)
}
