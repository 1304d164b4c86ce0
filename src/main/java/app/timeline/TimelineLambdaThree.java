package app.timeline;

import app.composable.ComposableLambda;

public abstract class TimelineLambdaThree {
    public static final ComposableLambda lambda;

    static {
        FinishIconLambda finishIconLambda = FinishIconLambda.INSTANCE;
        // Built once when the class loads and shared by every caller.
        lambda = new ComposableLambda(941073659, finishIconLambda, false);
    }
}
