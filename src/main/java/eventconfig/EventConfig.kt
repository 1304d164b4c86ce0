package eventconfig

import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Event

/**
 * The selected event's look as screens read it: the event colours and the event itself, all from
 * EventHelper.
 */
object EventConfig {
    /** The selected event; observers are called again when another event is selected. */
    val event: LiveData<Event?> get() = EventHelper.selectedEvent

    /** True in an app built for one event (branded), false in the app that lists all events. */
    fun isBranded(): Boolean = EventHelper.isEventApp()

    fun primaryTint(): ColorStateList = EventHelper.getPrimaryColorStateList()

    fun textColor(): Int = EventHelper.textColor()
}
