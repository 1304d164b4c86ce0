package app.timeline2;

import S0.c_2;

public abstract class ComposeSingletons {
    /**
     * Created once when the class loads and reused for every list item.
     */
    public static final c_2 Live_ListItemLambda_1181650488 = new c_2(
            1854584844, CheckRaceInfoButton.INSTANCE, false);
}
