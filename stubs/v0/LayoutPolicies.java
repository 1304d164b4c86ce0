// Adapter from the readable-named foundation-layout holders of lowered code (BoxPolicies: BoxKt's
// maybeCachedBoxMeasurePolicy; RowPolicies: RowKt's rowMeasurePolicy) to the real Compose
// foundation-layout API 1.7.6. Both are internal / @PublishedApi in Kotlin but public static on the
// JVM (the inline Box and Row call them), so this adapter is written in Java.
package v0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class LayoutPolicies {
    private LayoutPolicies() {
    }

    /** BoxPolicies: the measure policy of Box(contentAlignment, propagateMinConstraints). */
    public static final class BoxPolicies {
        private BoxPolicies() {
        }

        public static MeasurePolicy measurePolicy(Alignment alignment, boolean propagateMinConstraints) {
            return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
        }
    }

    /** RowPolicies: rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed). */
    public static final class RowPolicies {
        private RowPolicies() {
        }

        public static MeasurePolicy measurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
            return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
        }
    }
}
