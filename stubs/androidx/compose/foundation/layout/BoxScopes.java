// Adapter helper (not in the library) for androidx.compose.foundation.layout.b_2: reads
// BoxScopeInstance, which is internal in Kotlin but public on the JVM.
package androidx.compose.foundation.layout;

public final class BoxScopes {
    private BoxScopes() {
    }

    public static BoxScope instance() {
        return BoxScopeInstance.INSTANCE;
    }
}
