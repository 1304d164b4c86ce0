/*
 * Composable callback that draws PurchaseUi.PurchaseOptionCard from the modifier, icon, three
 * strings and busy flag captured at construction, using the Composer it is invoked with.
 */
package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;

public final class FooterLambda implements Function2 {
    public final Modifier modifier;
    public final int icon;
    public final String message;
    public final String actionLabel;
    public final String details;
    public final boolean busy;

    /**
     * The last parameter is not stored, so no changed flags are kept from the caller.
     */
    public FooterLambda(Modifier modifier, int icon, String message, String actionLabel, String details, boolean busy, int unused) {
        this.modifier = modifier;
        this.icon = icon;
        this.message = message;
        this.actionLabel = actionLabel;
        this.details = details;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        ((Integer)p2).getClass();
        // The flags always start from the constant 1 rather than from a stored value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        PurchaseUi.PurchaseOptionCard(modifier, icon, message, actionLabel, details, busy, composer, flags);
        return Unit.INSTANCE;
    }
}
