// Adapter from the obfuscated Compose Material (M2) names androidx.compose.material.O0_2 (Shapes) and
// androidx.compose.material.y_2 (Colors) to the real API 1.7.6, with the members lowered Kotlin code
// reads: Shapes.b = medium, Colors.b() = primary, Colors.g() = surface (as its packed Color long, as lowered code keeps
// colors), and contentColorFor(color) for the Java holder A_2.b. Kotlin callers import the members.
@file:Suppress("ClassName", "ObjectPropertyName")
@file:JvmName("ShapesColorsAdapter")

package androidx.compose.material

import K0.ComposeBridge
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** Shapes. */
typealias O0_2 = Shapes

/** Shapes.medium. */
val Shapes.b: CornerBasedShape get() = medium

/** Colors. */
typealias y_2 = Colors

/** Colors.primary, packed. */
fun Colors.b(): Long = primary.value.toLong()

/** Colors.surface, packed. */
fun Colors.g(): Long = surface.value.toLong()

/** contentColorFor(color) (@Composable: reads the theme's Colors and LocalContentColor), packed. */
fun contentColorForPacked(color: Long, composer: Composer): Long =
    ComposeBridge.value(composer) { contentColorFor(Color(color.toULong())) }.value.toLong()
