// Adapter from the obfuscated, R8-merged holder v0.Z_2 (foundation-layout's RowKt) to the real Compose
// foundation-layout API 1.7.6. rowMeasurePolicy is @PublishedApi internal in Kotlin (the inline Row
// calls it) but public static on the JVM, so this adapter is written in Java.
package v0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class Z_2 {
    private Z_2() {
    }

    /** rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed). */
    public static MeasurePolicy a(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }
}
