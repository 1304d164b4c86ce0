// Adapter from the obfuscated, R8-merged holder v0.r_2 (foundation-layout's ColumnKt) to the real
// Compose foundation-layout API 1.7.6. columnMeasurePolicy is @PublishedApi internal in Kotlin (the
// inline Column calls it) but public static on the JVM, so this adapter is written in Java.
package v0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class r_2 {
    private r_2() {
    }

    /** columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed). */
    public static MeasurePolicy a(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }
}
