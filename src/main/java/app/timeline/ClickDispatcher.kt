/*
 * Routes a click value to the updates adapter's handlers according to the caseIndex fixed at
 * construction; in some cases the value is an adapter position resolved through getItem, and in
 * others it is the clicked object itself.
 */
package app.timeline

import app.callback.Consumer
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sponsor

// Forwards item clicks of the updates adapter, selected by caseIndex
class ClickDispatcher(val adapter: UpdatesAdapter, val caseIndex: Int) : Consumer {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> adapter.onUpdateClick(adapter.getItem(value as Int))
            // Only this case goes to onParticipantClick, and the item at that position must be a
            // ListUpdate.ParticipantStarted or the cast throws ClassCastException.
            1 -> adapter.onParticipantClick(adapter.getItem(value as Int) as ListUpdate.ParticipantStarted)
            2 -> adapter.onUpdateClick(adapter.getItem(value as Int))
            3 -> adapter.onUpdateClick(adapter.getItem(value as Int))
            4 -> adapter.onUpdateClick(value as Sponsor)
            5 -> adapter.onUpdateClick(value as Sponsor)
            6 -> adapter.onUpdateClick(adapter.getItem(value as Int))
            7 -> adapter.onUpdateClick(value as ListShortcut)
            8 -> adapter.onUpdateClick(value as Sponsor)
            9 -> adapter.onUpdateClick(value as Sponsor)
            10 -> adapter.onUpdateClick(adapter.getItem(value as Int))
            else -> adapter.onUpdateClick(adapter.getItem(value as Int))
        }
    }
}
