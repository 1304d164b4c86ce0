// Adapter from the obfuscated holder androidx.compose.material.P0_2 (Material's ShapesKt) to the real
// Compose Material API 1.7.6. Only .a is served: LocalShapes, the local that MaterialTheme provides
// its Shapes in. It is internal in Kotlin but public static on the JVM, so this adapter is Java.
package androidx.compose.material;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class P0_2 {
    private P0_2() {
    }

    /** LocalShapes (read by lowered code with composer.consume). */
    public static final ProvidableCompositionLocal<Shapes> a = ShapesKt.getLocalShapes();
}
