/*
 * Fills its table once, when the class loads, giving PRIMARY, SECONDARY, TRANSPARENT and DEFAULT
 * the case numbers 1 to 4 so a switch can branch on a plain int.
 */
package app.ui.chips;

import nu.veldezo.event_core.data.model.HeaderButtonColor;

// Maps enum ordinals to the case numbers used by switches over this enum.
public abstract class HeaderButtonSwitchMaps {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$HeaderButtonColor;

    static {
        // Sized from the enum's current constants, so any ordinal not set below keeps 0, which
        // matches no case.
        int[] buttonColors = new int[HeaderButtonColor.values().length];
        // A constant that is absent at run time raises NoSuchFieldError, which is swallowed so
        // only that slot stays 0 and class initialisation still completes.
        try {
            buttonColors[HeaderButtonColor.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            buttonColors[HeaderButtonColor.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            buttonColors[HeaderButtonColor.TRANSPARENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            buttonColors[HeaderButtonColor.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$HeaderButtonColor = buttonColors;
    }
}
