package app.fonts

import androidx.compose.ui.text.font.FontWeight

/**
 * The font weights the app's Compose text picks by role: STRONG for emphasised button labels
 * (the feature discovery's "understood"), titleWeight for card and sheet titles, labelWeight for
 * small labels over images. (The code imports it as fonts.FontWeights; a package named fonts would
 * put a fonts/ folder on the test classpath ahead of the system fonts that Robolectric's native
 * graphics loads from fonts/, so it lives here.)
 */
object FontWeights {
    @JvmField
    val STRONG: FontWeight = FontWeight.Bold

    @JvmField
    val titleWeight: FontWeight = FontWeight.SemiBold

    @JvmField
    val labelWeight: FontWeight = FontWeight.Medium
}
