package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed colours of the purchase options: a selected option card is filled dark with light content
 * (text and border), an unselected one is light with dark content, and the options sheet is light.
 */
object ColorConstants {
    val selectedBackground: Color = Color(0xFF101828)
    val unselectedBackground: Color = Color(0xFFFFFFFF)
    val selectedContent: Color = Color(0xFFFFFFFF)
    val unselectedContent: Color = Color(0xFF101828)
    val sheetBackground: Color = Color(0xFFFFFFFF)
}
