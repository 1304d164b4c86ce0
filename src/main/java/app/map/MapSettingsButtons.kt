/*
 * Builds a settings panel from plain values and a Composer, so it can be called from code that is
 * not itself composable. show passes its content to ComposeBridge.call, lists every entry of three
 * enums as a clickable Text, and hands the tapped entry itself back to the matching callback.
 */
package app.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R
import K0.ComposeBridge
import nu.veldezo.event_core.feature.tracking.MapFeatures
import nu.veldezo.event_core.feature.tracking.MapType
import nu.veldezo.event_core.feature.tracking.MapViewMode

/**
 * The maps' settings buttons (ContentLambda kinds 2 and 13): the view modes, map types and layers,
 * the chosen ones bold, each handing its value to its callback; the own-location line shows whether
 * GPS tracking is active, when showLocationButton.
 */
object MapSettingsButtons {
    /**
     * changed and defaults are not read here; only composer reaches ComposeBridge.call.
     */
    @JvmStatic
    fun show(
        mapViewMode: MapViewMode?, mapType: MapType, mapLayers: Set<MapFeatures>, gpsActive: Boolean, showLocationButton: Boolean,
        onModeChange: (Any?) -> Unit, onMapTypeChange: (Any?) -> Unit, onLayerToggle: (Any?) -> Unit,
        composer: Composer, changed: Int, defaults: Int,
    ) = ComposeBridge.call(composer) {
        Surface(Modifier.padding(8.dp), elevation = 2.dp) {
            Column(Modifier.padding(8.dp)) {
                Text(stringResource(R.string.map_settings), style = MaterialTheme.typography.subtitle2)
                // Selection is decided by equality, so a null mapViewMode leaves every mode in
                // normal weight.
                MapViewMode.entries.forEach { Button(it.titleRes, mapViewMode == it) { onModeChange(it) } }
                MapType.entries.forEach { Button(it.titleRes, mapType == it) { onMapTypeChange(it) } }
                // Layers come from a set, so several can be bold at once, and the tapped layer is
                // handed over whether or not it is already in the set.
                MapFeatures.entries.forEach { Button(it.titleRes, it in mapLayers) { onLayerToggle(it) } }
                // This line has an empty click action and only shows gpsActive as bold or normal
                // text.
                if (showLocationButton) Button(R.string.map_my_location, gpsActive) {}
            }
        }
    }

    @Composable
    private fun Button(titleRes: Int, selected: Boolean, onClick: () -> Unit) {
        // clickable comes before padding, so the 8 dp vertical padding is part of the tap area.
        Text(
            stringResource(titleRes),
            Modifier.clickable(onClick = onClick).padding(vertical = 8.dp),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
