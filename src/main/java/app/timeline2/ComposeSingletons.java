package app.timeline2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons {
    /**
     * Created once when the class loads and reused for every list item.
     */
    public static final ComposableLambda Live_ListItemLambda_1181650488 = ComposableLambdaKt.composableLambdaInstance(
            1854584844, false, CheckRaceInfoButtonKt.getCheckRaceInfoButton());
}
