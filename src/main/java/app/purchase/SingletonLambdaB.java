/*
 * Built once when the class initialises, so every reader gets the same ComposableLambda wrapping
 * PrimaryButtonContent.GET_PLUS under the given int key, with tracked set to false.
 */
package app.purchase;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Holds a shared composable lambda instance. */
public abstract class SingletonLambdaB {
    public static final ComposableLambda lambda =
        ComposableLambdaKt.composableLambdaInstance(-1793757303, false, PrimaryButtonContent.GET_PLUS);
}
