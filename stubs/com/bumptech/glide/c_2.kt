// Adapter from the obfuscated, R8-merged holder com.bumptech.glide.c_2 (not Glide) to the real public
// Compose foundation-layout API 1.7.6 and the app's own composables: .c is the outlined
// Spacer(modifier), .a the event profile page's item list (app.profile.ProfileItemList).
package com.bumptech.glide

import K0.ComposeBridge
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.profile.ProfileItemList

@Suppress("ClassName")
object c_2 {
    /** Spacer(modifier). */
    @JvmStatic
    fun c(composer: Composer, modifier: Modifier) {
        ComposeBridge.call(composer) { Spacer(modifier) }
    }

    /** ProfileItemList(modifier, items, onClick); changed is the caller's flags, not read. */
    @JvmStatic
    fun a(modifier: Modifier, items: List<*>, onClick: (Any?) -> Unit, composer: Composer, changed: Int) {
        ComposeBridge.call(composer) { ProfileItemList(modifier, items, onClick) }
    }
}
