package app.timeline

import K0.ComposeBridge
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.callback.Consumer
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType

/**
 * The updates list's Compose header (the decompiled lambdas' obfuscated executor.g_2.b), in its
 * lowered form: the header's title and, when showSwitch, a switch in [color] (packed Color bits)
 * whose new value goes to onCheckedChange. UpdateHeaderContentLambda is its restart block.
 */
object UpdateHeader {
    @JvmStatic
    fun b(type: UpdateHeaderType, checked: Boolean, color: Long, onCheckedChange: Consumer, showSwitch: Boolean, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1633490747)
        ComposeBridge.call(c) {
            Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(type.titleRes), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                if (showSwitch) {
                    val tint = Color(color.toULong())
                    Switch(checked, { onCheckedChange.invoke(it) }, colors = SwitchDefaults.colors(checkedTrackColor = tint))
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        c.endRestartGroup()?.updateScope(UpdateHeaderContentLambda(type, checked, color, onCheckedChange, showSwitch, changed) as (Composer, Int) -> Unit)
    }
}
