// Adapter from the obfuscated, R8-merged holder androidx.compose.material.A_2 (Material's ColorsKt)
// to the real Compose Material API 1.7.6. Only .a is served here: LocalColors, the local that
// MaterialTheme provides its Colors in. It is internal in Kotlin but public static on the JVM, so
// this adapter is written in Java.
package androidx.compose.material;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class A_2 {
    private A_2() {
    }

    /** LocalColors (read by lowered code with composer.consume). */
    public static final ProvidableCompositionLocal<Colors> a = ColorsKt.getLocalColors();
}
