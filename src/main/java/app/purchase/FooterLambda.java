package app.purchase;

import app.callback.TwoArgAction;

import kotlin.Unit;

/**
 * Composable lambda that calls PurchaseOptionCard again with its captured fields.
 */
public final class FooterLambda implements TwoArgAction {
    public final X0.n_2 modifier;
    public final int icon;
    public final String message;
    public final String actionLabel;
    public final String details;
    public final boolean busy;

    public FooterLambda(X0.n_2 modifier, int icon, String message, String actionLabel, String details, boolean busy, int unused) {
        this.modifier = modifier;
        this.icon = icon;
        this.message = message;
        this.actionLabel = actionLabel;
        this.details = details;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        K0.k_2 composer = (K0.k_2)p1;
        ((Integer)p2).getClass();
        // Always passes y(1), whatever values were captured.
        int flags = K0.b_2.y(1);
        PurchaseUi.PurchaseOptionCard(modifier, icon, message, actionLabel, details, busy, composer, flags);
        return Unit.INSTANCE;
    }
}
