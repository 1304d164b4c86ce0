// Adapter from the obfuscated R8 outline holder com.google.android.material.datepicker.d_2 (not the
// Material date picker) to the real public Compose runtime API 1.7.6. Only .w is served here: the
// compositeKeyHash update of the inline Layout lowering.
package com.google.android.material.datepicker

import androidx.compose.runtime.Composer

@Suppress("ClassName")
object d_2 {
    /**
     * Remembers [hash] and applies [block] (ComposeUiNode.SetCompositeKeyHash, see
     * androidx.compose.ui.node.i_2) with [value] to the current node: the body of Updater.set(hash, block).
     */
    @JvmStatic
    fun w(hash: Int, composer: Composer, value: Int, block: Any) {
        composer.updateRememberedValue(hash)
        @Suppress("UNCHECKED_CAST")
        composer.apply(value, block as Any?.(Int) -> Unit)
    }
}
