package app.compare;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.lifecycle.Lifecycle;
import kotlinx.coroutines.flow.Flow;

import app.util.CommonUtilsKt;

import java.io.Serializable;

/**
 * One class carries three composable callbacks, and variant picks which one runs. Fields are cast
 * only in invoke, so a wrong argument type fails there with ClassCastException. (Variant 0 and its
 * constructor, over the event filter's FilterSheet and ChipsState that no file declares, are in
 * VariantLambdaLibraryCopies.java, left out of the build.)
 */
public final class VariantLambda implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (variant) {
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changed).intValue();
                // The fields go in the order first, fourth, second, third, fifth, which is not
                // their declaration order.
                CommonUtilsKt.RaceStatistics(
                    (String) first,
                    (String) fourth,
                    (String) second,
                    (String) third,
                    (String) fifth,
                    composer2,
                    RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            // Every variant other than 0 and 1 ends up here.
            default:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changed).intValue();
                CommonUtilsKt.observeFlowInLifecycle(
                    (Flow) first,
                    (Object[]) fourth,
                    (Lifecycle) second,
                    (Lifecycle.State) third,
                    (Function3) fifth,
                    composer3,
                    RecomposeScopeImplKt.updateChangedFlags(1),
                    0
                );
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameters come in the order first, fourth, second, third, fifth. Only variant decides the
     * branch, and the int before it is ignored.
     */
    public VariantLambda(Object first, Serializable fourth, Object second, Object third, Object fifth, int i, int variant) {
        this.variant = variant;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
    }
}
