package app.flows

import app.jalnorex.PoiGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.feature.race_list.SelectableItem

/**
 * Flow operators merged into one class, the step chosen by kind. Kind 5 is the one
 * JalnoRexViewModel puts on the race's stored points of interest: they are grouped by their type
 * into PoiGroups, in the order the types first appear (an empty list while none are stored). A
 * group's icon is the Icon named like the type, or GENERAL_SOCIAL.
 */
class MaterialLocals(
    private val upstream: Flow<*>,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            collector.emit(
                when (kind) {
                    5 -> poiGroups(value as PoiCache?)
                    else -> throw UnsupportedOperationException("MaterialLocals kind $kind is not written yet")
                }
            )
        }
    }

    private fun poiGroups(cache: PoiCache?): List<PoiGroup> =
        cache?.pois.orEmpty().groupBy { it.type.orEmpty() }.map { (type, pois) ->
            PoiGroup(
                icon = Icon.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: Icon.GENERAL_SOCIAL,
                name = type,
                pois = pois.map { SelectableItem(it, false) },
            )
        }
}
