// Adapter from the obfuscated name androidx.compose.material.Z0_2 (Typography) to the real public
// Compose Material API 1.7.6; its styles keep their declaration order: .d is the fourth, h4.
package androidx.compose.material

import androidx.compose.ui.text.TextStyle

/** Typography. */
typealias Z0_2 = Typography

/** h4. */
val Typography.d: TextStyle get() = h4
