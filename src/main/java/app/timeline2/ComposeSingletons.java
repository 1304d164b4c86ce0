package app.timeline2;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ComposeSingletons {
    /**
     * Created once when the class loads and reused for every list item.
     */
    // CheckRaceInfoButton is itself the compiler's singleton composable lambda (a ComposableLambda);
    // wrapping it once more would fail its three-argument invoke, so it is used as it is.
    public static final ComposableLambda Live_ListItemLambda_1181650488 = (ComposableLambda) (Object) CheckRaceInfoButtonKt.getCheckRaceInfoButton();
}
