package app.event

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Event

/** The selected event as the Compose screens read it (EventHelper holds it). */
object EventSession {
    /** The selected event. */
    val event: LiveData<Event?> get() = EventHelper.currentEvent
    val activeEvent: LiveData<Event?> get() = EventHelper.currentEvent

    /** The event's accent colour: its secondary colour. */
    @JvmStatic
    fun accentColor(@Suppress("UNUSED_PARAMETER") composer: Composer): Color = Color(EventHelper.secondaryColor)
}
