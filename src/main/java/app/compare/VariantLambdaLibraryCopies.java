package app.compare;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.chips.ChipsState;
import app.ui.filter.FilterSheetKt;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Variant 0 of VariantLambda (VariantLambda.java) and its constructor, moved here unchanged and left
// out of the build under [internals]. An app case whose gap is still open: it restarts the event
// filter's FilterSheet with a ChipsState, neither of which the tree holds, and nothing in the build
// constructs variant 0.
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changed).intValue();
                FilterSheetKt.FilterSheet((Function0) first, (ArrayList) second, (ChipsState) third, (Function0) fourth, (Function1) fifth, composer, RecomposeScopeImplKt.updateChangedFlags(24577));
                return Unit.INSTANCE;
    /**
     * This constructor always yields variant 0. The trailing int is not stored.
     */
    public VariantLambda(Function0 first, ArrayList second, ChipsState third, Function0 fourth, Function1 fifth, int i) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

