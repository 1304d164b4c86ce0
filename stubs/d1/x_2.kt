// Adapter from the obfuscated name d1.x_2 to the real Compose UI graphics type GraphicsContext (1.7.6).
@file:Suppress("ClassName")

package d1

/** GraphicsContext. */
typealias x_2 = androidx.compose.ui.graphics.GraphicsContext
