// Adapter helper (not in the library): reaches the Compose functions that are @PublishedApi internal
// in Kotlin (so not callable from Kotlin source) but public static on the JVM, for the adapters under
// the obfuscated names (K0.b_2.y, and the measure-policy holders).
package K0;

public final class ComposeInternals {
    private ComposeInternals() {
    }

    /** androidx.compose.runtime.updateChangedFlags(flags). */
    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
