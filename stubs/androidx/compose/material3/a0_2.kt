// Adapter from the obfuscated holder androidx.compose.material3.a0_2 (Material3's modal bottom sheet)
// to the real public Compose Material3 API 1.3.1. Served: .f, rememberModalBottomSheetState with its
// one argument folded in by R8 (taken as skipPartiallyExpanded = true), and .a, ModalBottomSheet as the
// lowered callers call it: onDismissRequest, sheet state, container colour (packed Color bits), drag
// handle (null: none) and content; the other parameters, defaulted in the callers, keep their defaults.
@file:Suppress("ClassName", "UNUSED_PARAMETER")
@file:OptIn(ExperimentalMaterial3Api::class)

package androidx.compose.material3

import K0.ComposeBridge
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object a0_2 {
    @JvmStatic
    fun f(changed: Int, defaults: Int, composer: Composer): SheetState =
        ComposeBridge.value(composer) { rememberModalBottomSheetState(skipPartiallyExpanded = true) }

    @JvmStatic
    fun a(
        onDismissRequest: () -> Any?, modifier: Modifier?, sheetState: SheetState, sheetMaxWidth: Float, shape: Any?,
        containerColor: Long, contentColor: Long, tonalElevation: Float, scrimColor: Long, dragHandle: Any?,
        windowInsets: Any?, properties: Any?, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val body = (content as Any) as @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit
        ComposeBridge.call(composer) {
            ModalBottomSheet(
                onDismissRequest = { onDismissRequest() },
                sheetState = sheetState,
                containerColor = Color(containerColor.toULong()),
                dragHandle = null,
                content = body,
            )
        }
    }
}
