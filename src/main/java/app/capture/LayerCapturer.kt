package app.capture

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/** Records what a composable draws into [layer], so that it can be captured as a bitmap. */
class LayerCapturer(val layer: GraphicsLayer) {
    /** Draws the content through the layer (recording it). */
    val modifier: Modifier = Modifier.drawWithContent {
        layer.record { this@drawWithContent.drawContent() }
        drawLayer(layer)
    }

    /** The recorded content as a bitmap. */
    suspend fun capture(): Bitmap = layer.toImageBitmap().asAndroidBitmap()
}
