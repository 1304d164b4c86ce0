package app.purchase;

/** Holds a shared composable lambda instance. */
public abstract class SingletonLambdaA {
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final S0.c_2 lambda =
        new S0.c_2(398354892, PrimaryButtonContent.continueButton, false);
}
