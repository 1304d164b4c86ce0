/*
 * A named set of POIs with an icon, whose equality decides the selection toggle.
 */
package app.jalnorex

import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.feature.race_list.SelectableItem

data class PoiGroup(
    val icon: Icon,
    val name: String,
    val pois: List<SelectableItem<Poi>>,
)
