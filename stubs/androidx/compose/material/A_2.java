// Adapter from the obfuscated, R8-merged holder androidx.compose.material.A_2 (Material's ColorsKt)
// to the real Compose Material API 1.7.6. Served here: .a, LocalColors, the local that MaterialTheme
// provides its Colors in (internal in Kotlin but public static on the JVM, so this adapter is written
// in Java), and .b(color, composer) = contentColorFor(color) (packed Color longs).
package androidx.compose.material;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class A_2 {
    private A_2() {
    }

    /** LocalColors (read by lowered code with composer.consume). */
    public static final ProvidableCompositionLocal<Colors> a = ColorsKt.getLocalColors();

    /** contentColorFor(color), a composable: run in the caller's composer. */
    public static long b(long color, androidx.compose.runtime.Composer composer) {
        return ShapesColorsAdapter.contentColorForPacked(color, composer);
    }
}
