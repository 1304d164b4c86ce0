// Adapter helper (not in the library): builds foundation-layout's LayoutWeightElement (the element of
// RowScope/ColumnScope.weight), internal in Kotlin but public on the JVM (Compose 1.7.6). Lowered code
// constructs it directly; it imports this factory under the class's name.
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class LayoutWeights {
    private LayoutWeights() {
    }

    /** LayoutWeightElement(weight, fill). */
    public static Modifier LayoutWeightElement(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }
}
