// Adapter from the obfuscated R8 outline holder Y0.a_2 to the real public Compose runtime API 1.7.6.
// Only .f is served: the prologue shared by consecutive lowered remember {} blocks.
package Y0

import androidx.compose.runtime.Composer

@Suppress("ClassName")
object a_2 {
    /** Ends the previous group (a node if [isNode]), starts the replace group [key] and returns its remembered value. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun f(composer: Composer, isNode: Boolean, key: Int): Any? {
        if (isNode) composer.endNode() else composer.endReplaceableGroup()
        composer.startReplaceableGroup(key)
        return composer.rememberedValue()
    }
}
