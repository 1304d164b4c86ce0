/*
 * Built once when the class initialises, so every reader gets the same ComposableLambda wrapping
 * PrimaryButtonContent.CONTINUE_TO_CHECKOUT under the given int key, with tracked set to false.
 */
package app.purchase;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Holds a shared composable lambda instance. */
public abstract class SingletonLambdaA {
    public static final ComposableLambda lambda =
        ComposableLambdaKt.composableLambdaInstance(398354892, false, PrimaryButtonContent.CONTINUE_TO_CHECKOUT);
}
