// Adapter from obfuscated Compose UI layout names to the real public API 1.7.6:
// H_2 = MeasurePolicy, i_2.a = ContentScale.Crop.
@file:Suppress("ClassName")

package androidx.compose.ui.layout

/** MeasurePolicy. */
typealias H_2 = MeasurePolicy

/** ContentScale's companion constants under the name lowered code reads. */
object i_2 {
    @JvmField
    val a: ContentScale = ContentScale.Crop
}
