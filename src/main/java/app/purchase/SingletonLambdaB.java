package app.purchase;

/** Holds a shared composable lambda instance. */
public abstract class SingletonLambdaB {
    /**
     * A single instance built at class load and reused wherever referenced.
     */
    public static final S0.c_2 lambda =
        new S0.c_2(-1793757303, PrimaryButtonContent.secondaryButton, false);
}
