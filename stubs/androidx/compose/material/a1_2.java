// Adapter from the obfuscated, R8-merged holder androidx.compose.material.a1_2 (Material's
// TypographyKt) to the real Compose Material API 1.7.6. Only .b is served here: LocalTypography, the
// local that MaterialTheme provides its Typography in. It is internal in Kotlin but public static on
// the JVM, so this adapter is written in Java.
package androidx.compose.material;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class a1_2 {
    private a1_2() {
    }

    /** LocalTypography (read by lowered code with composer.consume). */
    public static final ProvidableCompositionLocal<Typography> b = TypographyKt.getLocalTypography();
}
