// Adapter from the obfuscated R8 outline holder com.google.android.material.datepicker.d_2 (not the
// Material date picker) to the real public Compose runtime API 1.7.6 and LayoutInflater. Served: .w, the
// compositeKeyHash update of the inline Layout lowering, and .l, the rows' inflate outline.
package com.google.android.material.datepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

    /** The inflate outline: a layout from [parent]'s context, into [root]. */
    @JvmStatic
    fun l(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
