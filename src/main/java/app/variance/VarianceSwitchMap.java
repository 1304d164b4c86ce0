/*
 * Maps each Variance constant's ordinal to a case number from 1 to 3 for switches over Variance;
 * any constant not listed keeps 0.
 */
package app.variance;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/** Ordinal lookup table used when switching over {@link Variance}. */
public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance;

    static {
        int[] mapping = new int[Variance.values().length];
        // Each entry sits in its own try, so a constant missing at runtime leaves its slot at 0
        // without stopping the others.
        try {
            mapping[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = mapping;
    }
}
