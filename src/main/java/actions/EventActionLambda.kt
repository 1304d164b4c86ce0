package actions

import app.mireria.MireRiaAdapter
import nu.veldezo.event_core.data.model.Event

/**
 * An event action of the overview's rows, as a function; kind 5, the one its adapter builds,
 * toggles the event's favourite through the adapter's onToggleFavorite.
 */
internal class EventActionLambda(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val adapter: MireRiaAdapter,
) : (Event) -> Unit {
    override fun invoke(event: Event) = adapter.onToggleFavorite(event)
}
