/*
 * Composes the tracking map's settings sheet as a plain Composer function object. It shows three
 * lists of full-width text rows, built from the entries of MapViewMode, MapType and MapFeatures.
 * Each tap goes to a MapSettingsHandler bound to that list's role, and each handler is given the
 * same onChanged callback. Which rows are bold is read straight from the fragment, not from
 * Compose state. The local counter that onChanged bumps is the only thing here that can recompose
 * the sheet.
 */
package app.common

import K0.ComposeBridge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.tracking.MapSettingsHandler
import nu.veldezo.event_core.feature.tracking.MapFeatures
import nu.veldezo.event_core.feature.tracking.MapType
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * The tracking map's settings sheet (kind 5, the lowered composable lambda the map type button
 * shows): the view modes, map types and layers, each row applied through MapSettingsHandler;
 * the chosen ones are bold.
 */
class TrackingMapSheetContent(val kind: Int, val fragment: TrackingMapFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content() }

    @Composable
    private fun Content() {
        // Holds no setting itself; it exists only so that a change can invalidate this composable.
        var changes by remember { mutableIntStateOf(0) }
        // The trailing Unit makes the lambda return Unit instead of the Int result of changes++.
        val onChanged = { changes++; Unit }
        // The handlers are not remembered, so all three are built anew on every recomposition,
        // each fixed to one role.
        val viewMode = MapSettingsHandler(fragment, onChanged, MapSettingsHandler.Role.VIEW_MODE)
        val mapType = MapSettingsHandler(fragment, onChanged, MapSettingsHandler.Role.MAP_TYPE)
        val feature = MapSettingsHandler(fragment, onChanged, MapSettingsHandler.Role.MAP_FEATURE)
        Column(Modifier.padding(16.dp)) {
            // An empty read of the counter during composition subscribes this scope to it; without
            // it, nothing here observes the counter.
            changes.let { }
            // Only the view mode equal to the race view model's current value is bold.
            MapViewMode.entries.forEach { Row(it.titleRes, fragment.raceViewModel.mapViewMode.value == it) { viewMode(it) } }
            MapType.entries.forEach { Row(it.titleRes, fragment.mapType == it) { mapType(it) } }
            // Features are checked by membership in markerSet, so several rows can be bold at
            // once, or none.
            MapFeatures.entries.forEach { Row(it.titleRes, it in fragment.markerSet) { feature(it) } }
        }
    }

    /**
     * A private helper that emits a single Text, not the layout Row.
     */
    @Composable
    private fun Row(titleRes: Int, selected: Boolean, onClick: () -> Unit) {
        // clickable comes before the vertical padding, so the 12dp above and below the text is
        // part of the tap area.
        Text(
            stringResource(titleRes),
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
