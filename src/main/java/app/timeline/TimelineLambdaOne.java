/*
 * Keeps one process-wide ComposableLambda wrapping FeatureContent.UNDERSTOOD_BUTTON_CONTENT under
 * a fixed key, built once at class initialisation and created untracked.
 */
package app.timeline;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TimelineLambdaOne {
    public static final ComposableLambda lambda;

    static {
        FeatureContent featureContent = FeatureContent.UNDERSTOOD_BUTTON_CONTENT;
        lambda = ComposableLambdaKt.composableLambdaInstance(1631961786, false, featureContent);
    }
}
