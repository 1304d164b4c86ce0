package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.profile.ProfileDefaultsSupplier

/** A composition local with no value until one is provided: its default is ProfileDefaultsSupplier kind 9's null. */
object CompositionLocals {
    @JvmField
    val LOCAL: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf(ProfileDefaultsSupplier(9))
}
