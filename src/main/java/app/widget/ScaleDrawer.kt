package app.widget

import com.google.android.gms.measurement.internal.F0
import drawing.DrawContextRef
import geometry.Sizes
import runtime.FloatHolder

/**
 * The two variants communicate only through the four holders: the else branch stores bounds and
 * variant 0 reads them to clip.
 */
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
                val scope = p1 as androidx.compose.ui.node.E_2
                val drawScope = scope.a
                val size = drawScope.packedSize()
                // If the packed size matches this constant or either dimension is zero, the
                // content is not drawn at all. This also keeps the ratio divisions below from
                // dividing by zero.
                if (!Sizes.isEqual(size, 9205357640488583168L)) {
                    // Width is kept as float bits in the high 32 bits and height in the low 32
                    // bits.
                    val widthBits = (size shr 32).toInt()
                    if (Float.fromBits(widthBits) != 0.0f) {
                        val heightBits = (size and 0xffffffffL).toInt()
                        if (Float.fromBits(heightBits) != 0.0f) {
                            val ratioX = Float.fromBits((drawScope.packedSize() shr 32).toInt()) / Float.fromBits(widthBits)
                            val ratioY = Float.fromBits((drawScope.packedSize() and 0xffffffffL).toInt()) / Float.fromBits(heightBits)
                            // Only left and top are scaled by the ratios; right and bottom are
                            // used as stored.
                            val left = offsetX.getFloat() * ratioX
                            val top = offsetY.getFloat() * ratioY
                            val right = scaleX.getFloat()
                            val bottom = scaleY.getFloat()
                            val drawContext = drawScope.drawContext
                            val previousSize = drawContext.t()
                            // The clip is bracketed by save and restore, and the previous size is
                            // restored in finally. A throwing content draw therefore leaves
                            // neither changed.
                            drawContext.m().save()
                            try {
                                ((drawContext.b as DrawContextRef).context as F0).m().clipRect(left, top, right, bottom, 1)
                                scope.b()
                            } finally {
                                drawContext.m().restore()
                                drawContext.C(previousSize)
                            }
                        }
                    }
                }
                Unit
            }

            else -> {
                // Stores the bounds of the table's layout coordinates
                val coordinates = p1 as androidx.compose.ui.layout.q_2
                val topBits = (coordinates.G(0L) and 0xffffffffL).toInt()
                // offsetX gets the low-half position plus the low half of m() as an int, for
                // example 120f + 48 = 168f.
                val bottom = Float.fromBits(topBits) + (0xffffffffL and coordinates.m()).toInt()
                offsetX.setFloat(bottom)
                val top = Float.fromBits(topBits)
                offsetY.setFloat(top)
                val parent = coordinates.B()
                // With no parent the packed offset is 0L, so this value is 0f.
                val left = Float.fromBits(((if (parent != null) parent.f(coordinates, 0L) else 0L) shr 32).toInt())
                scaleX.setFloat(left)
                val parentAgain = coordinates.B()
                val right = Float.fromBits(((if (parentAgain != null) parentAgain.f(coordinates, 0L) else 0L) shr 32).toInt()) +
                    (coordinates.m() shr 32).toInt()
                scaleY.setFloat(right)
                Unit
            }
        }
    }
}
