// Adapter from the obfuscated, R8-merged holder D7.a_2 to the real public Compose UI unit API 1.7.6:
// .n(Int) = Int.sp, .m(Double) = Double.sp (TextUnit, packed as Long in lowered code).
package D7

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Suppress("ClassName")
object a_2 {
    @JvmStatic
    @JvmName("n")
    fun n(value: Int): TextUnit = value.sp

    @JvmStatic
    @JvmName("m")
    fun m(value: Double): TextUnit = value.sp
}
