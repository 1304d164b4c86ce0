// Adapter from the readable-named Compose holders that the lowered code of app/ui/compose2/UiHelpers.kt
// imports (layout policies, node updaters, slot sentinels, colours, shapes, vectors, painters, text
// units) to the real public Compose API 1.7.6. Lowered conventions: a Color arrives packed as its Long
// bits (Color.value), a Dp as a raw Float; library composables run through ComposeBridge.
@file:Suppress("unused", "FunctionName")

package K0.ui

import K0.ComposeBridge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.LayoutWeights
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A packed colour (Color.value bits) as a Color. */
fun Long.asColor(): Color = Color(toULong())

/** A Color as its packed bits, the form lowered code passes around. */
fun Color.packed(): Long = value.toLong()

/** createNode with the untyped node constructor of androidx.compose.ui.node.i_2.b. */
fun Composer.createNode(factory: Any) {
    @Suppress("UNCHECKED_CAST")
    createNode(factory as () -> Any?)
}

/** RecomposeScopeImpl's restart block, which lowered code only writes: writing it = updateScope(block). */
var ScopeUpdateScope.updateBlock: Function2<*, *, *>?
    get() = null
    set(value) {
        if (value == null) return
        @Suppress("UNCHECKED_CAST")
        val block = value as Function2<Any?, Any?, Any?>
        updateScope { composer, changed -> block(composer, changed) }
    }

/** A MutableState cast without type arguments in lowered code. */
typealias AnyMutableState = MutableState<Any?>

/** The modifier chain's start (Modifier's companion). */
object EmptyModifier {
    @JvmField
    val INSTANCE: Modifier = Modifier
}

/** Arrangement constants and spacedBy, with the space as raw dp. */
object Arrangements {
    val Start: Arrangement.Horizontal = Arrangement.Start
    val Top: Arrangement.Vertical = Arrangement.Top

    /** Arrangement.spacedBy(space, alignment) for a row. */
    fun spacedByHorizontal(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal =
        Arrangement.spacedBy(space.dp, alignment)

    /** Arrangement.spacedBy(space) for a column. */
    fun spacedByVertical(space: Float): Arrangement.Vertical = Arrangement.spacedBy(space.dp)
}

/** Box's measure policy, and an empty Box. */
object BoxPolicies {
    /** maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints). */
    fun cachedBoxPolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        v0.LayoutPolicies.BoxPolicies.measurePolicy(alignment, propagateMinConstraints)

    /** Box(modifier) without content. */
    @Suppress("UNUSED_PARAMETER")
    fun emptyBox(modifier: Modifier, composer: Composer, changed: Int) {
        ComposeBridge.call(composer) { Box(modifier) }
    }
}

/** Row's measure policy. */
object RowPolicies {
    fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        v0.Z_2.a(arrangement, alignment, composer, changed)
}

/** Column's measure policy. */
object ColumnPolicies {
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        v0.r_2.a(arrangement, alignment, composer, changed)
}

/** The weight(1f) element of a Row/Column child. */
object WeightModifiers {
    fun fillWeight(): Modifier = LayoutWeights.LayoutWeightElement(1.0f, true)
}

/** Composer.materialize(modifier). */
object ModifierMaterializer {
    fun materialize(composer: Composer, modifier: Modifier): Modifier = X0.o_2.c(composer, modifier)
}

/** Runtime calls of lowered code: node updates, state, locals and effects. */
object ComposeRuntime {
    /** Updater.set on the node being emitted (see K0.b_2.v). */
    fun updateNode(block: Any, composer: Composer, value: Any?) = K0.b_2.v(block, composer, value)

    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

    /** CompositionLocalProvider(value, content). */
    fun provideLocal(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        K0.b_2.a(value, content as Function2<Composer, Int, Unit>, composer, changed)
    }

