/*
 * Maps a clicked position to its row item and passes it to the adapter's group or POI listener.
 * Any type other than TYPE_GROUP is handled as a POI row.
 */
package app.jalnorex

import nu.veldezo.event_core.data.model.Poi

class PoiClickHandler(
    private val adapter: PoiAdapter,
    private val type: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (type) {
            TYPE_GROUP -> {
                val item = (adapter.getItem(position).item as PoiGroup)
                adapter.groupClickListener(item)
            }

            else -> {
                val item = (adapter.getItem(position).item as Poi)
                adapter.poiClickListener(item)
            }
        }
    }
}
