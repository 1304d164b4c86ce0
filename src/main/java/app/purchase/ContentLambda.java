/*
 * Composable content callback that draws PurchaseUi.PurchaseBottomSheet, when invoked with a
 * Composer, from the options, chosen PurchaseOption and three callbacks captured at construction.
 */
package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.callback.Consumer;
import app.callback.Producer;
import app.ui.chips.PurchaseOption;

import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final List options;
    public final PurchaseOption config;
    public final Consumer onPurchase;
    public final Producer onClose;
    public final Producer onSecondaryAction;
    public final int changed;

    public ContentLambda(List list, PurchaseOption config, Consumer consumer, Producer producer, Producer producer2, int n) {
        this.options = list;
        this.config = config;
        this.onPurchase = consumer;
        this.onClose = producer;
        this.onSecondaryAction = producer2;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Both arguments are cast: the first must be a Composer and the second a non-null Integer,
        // whose value is then ignored.
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        // The lowest bit is set on the captured changed flags before updateChangedFlags runs; for
        // example, 6 becomes 7.
        PurchaseUi.PurchaseBottomSheet(this.options, this.config, this.onPurchase, this.onClose, this.onSecondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
