// Adapter from the obfuscated holder K0.j_2 to the real Compose runtime: j_2.a = Composer.Empty, the
// "nothing remembered yet" sentinel compared against rememberedValue() in lowered remember {} code.
package K0

import androidx.compose.runtime.Composer

object j_2 {
    @JvmField
    val a: Any = Composer.Empty
}
