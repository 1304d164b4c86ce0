// Adapter from the obfuscated, R8-merged holder C0.g_2 (RoundedCornerShapeKt) to the real public Compose
// foundation API 1.7.6. Only .a (the CircleShape field) is served so far.
package C0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Suppress("ClassName")
object g_2 {
    /** CircleShape. */
    @JvmField
    val a: RoundedCornerShape = CircleShape
}