    /** DisposableEffect(key, effect). */
    fun disposableEffect(key: Any?, effect: Any, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        K0.b_2.c(key, effect as DisposableEffectScope.() -> DisposableEffectResult, composer)
    }
}

/** Composer.Empty, the value of a slot nothing was remembered in. */
object Sentinels {
    val EMPTY: Any = Composer.Empty
}

/** The outlined "end the group, start the next, read its slot" sequence. */
object Outlines {
    fun endThenStartGroup(composer: Composer, isNode: Boolean, key: Int): Any? =
        K0.GroupHelpers.endAndStartGroup(composer, isNode, key)
}

/** rememberComposableLambda(key, tracked = true, block). */
object ComposableLambdas {
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda = K0.ComposableLambdas.create(key, block, composer)
}

/** painterResource(id). */
object Painters {
    @Suppress("UNUSED_PARAMETER")
    fun painterResource(id: Int, changed: Int, composer: Composer): Painter =
        ComposeBridge.value(composer) { painterResource(id) }
}

/** Image(painter, ...). */
object ImageComposables {
    @Suppress("UNUSED_PARAMETER")
    fun image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier,
        alignment: Alignment?,
        contentScale: ContentScale,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        ComposeBridge.call(composer) {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment ?: Alignment.Center,
                contentScale = contentScale,
                alpha = if (defaults and 32 != 0) 1f else alpha,
                colorFilter = colorFilter
            )
        }
    }
}

/** Material's Card(modifier, shape) with the default colours, border and elevation. */
object Cards {
    @Suppress("UNUSED_PARAMETER")
    fun card(
        modifier: Modifier,
        shape: Shape,
        backgroundColor: Long,
        border: Any?,
        elevation: Float,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        val body = content as Function2<Composer, Int, Unit>
        ComposeBridge.call(composer) {
            Card(modifier = modifier, shape = shape, content = ComposeBridge.composable(body))
        }
    }
}

/** Graphics constants. */
object GraphicsDefaults {
    val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape

    /** Color(argb) as packed bits. */
    fun colorFromArgb(argb: Int): Long = Color(argb).packed()
}

/** A boxed packed colour, and the colour constants and helpers lowered code uses. */
data class ComposeColor(val value: Long) {
    companion object {
        val Black: Long = Color.Black.packed()
        val White: Long = Color.White.packed()
        val Unspecified: Long = Color.Unspecified.packed()

        /** color.copy(alpha = alpha); the mask marks the other components as left out. */
        @Suppress("UNUSED_PARAMETER")
        fun copyAlpha(color: Long, alpha: Float, mask: Int): Long = color.asColor().copy(alpha = alpha).packed()

        /** color.alpha. */
        fun alpha(color: Long): Float = color.asColor().alpha
    }
}

/** Brush.verticalGradient over the colour stops (stop i belongs to colour i). */
fun VerticalGradientBrush(colors: List<ComposeColor>, stops: List<Float>): Brush =
    Brush.verticalGradient(*stops.zip(colors) { stop, color -> stop to color.value.asColor() }.toTypedArray())

/** SolidColor(color). */
fun SolidBrush(color: Long): Brush = SolidColor(color.asColor())

/** Int.sp. */
object TextUnits {
    fun sp(value: Int): TextUnit = value.sp
}

/** Rounded shapes, radius as raw dp. */
object RoundedShapes {
    val CIRCLE: Shape = CircleShape

    fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** Vector path defaults. */
object VectorDefaults {
    val fillType: PathFillType = PathFillType.NonZero
}

/** The Close path node. */
object PathNodes {
    val Close: PathNode = PathNode.Close
}

/** ImageVector.Builder with raw dp sizes; tint colour and blend mode left at their defaults (mask 96). */
class VectorBuilder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    mask: Int
) {
    private val builder = ImageVector.Builder(
        name = name,
        defaultWidth = defaultWidth.dp,
        defaultHeight = defaultHeight.dp,
        viewportWidth = viewportWidth,
        viewportHeight = viewportHeight,
        autoMirror = autoMirror
    )

    fun build(): ImageVector = builder.build()

    companion object {
        /** builder.addPath(nodes, fill = fill) with the other path attributes at their defaults. */
        fun addPath(builder: VectorBuilder, pathNodes: List<Any>, fill: Brush) {
            builder.builder.addPath(pathData = pathNodes.map { it as PathNode }, fill = fill)
        }
    }
}

/** LocalInspectionMode. */
object InspectionLocals {
    val MODE: CompositionLocal<Boolean> = LocalInspectionMode
}

/** The failed require() of a layout weight. */
object Preconditions {
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
