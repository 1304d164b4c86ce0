/*
 * Masks a component tile shader with a linear gradient. Both shaders are built over the same
 * bounds and combined with DST_IN, so the tile shows only where the gradient is opaque, scaled by
 * the gradient's alpha.
 */
package app.shader

import android.graphics.ComposeShader
import android.graphics.PorterDuff
import android.graphics.Shader
import ja.DrawContext

data class ComposeShaderProvider(
    val first: ComponentShaderProvider,
    val second: LinearGradientShaderProvider,
    val mode: ComposeMode
) : ShaderProvider {

    override fun createShader(
        context: DrawContext,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): Shader {
        val shader1 = first.createShader(context, left, top, right, bottom)
        val shader2 = second.createShader(context, left, top, right, bottom)
        // ComposeShader treats its first shader as the destination and its second as the source,
        // so DST_IN keeps the tile's colours and takes only the gradient's alpha.
        return ComposeShader(shader1, shader2, PorterDuff.Mode.DST_IN)
    }

    // The hash uses the fixed DST_IN blend mode in place of [mode].
    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        return 31 * result + PorterDuff.Mode.DST_IN.hashCode()
    }
}
