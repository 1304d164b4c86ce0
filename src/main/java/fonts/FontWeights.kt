package fonts

import androidx.compose.ui.text.font.FontWeight

/**
 * The font weights the app's Compose text picks by role: STRONG for emphasised button labels
 * (the feature discovery's "understood"), titleWeight for card and sheet titles, labelWeight for
 * small labels over images.
 */
object FontWeights {
    @JvmField
    val STRONG: FontWeight = FontWeight.Bold

    @JvmField
    val titleWeight: FontWeight = FontWeight.SemiBold

    @JvmField
    val labelWeight: FontWeight = FontWeight.Medium
}
