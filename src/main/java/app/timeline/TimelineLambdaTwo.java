package app.timeline;

import app.composable.ComposableLambda;

public abstract class TimelineLambdaTwo {
    public static final ComposableLambda lambda;

    static {
        FeatureContent featureContent = FeatureContent.SECONDARY;
        // Built once when the class loads and shared by every caller.
        lambda = new ComposableLambda(-1345041108, featureContent, false);
    }
}
