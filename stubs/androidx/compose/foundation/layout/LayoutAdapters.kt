// Adapters from the obfuscated, R8-merged foundation-layout holders a_2 (padding/offset/aspectRatio/
// intrinsic height), b_2 (BoxScopeInstance) and c_2 (size) to the real public Compose
// foundation-layout API 1.7.6. Dp values arrive as raw Floats in lowered code.
@file:Suppress("ClassName")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    /** Modifier.padding(all). */
    @JvmStatic
    fun h(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** Modifier.padding(horizontal, vertical). */
    @JvmStatic
    fun i(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** Modifier.padding(horizontal, vertical) with defaults: bit 1 = horizontal default (0), bit 2 = vertical default (0). */
    @JvmStatic
    fun j(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else horizontal.dp,
            if (defaults and 2 != 0) 0.dp else vertical.dp
        )

    /** Modifier.padding(start, top, end, bottom). */
    @JvmStatic
    fun k(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    /** Modifier.padding(start, top, end, bottom) with defaults: bits 1, 2, 4, 8 mark start, top, end, bottom as default (0). */
    @JvmStatic
    fun l(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp
        )

    /** Modifier.offset(x, y). */
    @JvmStatic
    fun f(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

    /** Modifier.aspectRatio(ratio). */
    @JvmStatic
    fun b(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)

    /** Modifier.height(intrinsicSize). */
    @JvmStatic
    fun m(modifier: Modifier, intrinsicSize: IntrinsicSize): Modifier = modifier.height(intrinsicSize)
}

object b_2 {
    /** BoxScopeInstance; a(modifier, alignment) on it is Modifier.align (see the extension below). */
    @JvmField
    val a: BoxScope = BoxScopes.instance()
}

/** BoxScopeInstance.a(modifier, alignment) = modifier.align(alignment). */
fun BoxScope.a(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }

/** BoxScopeInstance.b() = Modifier.matchParentSize(). */
fun BoxScope.b(): Modifier = with(this) { Modifier.matchParentSize() }

object c_2 {
    /** FillWholeMaxWidth: Modifier.fillMaxWidth(). */
    @JvmField
    val c: Modifier = Modifier.fillMaxWidth()

    /** Modifier.size(dp). */
    @JvmStatic
    fun h(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /** Modifier.height(dp). */
    @JvmStatic
    fun d(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** Modifier.width(dp). */
    @JvmStatic
    fun k(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /** Modifier.fillMaxWidth(fraction). */
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.fillMaxSize(fraction). */
    @JvmStatic
    fun b(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
}
