package app.timeline

import app.callback.Consumer

/**
 * Clicks of the profile strip's tiles without an item: kind 0 is the profile placeholder
 * (onProfileClick), any other kind the add tile (onAddClick). The value (the clicked position) is
 * not read.
 */
class ClickRouter(val adapter: TimelineAdapter, val kind: Int) : Consumer {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> adapter.onProfileClick()
            else -> adapter.onAddClick()
        }
        return Unit
    }
}
