// Adapter from the obfuscated Vico name pa.d_2 to the real public Vico 2.0.1 API:
// com.patrykandpatrick.vico.core.common.Insets(startDp, topDp, endDp, bottomDp).
@file:Suppress("ClassName")

package pa

import com.patrykandpatrick.vico.core.common.Insets

/** Insets (label margins and padding). */
typealias d_2 = Insets
