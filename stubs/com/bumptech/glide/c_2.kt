// Adapter from the obfuscated, R8-merged holder com.bumptech.glide.c_2 (not Glide) to the real public
// Compose foundation-layout API 1.7.6. Only .c is served: the outlined Spacer(modifier).
package com.bumptech.glide

import K0.ComposeBridge
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

@Suppress("ClassName")
object c_2 {
    /** Spacer(modifier). */
    @JvmStatic
    fun c(composer: Composer, modifier: Modifier) {
        ComposeBridge.call(composer) { Spacer(modifier) }
    }
}
