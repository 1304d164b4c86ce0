// Adapter from the obfuscated, R8-merged holder com.google.android.gms.internal.measurement.y1_2 (not
// GMS) to the real public Compose runtime API 1.7.6. Served: .a, BorderStroke(width, color); .n and .l, collectAsState on a
// StateFlow and on a Flow with an initial value (the callers read view model StateFlows: the same
// state is updated with MutableStateFlow.update and its value read without a null check); .b is the app's personal links row.
package com.google.android.gms.internal.measurement

import K0.ComposeBridge
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Suppress("ClassName")
object y1_2 {
    /** StateFlow.collectAsState(). */
    @JvmStatic
    fun <T> n(flow: StateFlow<T>, composer: Composer): State<T> =
        ComposeBridge.value(composer) { flow.collectAsState() }

    /** Flow.collectAsState(initial). */
    @JvmStatic
    fun <T : R, R> l(flow: Flow<T>, initial: R, composer: Composer): State<R> =
        ComposeBridge.value(composer) { flow.collectAsState(initial) }

    /** The app's personal links row (app.participant.detail.PersonalLinks), R8-merged into this holder. */
    @JvmStatic
    fun b(modifier: androidx.compose.ui.Modifier?, links: List<*>, onClick: (Any?) -> Unit, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { app.participant.detail.PersonalLinks(modifier, links, onClick) }

    /** BorderStroke(width dp, color). */
    @JvmStatic
    fun a(width: Float, color: Color): BorderStroke = BorderStroke(width.dp, color)
}
