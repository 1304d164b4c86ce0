// Adapter for the obfuscated name d1.y_2: the private GraphicsContextObserver of Compose UI 1.7.6 that
// rememberGraphicsLayer() remembers, written out. It holds a layer made by the GraphicsContext and
// releases it when it leaves the composition.
@file:Suppress("ClassName")

package d1

import androidx.compose.runtime.RememberObserver
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer

class y_2(private val graphicsContext: GraphicsContext) : RememberObserver {
    /** The remembered layer (graphicsLayer). */
    @JvmField
    val b: GraphicsLayer = graphicsContext.createGraphicsLayer()

    override fun onRemembered() {}

    override fun onForgotten() {
        graphicsContext.releaseGraphicsLayer(b)
    }

    override fun onAbandoned() {
        graphicsContext.releaseGraphicsLayer(b)
    }
}
