package app.timeline;

import app.composable.ComposableLambda;

public abstract class TimelineLambdaOne {
    public static final ComposableLambda lambda;

    static {
        FeatureContent featureContent = FeatureContent.PRIMARY;
        // Built once when the class loads and shared by every caller.
        lambda = new ComposableLambda(1631961786, featureContent, false);
    }
}
