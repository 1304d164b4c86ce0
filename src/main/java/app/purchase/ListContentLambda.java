/*
 * Composable callback that draws PurchaseScreens.PurchaseOptionsScreen with the options, chosen
 * PurchaseOption, purchase Consumer, close and secondary Producers and enabled flag stored at
 * construction, using the Composer passed to invoke.
 */
package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.callback.Consumer;
import app.callback.Producer;
import app.screen.PurchaseScreens;
import app.ui.chips.PurchaseOption;

import kotlin.Unit;

public final class ListContentLambda implements Function2 {
    public final List options;
    public final PurchaseOption config;
    public final Consumer onPurchase;
    public final Producer onClose;
    public final boolean enabled;
    public final Producer onSecondaryAction;
    public final int changed;

    public ListContentLambda(List list, PurchaseOption config, Consumer consumer, Producer producer, boolean enabled, Producer producer2, int n) {
        this.options = list;
        this.config = config;
        this.onPurchase = consumer;
        this.onClose = producer;
        this.enabled = enabled;
        this.onSecondaryAction = producer2;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a Composer and the second a non-null Integer; anything else
        // throws before any drawing.
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        // changed has its lowest bit set before updateChangedFlags runs; for example, 4 becomes 5.
        PurchaseScreens.PurchaseOptionsScreen(this.options, this.config, this.onPurchase, this.onClose, this.enabled, this.onSecondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
