/*
 * Fills a table from RaceState ordinals when the class loads. Here AFTER is 2 and DURING is 3, the
 * reverse of the other race tables, so numbers from different tables must not be mixed.
 */
package app.ui.participants;

import nu.veldezo.event_core.data.model.RaceState;

// Maps enum ordinals to the case numbers used by switches over this enum.
public abstract class RaceStateSwitchMap {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$RaceState;

    static {
        int[] raceStates = new int[RaceState.values().length];
        try {
            raceStates[RaceState.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            raceStates[RaceState.AFTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            raceStates[RaceState.DURING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$RaceState = raceStates;
    }
}
