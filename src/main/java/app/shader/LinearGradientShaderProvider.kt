/*
 * Builds a linear gradient that spans the given bounds, either along the top edge or down the left
 * edge. Equality, hashing and toString all go by array contents. toString feeds the cache key, so
 * providers with equal content over equal bounds produce equal keys.
 */
package app.shader

import C6.ShaderProviderBase
import android.graphics.LinearGradient
import android.graphics.Shader
import ja.DrawContext
import java.util.Objects

class LinearGradientShaderProvider(
    val colors: IntArray,
    val positions: FloatArray?,
    val isHorizontal: Boolean
) : ShaderProviderBase(11) {

    /**
     * The key is the toString text followed by the four bounds, so a change to any colour,
     * position, orientation or bound gives a new key.
     */
    override fun cacheKey(left: Float, top: Float, right: Float, bottom: Float): String {
        return "$this$left,$top,$right,$bottom"
    }

    override fun buildShader(
        context: DrawContext,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): Shader {
        // A horizontal gradient runs left to right at y = top, and a vertical one runs top to
        // bottom at x = left. CLAMP extends the end colours outside the bounds, and a null
        // positions array spreads the colours evenly.
        return if (isHorizontal) LinearGradient(
            left,
            top,
            right,
            top,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        else LinearGradient(left, top, left, bottom, colors, positions, Shader.TileMode.CLAMP)
    }

    /**
     * The arrays are compared by content rather than by identity, and two null positions arrays
     * count as equal; hashCode uses the matching content hashes.
     */
    override fun equals(other: Any?): Boolean {
        return other is LinearGradientShaderProvider &&
                colors.contentEquals(other.colors) &&
                positions.contentEquals(other.positions) &&
                isHorizontal == other.isHorizontal
    }

    override fun hashCode(): Int {
        return Objects.hash(colors.contentHashCode(), positions.contentHashCode(), isHorizontal)
    }

    override fun toString(): String {
        val hexFormatter = ReplayMapper(0)
        val colorsText = colors.joinToString(separator = ", ", prefix = "[", postfix = "]") {
            // Case 0 renders each colour as eight lowercase hex digits, so opaque red, 0xFFFF0000,
            // prints as ffff0000.
            hexFormatter.invoke(it) as CharSequence
        }
        val positionsText = positions?.joinToString(separator = ", ", prefix = "[", postfix = "]")
        return "LinearGradientShader(colors=$colorsText, positions=$positionsText, isHorizontal=$isHorizontal)"
    }
}
