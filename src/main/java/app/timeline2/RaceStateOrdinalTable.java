/*
 * Builds the same mapping as RaceStateOrdinalMap in a separate array: BEFORE 1, AFTER 2, DURING 3,
 * with 0 for any other ordinal.
 */
package app.timeline2;

import nu.veldezo.event_core.data.model.RaceState;

public abstract class RaceStateOrdinalTable {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$RaceState;

    static {
        // One slot per RaceState constant, all starting at 0.
        int[] map = new int[RaceState.values().length];
        try {
            map[RaceState.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RaceState.AFTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Caught separately, so a missing DURING constant still leaves the first two entries
            // filled.
            map[RaceState.DURING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$nu$veldezo$event_core$data$model$RaceState = map;
    }
}
