/*
 * Keeps one process-wide ComposableLambda wrapping FeatureContent.FEATURE_DISCOVERY_CONTENT under
 * a fixed key, built once at class initialisation and untracked.
 */
package app.timeline;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TimelineLambdaTwo {
    public static final ComposableLambda lambda;

    static {
        FeatureContent featureContent = FeatureContent.FEATURE_DISCOVERY_CONTENT;
        lambda = ComposableLambdaKt.composableLambdaInstance(-1345041108, false, featureContent);
    }
}
