/*
 * Records a layout's bounds and later clips drawing to them, through two one-argument bodies that
 * share four MutableFloatState holders. Any variant other than 0 is given LayoutCoordinates and
 * writes the bounds into the holders. Variant 0 is given a ContentDrawScope and clips the content
 * to a rectangle read back from them. The names do not match the roles: offsetY holds the top,
 * offsetX the bottom, scaleX the left and scaleY the right. Until the layout body has run, the
 * draw body clips with the holders' starting values.
 */
package app.widget

import androidx.compose.runtime.MutableFloatState as FloatHolder
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates

class ScaleDrawer(
    val offsetX: FloatHolder,
    val offsetY: FloatHolder,
    val scaleX: FloatHolder,
    val scaleY: FloatHolder,
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                // Clips the drawn content to the tracked bounds, scaled to the current draw size
                val scope = p1 as ContentDrawScope
                val drawScope = scope
                val size = drawScope.size.packed()
                // When the packed size equals this constant, or its width or height is zero,
                // drawContent is never called and nothing is drawn.
                if (size != 9205357640488583168L) {
                    val widthBits = (size shr 32).toInt()
                    if (Float.fromBits(widthBits) != 0.0f) {
                        val heightBits = (size and 0xffffffffL).toInt()
                        if (Float.fromBits(heightBits) != 0.0f) {
                            val ratioX = Float.fromBits((drawScope.size.packed() shr 32).toInt()) / Float.fromBits(widthBits)
                            val ratioY = Float.fromBits((drawScope.size.packed() and 0xffffffffL).toInt()) / Float.fromBits(heightBits)
                            val left = scaleX.floatValue * ratioX
                            val top = offsetY.floatValue * ratioY
                            val right = scaleY.floatValue
                            val bottom = offsetX.floatValue
                            val drawContext = drawScope.drawContext
                            val previousSize = drawContext.size
                            // save comes before clipRect and restore sits in finally, so the clip
                            // cannot leak into later drawing even if drawContent throws. The draw
                            // context's size is reset afterwards as well.
                            drawContext.canvas.save()
                            try {
                                // Intersect limits drawing to the rectangle left=scaleX-derived,
                                // top=offsetY-derived, right=scaleY, bottom=offsetX.
                                drawContext.canvas.clipRect(left, top, right, bottom, ClipOp.Intersect)
                                scope.drawContent()
                            } finally {
                                drawContext.canvas.restore()
                                drawContext.size = previousSize
                            }
                        }
                    }
                }
                Unit
            }

            else -> {
                // Stores the bounds of the table's layout coordinates
                val coordinates = p1 as LayoutCoordinates
                // The low 32 bits of the packed root position are the y coordinate, so top and
                // bottom are measured in root coordinates.
                val topBits = (coordinates.localToRoot(Offset.Zero).packed() and 0xffffffffL).toInt()
                val bottom = Float.fromBits(topBits) + coordinates.size.height
                offsetX.floatValue = bottom
                val top = Float.fromBits(topBits)
                offsetY.floatValue = top
                val parent = coordinates.parentLayoutCoordinates
                // The left edge is the x position relative to the parent. With no parent the
                // packed value is 0L, which gives 0f, so a node 200 px wide records left 0 and
                // right 200.
                val left = Float.fromBits(((if (parent != null) parent.localPositionOf(coordinates, Offset.Zero).packed() else 0L) shr 32).toInt())
                scaleX.floatValue = left
                val parentAgain = coordinates.parentLayoutCoordinates
                val right = Float.fromBits(((if (parentAgain != null) parentAgain.localPositionOf(coordinates, Offset.Zero).packed() else 0L) shr 32).toInt()) +
                    coordinates.size.width
                scaleY.floatValue = right
                Unit
            }
        }
    }
}

/** The packed form of a Size (width bits high, height bits low), as the lowered code compares and splits it. */
private fun androidx.compose.ui.geometry.Size.packed(): Long =
    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)

/** The packed form of an Offset (x bits high, y bits low). */
private fun Offset.packed(): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
