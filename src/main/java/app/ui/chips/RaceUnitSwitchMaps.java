/*
 * Fills two tables when the class loads: RaceState BEFORE, DURING and AFTER map to 1, 2 and 3, and
 * KILOMETERS_PER_HOUR and MILES_PER_HOUR map to 1 and 2.
 */
package app.ui.chips;

import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.UnitSpeed;

// Maps enum ordinals to the case numbers used by switches over these enums.
public abstract class RaceUnitSwitchMaps {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$RaceState;
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$UnitSpeed;

    static {
        // Each table is sized from its enum's values, so slots for constants not named here stay 0
        // and fall to a switch's default.
        int[] raceStates = new int[RaceState.values().length];
        // A NoSuchFieldError for a constant missing at run time leaves only that slot at 0 instead
        // of aborting class initialisation.
        try {
            raceStates[RaceState.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            raceStates[RaceState.DURING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            raceStates[RaceState.AFTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$RaceState = raceStates;
        int[] speedUnits = new int[UnitSpeed.values().length];
        try {
            speedUnits[UnitSpeed.KILOMETERS_PER_HOUR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            speedUnits[UnitSpeed.MILES_PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$UnitSpeed = speedUnits;
    }
}
