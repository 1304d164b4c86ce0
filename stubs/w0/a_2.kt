// Adapter from the obfuscated holder w0.a_2 (foundation-layout's InlineClassHelper, internal) to its
// body: .a throws IllegalArgumentException(message), as the lowered weight() check does.
@file:Suppress("ClassName")

package w0

object a_2 {
    /** throwIllegalArgumentException(message). */
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
