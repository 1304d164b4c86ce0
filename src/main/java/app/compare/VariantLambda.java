package app.compare;

import androidx.lifecycle.C_2;
import androidx.lifecycle.Lifecycle$State;

import app.ui.chips.ChipsState;
import app.ui.filter.FilterSheetKt;
import app.util.CommonUtilsKt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One class carries three composable callbacks, and variant picks which one runs. Fields are cast
 * only in invoke, so a wrong argument type fails there with ClassCastException.
 */
public final class VariantLambda implements Bc.n_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (variant) {
            case 0:
                K0.k_2 composer = (K0.k_2) composerObject;
                ((Integer) changed).intValue();
                FilterSheetKt.FilterSheet((Bc.a_2) first, (ArrayList) second, (ChipsState) third, (Bc.a_2) fourth, (Bc.k_2) fifth, composer, K0.b_2.y(24577));
                return nc.o_2.a;
            case 1:
                K0.k_2 composer2 = (K0.k_2) composerObject;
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
                    K0.b_2.y(1)
                );
                return nc.o_2.a;
            // Every variant other than 0 and 1 ends up here.
            default:
                K0.k_2 composer3 = (K0.k_2) composerObject;
                ((Integer) changed).intValue();
                CommonUtilsKt.observeFlowInLifecycle(
                    (Nd.d_2) first,
                    (Object[]) fourth,
                    (C_2) second,
                    (Lifecycle$State) third,
                    (Bc.o_2) fifth,
                    composer3,
                    K0.b_2.y(1)
                );
                return nc.o_2.a;
        }
    }

    /**
     * This constructor always yields variant 0. The trailing int is not stored.
     */
    public VariantLambda(Bc.a_2 first, ArrayList second, ChipsState third, Bc.a_2 fourth, Bc.k_2 fifth, int i) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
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
