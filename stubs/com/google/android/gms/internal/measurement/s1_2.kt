// Adapter from the obfuscated, R8-merged holder com.google.android.gms.internal.measurement.s1_2
// (not GMS) to the real public Compose API 1.7.6: .g = Modifier.border(width, brush, shape) (foundation),
// .a = BackHandler(enabled, onBack) (activity-compose; R8 dropped its defaults mask, as every call
// gives both arguments).
package com.google.android.gms.internal.measurement

import K0.ComposeBridge
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import app.callback.Producer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

@Suppress("ClassName")
object s1_2 {
    /** Modifier.border(width, brush, shape). */
    @JvmStatic
    fun g(modifier: Modifier, width: Dp, brush: Brush, shape: Shape): Modifier = modifier.border(width, brush, shape)

    /** BackHandler(enabled, onBack): while enabled, a back press runs onBack instead of leaving. */
    @JvmStatic
    fun a(enabled: Boolean, onBack: Producer, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { BackHandler(enabled) { onBack.produce() } }
}
