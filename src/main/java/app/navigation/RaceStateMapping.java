/*
 * Builds, once at class load, a table from RaceState ordinal to switch label: BEFORE 1, DURING 2,
 * AFTER 3, and any other constant 0.
 */
package app.navigation;

import nu.veldezo.event_core.data.model.RaceState;

/* Maps RaceState ordinals to switch case indices. */
public abstract class RaceStateMapping {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$RaceState;

    static {
        final int[] ordinals = new int[RaceState.values().length];
        // Each entry has its own catch, so a constant missing at run time leaves its slot at 0
        // instead of failing class loading.
        try {
            ordinals[RaceState.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RaceState.DURING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RaceState.AFTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$RaceState = ordinals;
    }
}
