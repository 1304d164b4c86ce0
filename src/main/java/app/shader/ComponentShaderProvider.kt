/*
 * Renders a component into a square off-screen bitmap and wraps it in a BitmapShader with the
 * given tile modes. buildShader sizes the tile from the screen density. It then points the draw
 * context at the bitmap's canvas while a ShaderDrawTask runs, and restores the old canvas
 * afterwards.
 */
package app.shader

import ja.DrawContext
import qa.Component
import C6.ShaderProviderBase
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader

data class ComponentShaderProvider(
    val component: Component,
    val componentSizeDp: Float,
    val checker: Boolean,
    val xTileMode: Shader.TileMode,
    val yTileMode: Shader.TileMode
) : ShaderProviderBase(11) {

    override fun buildShader(
        context: DrawContext,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): Shader {
        // The pixel size is truncated before doubling: density 2.75 and 10 dp give 27, then 54
        // with checker. The product must reach 1 px, because Bitmap.createBitmap rejects a zero
        // size.
        val sizePx = (context.density.scale() * componentSizeDp).toInt() * if (checker) 2 else 1
        val bitmap = sizePx.let { Bitmap.createBitmap(it, it, Bitmap.Config.ARGB_8888) }

        val canvas = Canvas(bitmap)
        val drawTask = ShaderDrawTask(this, context, context, sizePx, 0)

        // Draw into the bitmap through the context, then restore its canvas.
        val saved = context.canvas

        context.canvas = canvas

        drawTask.produce()

        // Without this restore, later drawing through the same context would go into the tile
        // bitmap.
        context.canvas = saved

        return BitmapShader(bitmap, xTileMode, yTileMode)
    }
}
