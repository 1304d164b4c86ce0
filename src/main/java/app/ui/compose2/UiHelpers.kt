/*
 * Static helpers for Android views and Jetpack Compose: tinting drawables, checking GIF and WebP
 * file headers, clipping modifiers, wiring text and size callbacks, and five composables (a
 * blurred icon button, an icon label, a weather card, an event header and a purchase screen). Each
 * composable opens a restart group on the passed Composer and folds change bits for each argument
 * into a dirty mask. It then either skips the body, when every argument is unchanged and the
 * composer is skipping, or emits its layout nodes, remembered values and child content. After the
 * group closes, a restart block holding the same arguments is attached so the runtime can rerun
 * that one function. The event header remembers one BlurState, applies it to its header image with
 * haze and hands it to its menu and action content; HazeIconButton draws its area with hazeChild
 * on a BlurState it is given.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.compose2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.EditText
import androidx.compose.foundation.layout.LayoutWeights.LayoutWeightElement
import androidx.compose.material.A_2
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RippleConfiguration as L0_2
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Icon
import androidx.compose.material.Typography as Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material.y_2
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import coil.compose.AsyncImage
import dev.chrisbanes.haze.HazeDefaults as BlurDefaults
import dev.chrisbanes.haze.HazeState as BlurState
import dev.chrisbanes.haze.HazeStyle as BlurStyle
import K0.ui.VerticalGradientBrush
import buttons.HazeIconButtonRestart
import K0.ui.Cards
import K0.ui.Preconditions
import androidx.compose.ui.window.PopupProperties
import com.mylaps.eventapp.kennedymarssomeren.R
import dev.chrisbanes.haze.haze
import dev.chrisbanes.haze.hazeChild
import androidx.compose.ui.window.DialogWindowProvider as WindowProvider
import display.ThemeUtils
import app.event.EventHelper as EventColors
import app.fonts.FontWeights
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import K0.ui.ComposeColor
import K0.ui.asColor
import K0.ui.GraphicsDefaults
import androidx.compose.ui.graphics.Shape
import K0.ui.SolidBrush
import header.SwitchEventMenuContent
import headerui.EventHeaderRestart
import headerui.HazeIconContent
import headerui.HeaderActionsContent
import requests.ImageRequestBuilder
import K0.ui.ImageComposables
import androidx.compose.runtime.internal.ComposableLambda
import K0.ui.ComposableLambdas
import K0.ui.Arrangements
import K0.ui.BoxPolicies
import K0.ui.ColumnPolicies
import K0.ui.RowPolicies
import K0.ui.WeightModifiers
import nu.veldezo.event_core.data.model.Event
import K0.ui.Outlines
import androidx.compose.ui.res.painterResource
import K0.ui.InspectionLocals
import purchase.CallbackLambda
import app.purchase.ActionSwitch
import app.callback.Producer
import purchase.DisposableEffectLambda
import purchase.PurchaseComposables
import purchase.PurchaseOptions
import purchase.PurchaseScreenRestart
import purchase.StateLambda
import purchases.PurchaseOption
import K0.ui.Painters
import androidx.compose.material.ripple.RippleAlpha
import K0.ui.ComposeRuntime
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import K0.end
import K0.ui.createNode
import K0.ui.updateBlock
import K0.ui.AnyMutableState as MutableState
import K0.ui.Sentinels
import K0.ui.RoundedShapes
import shared.Buttons
import systemui.SystemUiController
import systemui.SystemUiDefaults
import androidx.compose.ui.text.style.TextAlign
import textwatch.TextChangeWatcher
import theme.PurchaseColors
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion as Alignments
import K0.ui.EmptyModifier
import androidx.compose.ui.Modifier
import K0.ui.ModifierMaterializer
import K0.ui.TextUnits
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import K0.ui.PathNodes
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import K0.ui.VectorBuilder
import K0.ui.VectorDefaults
import androidx.compose.ui.graphics.vector.ImageVector as VectorImage
import viewutil.PreDrawCallback
import weather.IconLabelRestart
import weather.WeatherCardContent
import weather.WeatherInfoRestart
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import K0.ComposeBridge
import java.io.File
import java.io.FileInputStream
import java.io.IOException

abstract class UiHelpers : com.google.common.hash.Hasher {

    /**
     * Redeclared as a covariant override of Hasher.putChar that returns UiHelpers, so chained
     * calls on a subclass keep that type.
     */
    abstract override fun putChar(value: Char): UiHelpers

    companion object {

        @JvmField
        var cachedVector: VectorImage? = null

        /**
         * Sets a color filter on the drawable with the given color and mode.
         */
        @JvmStatic
        fun setTint(tint: Drawable, color: Int, mode: PorterDuff.Mode) {
            // From API 29 the drawable's colorFilter property takes a PorterDuffColorFilter built
            // from the color and mode. The early return leaves the two-argument setColorFilter
            // call for lower API levels only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tint.colorFilter = PorterDuffColorFilter(color, mode)
                return
            }
            // Below API 29 the two-argument overload applies the same color and mode.
            tint.setColorFilter(color, mode)
        }

        // True when the text has any letter or any character outside ASCII.
        @JvmStatic
        fun containsNonLatin(text: String): Boolean {
            // Stops at the first matching character. Examples: "123 !" returns false, "a1" returns
            // true because 'a' is a letter, "€" returns true because its code is 8364, and an
            // empty string returns false.
            for (char in text) {
                if (char.code >= 128 || char.isLetter()) {
                    return true
                }
            }
            return false
        }

        /**
         * Reads up to 21 leading bytes and returns one of four results. It returns 1 for a GIF
         * signature and 2 for a RIFF/WEBP file whose chunk at byte 12 is VP8X with bit 1 of byte
         * 20 set. It returns 3 for any other RIFF/WEBP file, and 0 for anything else or when the
         * file cannot be opened or read.
         */
        @JvmStatic
        fun detectImageFormat(file: File): Int {
            // Stays 0 unless a signature matches, which is also the result after an IOException.
            var returnValue = 0
            try {
                // use closes the stream whether the checks finish or throw.
                FileInputStream(file).use { fileStream ->
                val header = ByteArray(21)
                // read may return fewer than 21 bytes, or -1 for an empty file; each check
                // compares headerLength first, so short files fall through to 0. For example, a
                // 2-byte file starting with "GI" returns 0.
                val headerLength = fileStream.read(header)
                // Bytes 0 to 2 must spell GIF; a length of at least 3 guarantees they were read.
                if (headerLength >= 3 && header[0] == 'G'.code.toByte() && header[1] == 'I'.code.toByte() && header[2] == 'F'.code.toByte()) {
                    returnValue = 1 // GIF
                } else if (headerLength >= 12 && header[0] == 'R'.code.toByte() && header[1] == 'I'.code.toByte() && header[2] == 'F'.code.toByte() && header[3] == 'F'.code.toByte() && header[8] == 'W'.code.toByte() && header[9] == 'E'.code.toByte() && header[10] == 'B'.code.toByte() && header[11] == 'P'.code.toByte()
                ) {
                    // Inside a RIFF container tagged WEBP at bytes 8 to 11, bytes 12 to 15 name
                    // the first chunk. Only a VP8X chunk whose byte 20 has the value-2 bit set
                    // yields 2.
                    if (headerLength >= 17 && header[12] == 'V'.code.toByte() && header[13] == 'P'.code.toByte() && header[14] == '8'.code.toByte() && header[15] == 'X'.code.toByte() && (header[20].toInt() and 0b10) != 0) {
                        returnValue = 2 // VP8X WebP with flag bit 1 set
                    } else {
                        // Both a non-VP8X first chunk and a VP8X chunk without that bit land here.
                        returnValue = 3 // other WebP
                    }
                }
                }
            } catch (e: IOException) {
                // The error is printed and swallowed, so callers see 0 and cannot tell a read
                // failure from an unknown format.
                e.printStackTrace()
            }
            return returnValue
        }

        @JvmStatic
        fun applyTint(
            modifier: Modifier, tint: Shape?
        ): Modifier {
            // A null shape falls back to RectangleShape, so the layer always clips, either to the
            // given outline or to its bounds.
            return modifier.graphicsLayer(shape = tint ?: RectangleShape, clip = true)
        }

        @JvmStatic
        fun clearTint(modifier: Modifier): Modifier {
            // Clips with graphicsLayer's default shape, since no shape argument is passed here.
            return modifier.graphicsLayer(clip = true)
        }

        /**
         * Emits a box clipped and blurred with a 5f rounded shape over hazeState. The box gets a
         * ripple colored from the theme or the current event, and its content is
         * HazeIconContent(onClick, icon).
         */
        @JvmStatic
        fun HazeIconButton(
            hazeState: BlurState,
            icon: Int,
            onClick: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-1658974881)
            // Dirty mask: icon adds 32 when changed or 16 when not, onClick adds 256 or 128, and
            // the caller's bits are ORed in. Masking with 0x93 and comparing with 146 needs bit 1
            // from changed plus 16 and 128. So with changed = 2 and both arguments unchanged, the
            // value is 2|16|128 = 146 and the whole body is skipped while the composer is
            // skipping.
            if ((((if (c.changed(icon)) 32 else 16) or changed or (if (c.changedInstance(onClick)) 256 else 128)) and 0x93) == 146 && c.skipping) {
                c.skipToGroupEnd()
            } else {
                val modifier = EmptyModifier.INSTANCE
                val radius = 5f
                // The clip from applyTint and the hazeChild area use the same 5f rounded shape, so
                // the blurred region matches the clipped outline.
                val hazeModifier = applyTint(modifier, RoundedShapes.rounded(radius)).hazeChild(hazeState, RoundedShapes.rounded(radius))
                val measurePolicy = BoxPolicies.cachedBoxPolicy(Alignments.TopStart, false)
                val keyHash = c.compoundKeyHash
                val localMap = c.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(c, hazeModifier)
                val constructor = androidx.compose.ui.node.i_2.b
                // A new node is created only while inserting; on recomposition the existing node
                // is reused. Afterwards the measure policy, composition-local map and materialized
                // modifier are written into it through updateNode.
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(constructor)
                } else {
                    c.useNode()
                }
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.g, c, measurePolicy)
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.f, c, localMap)
                val setKeyHash = androidx.compose.ui.node.i_2.j
                // The compound key hash is written only on first insertion or when it differs from
                // the value remembered at this slot, so an unchanged hash costs no write.
                if (c.inserting || c.rememberedValue() != keyHash) {
                    com.google.android.material.datepicker.d_2.w(keyHash, c, keyHash, setKeyHash)
                }
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.d, c, materialized)
                val rippleLocal = LocalRippleConfiguration
                c.startReplaceGroup(1915671912)
                c.startReplaceGroup(-1885293074)
                val color: Long
                // When the InspectionLocals.MODE local reads true, the ripple takes the primary
                // color of the value read through A_2.a. Otherwise it comes from the current
                // event.
                if (c.consume(InspectionLocals.MODE) as Boolean) {
                    color = (c.consume(A_2.a) as y_2).primary.value.toLong()
                } else {
                    // Without a current event, EventColors.defaultColor() is used directly.
                    val event = EventColors.currentEvent.getValue() as Event?
                    val colorInt: Int
                    if (event != null) {
                        // Reaching this branch with EventColors.context still null throws
                        // UninitializedPropertyAccessException, so that context has to be set
                        // before a non-null event is current.
                        val context = EventColors.context
                            ?: throw UninitializedPropertyAccessException("lateinit property context has not been initialized")
                        val isDarkMode = ThemeUtils.isNightMode(context)
                        var colorHex = event.colorPrimary
                        // In night mode colorPrimaryDark replaces colorPrimary, but only when it
                        // is non-null. Example: night mode with colorPrimary "#FF0000" and a null
                        // dark color still uses "#FF0000".
                        if (isDarkMode) {
                            val darkColorHex = event.colorPrimaryDark
                            if (darkColorHex != null) {
                                colorHex = darkColorHex
                            }
                        }
                        // Color.parseColor throws for text it cannot parse; such text falls back
                        // to the default color.
                        val parsedColor: Int? = colorHex?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                        colorInt = parsedColor ?: EventColors.defaultColor()
                    } else {
                        colorInt = EventColors.defaultColor()
                    }
                    // The ARGB Int is converted to the Long color form that the ripple
                    // configuration is built from.
                    color = GraphicsDefaults.colorFromArgb(colorInt)
                }
                // Closes the inner of the two replace groups opened above; the end after the
                // ripple alpha closes the outer one.
                c.end(false)
                // All four RippleAlpha components are 0.8f, so every interaction state shows the
                // ripple at the same opacity.
                val rippleAlpha = RippleAlpha(0.8f, 0.8f, 0.8f, 0.8f)
                val rippleConfiguration = L0_2(color.asColor(), rippleAlpha)
                c.end(false)
                // The ripple configuration is provided only around the content lambda, so only
                // HazeIconContent and what it emits see the event-colored ripple.
                ComposeRuntime.provideLocal(
                    rippleLocal.provides(rippleConfiguration),
                    ComposableLambdas.remember(1556558553, HazeIconContent(onClick, icon), c),
                    c,
                    56
                )
                // Pairs with startReusableNode above and closes the box node.
                c.end(true)
            }
            // endRestartGroup returns null when nothing in the body needs a later recomposition.
            // Otherwise the restart block reruns this function with the same arguments.
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = HazeIconButtonRestart(hazeState, icon, onClick, changed, 4)
            }
        }

        /**
         * Draws an icon of the caller's tint followed by a label. The label is black when isLight,
         * read from the value behind A_2.a, is true, and white otherwise.
         */
        @JvmStatic
        fun IconLabel(icon: Int, tint: Long, text: String, rotation: Float, composer: Composer, changed: Int, defaults: Int) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-593740488)
            // Slots: icon adds 4 or 2, tint adds 32 or 16, and text adds 256 or 128; in each pair
            // the higher value means changed.
            val dirtyBase = changed or (if (c.changed(icon)) 4 else 2) or (if (c.changed(tint)) 32 else 16) or
                    (if (c.changed(text)) 256 else 128)
            // Bit 8 of defaults marks rotation as not supplied; its slot is then forced to 0xc00
            // and the icon is drawn with rotation 0f.
            val rotationDefault = defaults and 8
            val dirty = if (rotationDefault != 0) {
                dirtyBase or 0xc00
            } else {
                dirtyBase or (if (c.changed(rotation)) 2048 else 1024)
            }
            var usedRotation = rotation
            // 0x493 keeps bit 0 and the unchanged bit of each slot; 1170 is 2|16|128|1024,
            // everything unchanged. A defaulted rotation sets 0xc00, which masks to 1024, so it
            // also counts as unchanged. Example: only text changed gives 2|16|256|1024, which
            // masks to 1042, not 1170, so the label is redrawn.
            if ((dirty and 0x493) == 1170 && c.skipping) {
                c.skipToGroupEnd()
            } else {
                if (rotationDefault != 0) {
                    // A defaulted rotation draws the icon unrotated, whatever value was passed in
                    // rotation.
                    usedRotation = 0.0f
                }
                val isLight = (c.consume(A_2.a) as y_2).isLight
                val modifier = EmptyModifier.INSTANCE
                val iconModifier = androidx.compose.foundation.layout.c_2.h(modifier, 18f).rotate(usedRotation)
                // dirty and 0xe hands only the icon's slot bits on to painterResource.
                val iconPainter = Painters.painterResource(icon, dirty and 0xe, c)
                // The icon has no content description, so screen readers rely on the label text
                // beside it.
                ComposeBridge.call(c) { Icon(iconPainter, null, iconModifier, tint.asColor()) }
                com.bumptech.glide.c_2.c(c, androidx.compose.foundation.layout.a_2.h(modifier, 2f))
                // subtitle2 comes from the material Typography read through a1_2.b, so the label
                // size follows the theme.
                val style = (c.consume(a1_2.b) as Z0_2).subtitle2
                ComposeBridge.call(c) {
                    Text(text, color = (if (isLight) ComposeColor.Black else ComposeColor.White).asColor(), fontWeight = FontWeights.labelWeight, style = style)
                }
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IconLabelRestart(icon, tint, text, usedRotation, changed, defaults)
            }
        }

        /**
         * Emits a clickable card with 12f rounded corners. Its body, WeatherCardContent, receives
         * every text, icon and color argument plus the theme's isLight flag.
         */
        @JvmStatic
        fun WeatherInfo(
            temperature: String,
            windSpeed: String,
            icon: Int,
            humidity: String,
            weatherIcon: Int,
            color: Long,
            onClick: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(2112766783)
            // Seven slots, each adding its higher bit when the argument changed: 4, 32, 256, 2048,
            // 16384, 131072, and 1048576 for onClick, which is compared by instance.
            val dirty = changed or
                    (if (c.changed(temperature)) 4 else 2) or
                    (if (c.changed(windSpeed)) 32 else 16) or
                    (if (c.changed(icon)) 256 else 128) or
                    (if (c.changed(humidity)) 2048 else 1024) or
                    (if (c.changed(weatherIcon)) 16384 else 8192) or
                    (if (c.changed(color)) 131072 else 65536) or
                    (if (c.changedInstance(onClick)) 1048576 else 524288)
            // 599186 is 2+16+128+1024+8192+65536+524288, the sum of all unchanged bits. 0x92493
            // keeps those bits plus bit 0, so the card is skipped only when nothing changed and
            // the composer is skipping.
            if ((0x92493 and dirty) == 599186 && c.skipping) {
                c.skipToGroupEnd()
            } else {
                val isLight = (c.consume(A_2.a) as y_2).isLight
                val modifier = EmptyModifier.INSTANCE
                c.startReplaceGroup(5004770)
                // Bits 19 to 21 hold onClick's slot and equal 1048576 only when the instance
                // changed, which rebuilds the click wrapper. Otherwise the remembered wrapper is
                // reused, so clickable keeps receiving the same lambda.
                val clickChanged = (dirty and 0x380000) == 1048576
                var clickValue = c.rememberedValue()
                if (clickChanged || clickValue === Sentinels.EMPTY) {
                    clickValue = CallbackLambda(onClick, 7)
                    c.updateRememberedValue(clickValue)
                }
                @Suppress("UNCHECKED_CAST")
                val onCardClick = clickValue as () -> Unit
                c.end(false)
                // The click handler sits on the card's own modifier, so a tap anywhere on the card
                // goes through the remembered wrapper to onClick.
                Cards.card(
                    modifier.clickable(onClick = onCardClick),
                    RoundedShapes.rounded(12f),
                    0L,
                    null,
                    0.0f,
                    ComposableLambdas.remember(-793293854, WeatherCardContent(weatherIcon, isLight, temperature, color, windSpeed, icon, humidity), c),
                    c,
                    1572864,
                    60
                )
            }
            // The restart block keeps changed exactly as the caller passed it, not the computed
            // dirty mask.
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = WeatherInfoRestart(temperature, windSpeed, icon, humidity, weatherIcon, color, onClick, changed)
            }
        }

        /**
         * Draws a blurred, cropped event image under a vertical scrim, then a row with an optional
         * event-switch dropdown and a weighted flow of action buttons, then a favourite image at
         * BottomStart. Fourteen arguments at three bits each need more than 32 bits, so change
         * state is split over dirty and dirty1.
         */
        @JvmStatic
        fun EventHeader(
            modifier: Modifier?,
            headerImageUrl: String?,
            favouriteImageUrl: String?,
            onNotificationsClick: () -> Unit,
            onFavouritesClick: () -> Unit,
            onSwitchEventClick: () -> Unit,
            onCloseMessagesClicked: () -> Unit,
            onSettingsClicked: () -> Unit,
            showNotifications: Boolean,
            showSwitchEvent: Boolean,
            switchEventExpanded: Boolean,
            showFavourites: Boolean,
            showCloseMessages: Boolean,
            showSettings: Boolean,
            composer: Composer,
            changed: Int,
            changed1: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(54982478)
            // The modifier slot is forced to 6. Every other slot is compared only when the caller
            // left its bits at 0, so arguments the caller already reports on are not checked
            // again.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (c.changed(headerImageUrl)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (c.changed(favouriteImageUrl)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (c.changedInstance(onNotificationsClick)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (c.changedInstance(onFavouritesClick)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (c.changedInstance(onSwitchEventClick)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (c.changedInstance(onCloseMessagesClicked)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (c.changedInstance(onSettingsClicked)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (c.changed(showNotifications)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (c.changed(showSwitchEvent)) 536870912 else 268435456)
            }
            // switchEventExpanded, showFavourites, showCloseMessages and showSettings continue in
            // dirty1 with the same pairs: 2 or 4, 16 or 32, 128 or 256, and 1024 or 2048.
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (c.changed(switchEventExpanded)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (c.changed(showFavourites)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (c.changed(showCloseMessages)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (c.changed(showSettings)) 2048 else 1024)
            }
            var usedModifier = modifier
            // Skipping needs every slot unchanged in both masks. 306783378 is 0x12492492 and 1170
            // is 0x492, that is bit 3k+1 set and bit 0 clear over ten and four slots, and the
            // composer must also be skipping.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x493) == 1170 && c.skipping) {
                c.skipToGroupEnd()
            } else {
                val baseModifier = EmptyModifier.INSTANCE
                usedModifier = baseModifier
                c.startReplaceGroup(1849434622)
                // One BlurState is remembered for this call site and shared by the header image's
                // haze source, the switch menu content and the action content.
                var blurValue = c.rememberedValue()
                val empty = Sentinels.EMPTY
                if (blurValue === empty) {
                    blurValue = BlurState()
                    c.updateRememberedValue(blurValue)
                }
                val blurState = blurValue as BlurState
                // expanded is seeded from switchEventExpanded only while the slot is empty. Later
                // values of that argument do not reset it, so after the first composition the
                // dropdown's open state lives only in this state object.
                var expandedValue = Outlines.endThenStartGroup(c, false, 1849434622)
                if (expandedValue === empty) {
                    expandedValue = ComposeRuntime.mutableStateOf(switchEventExpanded)
                    c.updateRememberedValue(expandedValue)
                }
                val expanded = expandedValue as MutableState
                c.end(false)
                val isLight = (c.consume(A_2.a) as y_2).isLight
                val boxPolicy = BoxPolicies.cachedBoxPolicy(Alignments.TopStart, false)
                val boxKeyHash = c.compoundKeyHash
                val boxLocalMap = c.currentCompositionLocalMap
                val boxMaterialized = ModifierMaterializer.materialize(c, baseModifier)
                val boxConstructor = androidx.compose.ui.node.i_2.b
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(boxConstructor)
                } else {
                    c.useNode()
                }
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.g, c, boxPolicy)
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.f, c, boxLocalMap)
                val boxSetKeyHash = androidx.compose.ui.node.i_2.j
                if (c.inserting || c.rememberedValue() != boxKeyHash) {
                    com.google.android.material.datepicker.d_2.w(boxKeyHash, c, boxKeyHash, boxSetKeyHash)
                }
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.d, c, boxMaterialized)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // The image request is rebuilt on every recomposition from LocalContext and the
                // header URL; a null URL is set as data as is.
                val headerRequestBuilder = ImageRequestBuilder(c.consume(LocalContext) as Context)
                headerRequestBuilder.data = headerImageUrl
                val headerRequest = headerRequestBuilder.build()
                val headerModifier = androidx.compose.foundation.layout.c_2.d(baseModifier, 300f)
                val defaultBlurRadius = BlurDefaults.blurRadius
                val unspecified = ComposeColor.Unspecified
                val tintColor = if (unspecified != unspecified) {
                    ComposeColor.copyAlpha(unspecified, ComposeColor.alpha(unspecified) * 0.7f, 14)
                } else {
                    unspecified
                }
                val blurRadius = BlurDefaults.blurRadius
                // The header image is the haze source, and areas drawn with hazeChild on blurState
                // show it blurred with this style's radius and 0.15f noise factor.
                val blurStyle = BlurStyle(tintColor.asColor(), blurRadius, 0.15f)
                val blurredModifier = headerModifier.haze(blurState, blurStyle)
                val crop = ContentScale.Crop
                // Crop fills the area; the placeholder drawable shows until the request loads.
                ComposeBridge.call(c) { AsyncImage(headerRequest, null, blurredModifier, placeholder = painterResource(R.drawable.try_tracx_plus), contentScale = crop) }
                // Example: a light theme gives gradient stops (0.0, black at 0.8 alpha) and (0.4,
                // clear). A dark theme gives (0.0, clear) and (0.8, clear).
                val scrimEnd = if (isLight) 0.4f else 0.8f
                val topColor = if (isLight) {
                    ComposeColor.copyAlpha(ComposeColor.Black, 0.8f, 14)
                } else {
                    ComposeColor.copyAlpha(ComposeColor.Black, 0.0f, 7)
                }
                val scrimModifier = boxScope.b()
                val colorStops = arrayOf(
                    Pair(0.0f, ComposeColor(topColor)),
                    Pair(scrimEnd, ComposeColor(ComposeColor.copyAlpha(ComposeColor.Black, 0.0f, 14)))
                )
                // The Pair array is split into two parallel lists of two entries each, index i of
                // colors matching index i of stops, as the gradient brush takes them.
                val colors = ArrayList<ComposeColor>(2)
                for (i in 0 until 2) {
                    val colorValue = colorStops[i].second.value
                    colors.add(ComposeColor(colorValue))
                }
                val stops = ArrayList<Float>(2)
                for (i in 0 until 2) {
                    stops.add(colorStops[i].first)
                }
                // The scrim is emitted after the image in the same box, so it draws over it.
                BoxPolicies.emptyBox(scrimModifier.background(VerticalGradientBrush(colors, stops)), c, 0)
                val statusBarModifier = baseModifier.statusBarsPadding()
                val sidePadding = 16f
                val horizontalPadded = androidx.compose.foundation.layout.a_2.j(statusBarModifier, sidePadding, 0.0f, 2)
                val topPadding = 8f
                val rowModifier = androidx.compose.foundation.layout.a_2.l(horizontalPadded, 0.0f, topPadding, 0.0f, 0.0f, 13)
                val top = Alignments.Top
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.Start, top, c, 48)
                val rowKeyHash = c.compoundKeyHash
                val rowLocalMap = c.currentCompositionLocalMap
                val rowMaterialized = ModifierMaterializer.materialize(c, rowModifier)
                val rowConstructor = androidx.compose.ui.node.i_2.b
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(rowConstructor)
                } else {
                    c.useNode()
                }
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.g, c, rowPolicy)
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.f, c, rowLocalMap)
                val rowSetKeyHash = androidx.compose.ui.node.i_2.j
                if (c.inserting || c.rememberedValue() != rowKeyHash) {
                    com.google.android.material.datepicker.d_2.w(rowKeyHash, c, rowKeyHash, rowSetKeyHash)
                }
                ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.d, c, rowMaterialized)
                c.startReplaceGroup(1192444952)
                // The dropdown and the item after it exist only while showSwitchEvent is true; the
                // surrounding replace group lets them be dropped when the flag flips.
                if (showSwitchEvent) {
                    val isExpanded = expanded.value as Boolean
                    c.startReplaceGroup(5004770)
                    var dismissValue = c.rememberedValue()
                    if (dismissValue === empty) {
                        // The dismiss handler is remembered once and never rebuilt, which works
                        // because the expanded state it holds is itself remembered for this call
                        // site.
                        dismissValue = StateLambda(expanded, 6)
                        c.updateRememberedValue(dismissValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDismiss = dismissValue as () -> Unit
                    c.end(false)
                    // The menu content gets the shared blurState and onSwitchEventClick.
                    val menuContent = ComposableLambdas.remember(1990349780, SwitchEventMenuContent(blurState, onSwitchEventClick), c)
                    ComposeBridge.call(c) {
                        DropdownMenu(isExpanded, onDismiss, properties = PopupProperties(focusable = true)) { menuContent.invoke(this, currentComposer, 0) }
                    }
                    com.bumptech.glide.c_2.c(c, androidx.compose.foundation.layout.a_2.h(baseModifier, topPadding))
                }
                c.end(false)
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                val actionsContent = ComposableLambdas.remember(
                        511442589,
                        HeaderActionsContent(showSettings, blurState, onSettingsClicked, showCloseMessages, onCloseMessagesClicked, showFavourites, onFavouritesClick, onNotificationsClick, showNotifications),
                        c
                    )
                ComposeBridge.call(c) {
                    // Weight 1.0f with fill true makes the flow take the row's remaining width.
                    // Items are spaced 8f apart and pushed to the End, and wrapped lines are also
                    // 8f apart.
                    FlowRow(
                        LayoutWeightElement(1.0f, true),
                        Arrangements.spacedByHorizontal(topPadding, Alignments.End),
                        Arrangements.spacedByVertical(topPadding)
                    ) { actionsContent.invoke(this, currentComposer, 0) }
                }
                // Pairs with the row's startReusableNode and closes the row.
                c.end(true)
                // The favourite image is aligned BottomStart in the header box and then takes the
                // 0.45f, 1.6f, 16f and 32f arguments.
                val favouriteModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.a_2.b(
                        androidx.compose.foundation.layout.c_2.c(boxScope.a(baseModifier, Alignments.BottomStart), 0.45f),
                        1.6f
                    ),
                    sidePadding, 0.0f, 0.0f, 32f, 6
                )
                val favouriteRequestBuilder = ImageRequestBuilder(c.consume(LocalContext) as Context)
                favouriteRequestBuilder.data = favouriteImageUrl
                val favouriteRequest = favouriteRequestBuilder.build()
                val fit = ContentScale.Fit
                // Fit keeps the whole favourite image visible, and its placeholder drawable shows
                // while the request loads.
                ComposeBridge.call(c) { AsyncImage(favouriteRequest, null, favouriteModifier, placeholder = painterResource(R.drawable.favorites_placeholder_1), contentScale = fit) }
                // Closes the outer header box.
                c.end(true)
            }
            // A restart block built from usedModifier and the original flags replays this header
            // when only it needs recomposition.
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = EventHeaderRestart(
                    usedModifier, headerImageUrl, favouriteImageUrl, onNotificationsClick, onFavouritesClick,
                    onSwitchEventClick, onCloseMessagesClicked, onSettingsClicked, showNotifications, showSwitchEvent,
                    switchEventExpanded, showFavourites, showCloseMessages, showSettings, changed, changed1
                )
            }
        }

        /**
         * Full-screen purchase page with tinted background shapes, a close button, a title, five
         * benefit rows and a continue button. It also has an optional verifying overlay and an
         * options sheet. The system UI controller is resolved before any layout is emitted, and
         * the local showOptions state decides whether the sheet appears.
         */
        @JvmStatic
        fun PurchaseScreen(
            availablePurchaseOptions: List<PurchaseOption>,
            selectedOption: PurchaseOption?,
            onPurchaseOptionSelected: (PurchaseOption) -> Unit,
            onContinueToCheckoutClicked: () -> Unit,
            isVerifyingPurchase: Boolean,
            onBackButtonClick: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(1478996983)
            // Six slots. availablePurchaseOptions is compared by instance, so a new list with
            // equal contents still counts as changed.
            var dirty = if ((changed and 6) == 0) {
                (if (c.changedInstance(availablePurchaseOptions)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (c.changed(selectedOption)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (c.changedInstance(onPurchaseOptionSelected)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (c.changedInstance(onContinueToCheckoutClicked)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (c.changed(isVerifyingPurchase)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (c.changedInstance(onBackButtonClick)) 131072 else 65536)
            }
            // 74898 is 2+16+128+1024+8192+65536, all six slots unchanged.
            if ((0x12493 and dirty) == 74898 && c.skipping) {
                c.skipToGroupEnd()
            } else {
                val uiDefaults = SystemUiDefaults.defaultTransform
                c.startReplaceableGroup(-715745933)
                c.startReplaceableGroup(1009281237)
                val localView = LocalView
                // A view hosted in a dialog has a DialogWindowProvider parent, and that provider's
                // window is used first.
                val parent = (c.consume(localView) as View).parent
                val isDialog = parent is WindowProvider
                var window: Window? = null
                val provider: WindowProvider? = if (isDialog) parent as WindowProvider else null
                var foundWindow: Window? = if (provider != null) provider.window else null
                if (foundWindow == null) {
                    // walk up the context wrappers to the hosting activity
                    var context = (c.consume(localView) as View).context
                    // Unwraps ContextWrapper layers until an Activity is found. Any other context
                    // ends the loop with window still null, so the controller can receive a null
                    // window.
                    while (true) {
                        if (context is Activity) {
                            window = context.window
                        } else if (context is ContextWrapper) {
                            context = context.baseContext
                            continue
                        }
                        foundWindow = window
                        break
                    }
                }
                c.end(false)
                val view = c.consume(LocalView) as View
                c.startReplaceableGroup(-1044852491)
                // The controller is rebuilt whenever the view or the window differs from the last
                // composition.
                val controllerChanged = c.changed(view) or c.changed(foundWindow)
                var controllerValue = c.rememberedValue()
                val empty = Sentinels.EMPTY
                if (controllerChanged || controllerValue === empty) {
                    controllerValue = SystemUiController(view, foundWindow)
                    c.updateRememberedValue(controllerValue)
                }
                val controller = controllerValue as SystemUiController
                c.end(false)
                c.end(false)
                val context = c.consume(LocalContext) as Context
                c.startReplaceGroup(-1633490746)
                // The effect lambda is rebuilt when the controller or context changes, and is
                // handed to ComposeRuntime.disposableEffect with the controller as key.
                val effectChanged = c.changed(controller) or c.changedInstance(context)
                var effectValue = c.rememberedValue()
                if (effectChanged || effectValue === empty) {
                    effectValue = DisposableEffectLambda(0, controller, context)
                    c.updateRememberedValue(effectValue)
                }
                @Suppress("UNCHECKED_CAST")
                val effect = effectValue as (Any?) -> Any?
                c.end(false)
                ComposeRuntime.disposableEffect(controller, effect, c)
                c.startReplaceGroup(1849434622)
                var optionsValue = c.rememberedValue()
                if (optionsValue === empty) {
                    // showOptions starts false and is remembered once; onContinue is a StateLambda
                    // built over it.
                    optionsValue = ComposeRuntime.mutableStateOf(false)
                    c.updateRememberedValue(optionsValue)
                }
                val showOptions = optionsValue as MutableState
                var continueValue = Outlines.endThenStartGroup(c, false, 5004770)
                if (continueValue === empty) {
                    continueValue = StateLambda(showOptions, 0)
                    c.updateRememberedValue(continueValue)
                }
                @Suppress("UNCHECKED_CAST")
                val onContinue = continueValue as () -> Unit
                c.end(false)
                val modifier = EmptyModifier.INSTANCE
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val statusBarModifier = fillMaxSize.statusBarsPadding()
                val background = PurchaseColors.background
                val rectangle = GraphicsDefaults.RectangleShape
                // statusBarsPadding comes before the background in the chain, so the background
                // color starts below the status bar area.
                val screenModifier = statusBarModifier.background(background.asColor(), rectangle)
                val topStart = Alignments.TopStart
                val screenPolicy = BoxPolicies.cachedBoxPolicy(topStart, false)
                val screenKeyHash = c.compoundKeyHash
                val screenLocalMap = c.currentCompositionLocalMap
                val screenMaterialized = ModifierMaterializer.materialize(c, screenModifier)
                val constructor = androidx.compose.ui.node.i_2.b
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(constructor)
                } else {
                    c.useNode()
                }
                val setPolicy = androidx.compose.ui.node.i_2.g
                ComposeRuntime.updateNode(setPolicy, c, screenPolicy)
                val setLocalMap = androidx.compose.ui.node.i_2.f
                ComposeRuntime.updateNode(setLocalMap, c, screenLocalMap)
                val setKeyHash = androidx.compose.ui.node.i_2.j
                if (c.inserting || c.rememberedValue() != screenKeyHash) {
                    com.google.android.material.datepicker.d_2.w(screenKeyHash, c, screenKeyHash, setKeyHash)
                }
                val setModifier = androidx.compose.ui.node.i_2.d
                ComposeRuntime.updateNode(setModifier, c, screenMaterialized)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val leftShapeModifier = androidx.compose.foundation.layout.a_2.f(boxScope.a(modifier, topStart), -100f, -130f)
                val leftShape = Painters.painterResource(R.drawable.header_bg_shape_left, 0, c)
                val fillHeight = ContentScale.FillHeight
                val accent = PurchaseColors.accent
                // The SrcIn tint paints the shape's opaque pixels in the accent color regardless
                // of the drawable's own colors; the right shape does the same with
                // secondaryAccent.
                ImageComposables.image(leftShape, "image description", leftShapeModifier, null, fillHeight, 0.0f, ColorFilter.tint(accent.asColor(), BlendMode.SrcIn), c, 1597488, 40)
                val rightAligned = boxScope.a(modifier, Alignments.BottomEnd)
                val largeSpacing = 32f
                val rightShapeModifier = androidx.compose.foundation.layout.a_2.f(rightAligned, 90f, largeSpacing)
                val rightShape = Painters.painterResource(R.drawable.header_bg_shape_right, 0, c)
                val secondaryAccent = PurchaseColors.secondaryAccent
                ImageComposables.image(rightShape, "image description", rightShapeModifier, null, fillHeight, 0.0f, ColorFilter.tint(secondaryAccent.asColor(), BlendMode.SrcIn), c, 1597488, 40)
                val spacing = 16f
                val columnModifier = androidx.compose.foundation.layout.a_2.i(fillMaxSize, spacing, largeSpacing)
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.Top, Alignments.Start, c, 0)
                val columnKeyHash = c.compoundKeyHash
                val columnLocalMap = c.currentCompositionLocalMap
                val columnMaterialized = ModifierMaterializer.materialize(c, columnModifier)
                c.startReusableNode()
                if (c.inserting) {
                    // The constructor read once above is reused for the column, top row and close
                    // box nodes.
                    c.createNode(constructor)
                } else {
                    c.useNode()
                }
                ComposeRuntime.updateNode(setPolicy, c, columnPolicy)
                ComposeRuntime.updateNode(setLocalMap, c, columnLocalMap)
                if (c.inserting || c.rememberedValue() != columnKeyHash) {
                    com.google.android.material.datepicker.d_2.w(columnKeyHash, c, columnKeyHash, setKeyHash)
                }
                ComposeRuntime.updateNode(setModifier, c, columnMaterialized)
                val start = Arrangements.Start
                val top = Alignments.Top
                val topRowPolicy = RowPolicies.rowPolicy(start, top, c, 0)
                val topRowKeyHash = c.compoundKeyHash
                val topRowLocalMap = c.currentCompositionLocalMap
                val topRowMaterialized = ModifierMaterializer.materialize(c, modifier)
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(constructor)
                } else {
                    c.useNode()
                }
                ComposeRuntime.updateNode(setPolicy, c, topRowPolicy)
                ComposeRuntime.updateNode(setLocalMap, c, topRowLocalMap)
                if (c.inserting || c.rememberedValue() != topRowKeyHash) {
                    com.google.android.material.datepicker.d_2.w(topRowKeyHash, c, topRowKeyHash, setKeyHash)
                }
                ComposeRuntime.updateNode(setModifier, c, topRowMaterialized)
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                com.bumptech.glide.c_2.c(c, LayoutWeightElement(1.0f, true))
                c.startReplaceGroup(5004770)
                // Bits 16 to 18 are onBackButtonClick's slot; 131072 means the caller's lambda
                // changed, and the back wrapper is rebuilt.
                val backChanged = (dirty and 0x70000) == 131072
                var backValue = c.rememberedValue()
                if (backChanged || backValue === empty) {
                    backValue = CallbackLambda(onBackButtonClick, 0)
                    c.updateRememberedValue(backValue)
                }
                @Suppress("UNCHECKED_CAST")
                val onBack = backValue as () -> Unit
                c.end(false)
                val closeBackground = androidx.compose.foundation.layout.c_2.h(modifier.clickable(onClick = onBack), largeSpacing).background(
                    PurchaseColors.closeButtonBackground.asColor(),
                    RoundedShapes.CIRCLE
                )
                val smallSpacing = 8f
                val closeModifier = androidx.compose.foundation.layout.a_2.h(closeBackground, smallSpacing)
                val closePolicy = BoxPolicies.cachedBoxPolicy(topStart, false)
                val closeKeyHash = c.compoundKeyHash
                val closeLocalMap = c.currentCompositionLocalMap
                val closeMaterialized = ModifierMaterializer.materialize(c, closeModifier)
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(constructor)
                } else {
                    c.useNode()
                }
                ComposeRuntime.updateNode(setPolicy, c, closePolicy)
                ComposeRuntime.updateNode(setLocalMap, c, closeLocalMap)
                if (c.inserting || c.rememberedValue() != closeKeyHash) {
                    com.google.android.material.datepicker.d_2.w(closeKeyHash, c, closeKeyHash, setKeyHash)
                }
                ComposeRuntime.updateNode(setModifier, c, closeMaterialized)
                val center = Alignments.Center
                val closeIconModifier = androidx.compose.foundation.layout.c_2.h(boxScope.a(modifier, center), 28f)
                androidx.compose.material3.t_2.a(Painters.painterResource(R.drawable.ic_close, 0, c), closeIconModifier, ComposeColor.White, c, 3120, 0)
                // These two ends close the close box and then the top row.
                c.end(true)
                c.end(true)
                com.bumptech.glide.c_2.c(c, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
                val titleStyle = (c.consume(a1_2.b) as Z0_2).h1
                // Font size and line height are both 36sp, so wrapped title lines sit with no
                // extra leading.
                val fontSize = TextUnits.sp(36)
                val lineHeight = TextUnits.sp(36)
                ComposeBridge.call(c) {
                    Text(
                        "Get the most out of TRACX with TRACX+",
                        style = titleStyle.copy(fontSize = fontSize, fontWeight = FontWeights.titleWeight, lineHeight = lineHeight)
                    )
                }
                com.bumptech.glide.c_2.c(c, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
                // Each entry becomes one row with the check icon, so adding an entry adds a row.
                val benefits = listOf(
                    "We connect 1000\u2019s of events all over the world and can share your personal insights!",
                    "Search and find data from all the races you've participated in!",
                    "Compare your races to your personal favourites or other participants.",
                    "Gain insights into how you're performing compared to the average runner.",
                    "Set goals for your next marathon."
                )
                // The rows are emitted by position inside one replace group, so reordering the
                // list recomposes the rows in place instead of moving them.
                c.startReplaceGroup(-1752191011)
                for (benefit in benefits) {
                    val benefitPolicy = RowPolicies.rowPolicy(Arrangements.Start, top, c, 0)
                    val benefitKeyHash = c.compoundKeyHash
                    val benefitLocalMap = c.currentCompositionLocalMap
                    val benefitMaterialized = ModifierMaterializer.materialize(c, modifier)
                    val benefitConstructor = androidx.compose.ui.node.i_2.b
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(benefitConstructor)
                    } else {
                        c.useNode()
                    }
                    ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.g, c, benefitPolicy)
                    ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.f, c, benefitLocalMap)
                    val benefitSetKeyHash = androidx.compose.ui.node.i_2.j
                    if (c.inserting || c.rememberedValue() != benefitKeyHash) {
                        com.google.android.material.datepicker.d_2.w(benefitKeyHash, c, benefitKeyHash, benefitSetKeyHash)
                    }
                    ComposeRuntime.updateNode(androidx.compose.ui.node.i_2.d, c, benefitMaterialized)
                    // applyTint clips the badge to a circle before the accent background is drawn,
                    // so the rectangle background shows as a circle.
                    val checkModifier = androidx.compose.foundation.layout.a_2.h(
                        applyTint(androidx.compose.foundation.layout.c_2.h(modifier, 24f), RoundedShapes.CIRCLE).background(
                            PurchaseColors.accent.asColor(),
                            rectangle
                        ),
                        4f
                    )
                    // the check mark vector is built once and cached
                    var checkIcon: VectorImage? = cachedVector
                    if (checkIcon == null) {
                        // The vector uses a 24 by 24 size and viewport, and its path is a closed
                        // chain of absolute and relative line segments starting at (9, 16.17).
                        val builder = VectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.fillType
                        val fill = SolidBrush(ComposeColor.Black)
                        val pathNodes = ArrayList<Any>(32)
                        pathNodes.add(MoveTo(9.0f, 16.17f))
                        pathNodes.add(LineTo(4.83f, 12.0f))
                        pathNodes.add(RelativeLineTo(-1.42f, 1.41f))
                        pathNodes.add(LineTo(9.0f, 19.0f))
                        pathNodes.add(LineTo(21.0f, 7.0f))
                        pathNodes.add(RelativeLineTo(-1.41f, -1.41f))
                        pathNodes.add(PathNodes.Close)
                        VectorBuilder.addPath(builder, pathNodes, fill)
                        checkIcon = builder.build()
                        // Stored in the companion field, so every later PurchaseScreen in the
                        // process reuses this instance.
                        cachedVector = checkIcon
                    }
                    val checkVector: VectorImage = checkIcon
                    // The check is tinted white on the accent badge.
                    ComposeBridge.call(c) { androidx.compose.material3.Icon(checkVector, null, checkModifier, ComposeColor.White.asColor()) }
                    com.bumptech.glide.c_2.c(c, androidx.compose.foundation.layout.a_2.h(modifier, smallSpacing))
                    val benefitStyle = (c.consume(a1_2.b) as Z0_2).body1
                    ComposeBridge.call(c) { Text(benefit, style = benefitStyle) }
                    c.end(true)
                    com.bumptech.glide.c_2.c(c, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
                }
                c.end(false)
                com.bumptech.glide.c_2.c(c, WeightModifiers.fillWeight())
                // The continue button calls onContinue, the remembered StateLambda over
                // showOptions, not onContinueToCheckoutClicked; checkout is reached only through
                // the options sheet below.
                Buttons.primaryButton(onContinue, androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), false, null, 0L, PurchaseComposables.continueButtonContent, c, 196662, 28)
                c.end(true)
                c.startReplaceGroup(1838692511)
                // The overlay is emitted last inside the screen box, so it covers everything drawn
                // before it in black at 0.5 alpha.
                if (isVerifyingPurchase) {
                    val overlayModifier = boxScope.b().background(ComposeColor.copyAlpha(ComposeColor.Black, 0.5f, 14).asColor(), rectangle)
                    val overlayPolicy = BoxPolicies.cachedBoxPolicy(topStart, false)
                    val overlayKeyHash = c.compoundKeyHash
                    val overlayLocalMap = c.currentCompositionLocalMap
                    val overlayMaterialized = ModifierMaterializer.materialize(c, overlayModifier)
                    val overlayConstructor = androidx.compose.ui.node.i_2.b
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(overlayConstructor)
                    } else {
                        c.useNode()
                    }
                    val overlaySetPolicy = androidx.compose.ui.node.i_2.g
                    ComposeRuntime.updateNode(overlaySetPolicy, c, overlayPolicy)
                    val overlaySetLocalMap = androidx.compose.ui.node.i_2.f
                    ComposeRuntime.updateNode(overlaySetLocalMap, c, overlayLocalMap)
                    val overlaySetKeyHash = androidx.compose.ui.node.i_2.j
                    if (c.inserting || c.rememberedValue() != overlayKeyHash) {
                        com.google.android.material.datepicker.d_2.w(overlayKeyHash, c, overlayKeyHash, overlaySetKeyHash)
                    }
                    val overlaySetModifier = androidx.compose.ui.node.i_2.d
                    ComposeRuntime.updateNode(overlaySetModifier, c, overlayMaterialized)
                    val loaderModifier = boxScope.a(modifier, center)
                    val centerHorizontally = Alignments.CenterHorizontally
                    val loaderPolicy = ColumnPolicies.columnPolicy(Arrangements.Top, centerHorizontally, c, 48)
                    val loaderKeyHash = c.compoundKeyHash
                    val loaderLocalMap = c.currentCompositionLocalMap
                    val loaderMaterialized = ModifierMaterializer.materialize(c, loaderModifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(overlayConstructor)
                    } else {
                        c.useNode()
                    }
                    ComposeRuntime.updateNode(overlaySetPolicy, c, loaderPolicy)
                    ComposeRuntime.updateNode(overlaySetLocalMap, c, loaderLocalMap)
                    if (c.inserting || c.rememberedValue() != loaderKeyHash) {
                        com.google.android.material.datepicker.d_2.w(loaderKeyHash, c, loaderKeyHash, overlaySetKeyHash)
                    }
                    ComposeRuntime.updateNode(overlaySetModifier, c, loaderMaterialized)
                    // The spinner and its text are stacked in a column that is centred in the
                    // overlay and centres its children horizontally.
                    ComposeBridge.call(c) { CircularProgressIndicator() }
                    val verifyingStyle = (c.consume(a1_2.b) as Z0_2).body1.copy(fontWeight = FontWeights.titleWeight)
                    ComposeBridge.call(c) {
                        Text("Verifying purchase.\nPlease wait...", textAlign = TextAlign.Center, style = verifyingStyle)
                    }
                    c.end(true)
                    c.end(true)
                }
                c.end(false)
                // Closes the screen box, so the sheet below is emitted outside it.
                c.end(true)
                // The sheet needs showOptions true and a non-null selected option; with a null
                // selection nothing is shown even while showOptions is true.
                if ((showOptions.value as Boolean) && selectedOption != null) {
                    c.startReplaceGroup(-1633490746)
                    // Bits 10 to 12 are onContinueToCheckoutClicked's slot. 2048 means it changed,
                    // which rebuilds the ActionSwitch around the new callback and the same
                    // showOptions.
                    val checkoutChanged = (dirty and 0x1c00) == 2048
                    var checkoutValue = c.rememberedValue()
                    if (checkoutChanged || checkoutValue === empty) {
                        checkoutValue = ActionSwitch(0, Producer { onContinueToCheckoutClicked() }, showOptions)
                        c.updateRememberedValue(checkoutValue)
                    }
                    // A new wrapper lambda is made on each recomposition; it calls produce on the
                    // remembered ActionSwitch.
                    val onCheckout: () -> Unit = { (checkoutValue as ActionSwitch).produce() }
                    var dismissValue = Outlines.endThenStartGroup(c, false, 5004770)
                    if (dismissValue === empty) {
                        dismissValue = StateLambda(showOptions, 1)
                        c.updateRememberedValue(dismissValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDismiss = dismissValue as () -> Unit
                    c.end(false)
                    // The flags forward the slots of availablePurchaseOptions, selectedOption and
                    // onPurchaseOptionSelected (bits 0 to 9) unchanged and add 0x6000.
                    PurchaseOptions.optionsSheet(
                        availablePurchaseOptions, selectedOption, onPurchaseOptionSelected, onCheckout, onDismiss, c,
                        (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380)
                    )
                }
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                // The restart block re-enters with all six arguments and the caller's original
                // changed flags.
                scope.updateBlock = PurchaseScreenRestart(
                    availablePurchaseOptions, selectedOption, onPurchaseOptionSelected, onContinueToCheckoutClicked,
                    isVerifyingPurchase, onBackButtonClick, changed
                )
            }
        }

        // Runs the action right away when the view has a size, else before its next draw.
        @JvmStatic
        fun runWhenSized(view: View, action: (View, Int, Int) -> Unit) {
            // Both sides must be positive, so a view with zero width or height is handled like an
            // unmeasured one and waits.
            if (view.width > 0 && view.height > 0) {
                action(view, view.width, view.height)
                return
            }
            // The view and action go to PreDrawCallback; the action is not called here in this
            // case.
            view.viewTreeObserver.addOnPreDrawListener(PreDrawCallback(view, action))
        }

        @JvmStatic
        fun setOnTextChanged(editText: EditText, listener: (Any?) -> Unit) {
            // The listener is wrapped in TextChangeWatcher with 2 as its first argument, the same
            // form afterTextChanged uses.
            editText.addTextChangedListener(TextChangeWatcher(2, listener))
        }

        /** Calls [listener] with the field's text after each change; nothing happens without a field. */
        @JvmStatic
        fun afterTextChanged(editText: EditText?, listener: (String) -> Unit) {
            // Text that reads as null reaches the listener as the empty string through orEmpty, so
            // the listener receives a non-null String.
            editText?.addTextChangedListener(TextChangeWatcher(2) { text -> listener(text?.toString().orEmpty()) })
        }
    }
}
