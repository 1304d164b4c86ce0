/*
 * Keeps one process-wide ComposableLambda wrapping the shared FinishIconLambda under a fixed key,
 * built once at class initialisation and untracked.
 */
package app.timeline;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TimelineLambdaThree {
    public static final ComposableLambda lambda;

    static {
        FinishIconLambda finishIconLambda = FinishIconLambda.INSTANCE;
        lambda = ComposableLambdaKt.composableLambdaInstance(941073659, false, finishIconLambda);
    }
}
