/*
 * Fills a table when the class loads, giving TimingLoopType START, SPLIT and FINISH the case
 * numbers 1, 2 and 3 by ordinal, while any other ordinal reads 0.
 */
package app.ui.chips;

import nu.veldezo.event_core.data.model.TimingLoopType;

// Maps enum ordinals to the case numbers used by switches over this enum.
public abstract class TimingLoopSwitchMaps {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$TimingLoopType;

    static {
        int[] loopTypes = new int[TimingLoopType.values().length];
        // A missing constant's NoSuchFieldError is swallowed so the rest of the table still fills.
        try {
            loopTypes[TimingLoopType.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loopTypes[TimingLoopType.SPLIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loopTypes[TimingLoopType.FINISH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$TimingLoopType = loopTypes;
    }
}
