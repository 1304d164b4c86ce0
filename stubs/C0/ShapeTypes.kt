// Adapter from the obfuscated Compose foundation shape names in lowered code to the real public API
// 1.7.6: C0.a_2 = CornerBasedShape (the type of Material's Shapes.small/medium/large), C0.f_2 =
// RoundedCornerShape.
@file:Suppress("ClassName")

package C0

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape

/** CornerBasedShape. */
typealias a_2 = CornerBasedShape

/** RoundedCornerShape. */
typealias f_2 = RoundedCornerShape
