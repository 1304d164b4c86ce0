// Adapter from the obfuscated holder androidx.compose.material3.t0_2 (a Material3 defaults object) to
// the real public Compose Material3 API. Only .a is served: the icon size in dp as a raw Float, taken
// as ButtonDefaults.IconSize (18.dp).
@file:Suppress("ClassName")

package androidx.compose.material3

object t0_2 {
    @JvmField
    val a: Float = ButtonDefaults.IconSize.value
}
