// Adapter helper (not in the library) for androidx.compose.ui.node.i_2: reads ComposeUiNode.Companion,
// which is @PublishedApi internal in Kotlin but public on the JVM.
package androidx.compose.ui.node;

public final class ComposeUiNodes {
    private ComposeUiNodes() {
    }

    public static Object constructor() {
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Object setMeasurePolicy() {
        return ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Object setResolvedCompositionLocals() {
        return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Object setCompositeKeyHash() {
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    public static Object setModifier() {
        return ComposeUiNode.Companion.getSetModifier();
    }
}
