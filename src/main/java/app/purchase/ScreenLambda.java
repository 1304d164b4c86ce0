package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.callback.Consumer;
import app.callback.Producer;
import app.ui.chips.PurchaseOption;

import kotlin.Unit;

/**
 * Two shapes share the four slots. kind 0 holds options, config (the chosen PurchaseOption), a
 * purchase Consumer and a close Producer. kind 1 holds a modifier and three strings. (Kind 1's
 * body, an obfuscated composable s1_2.e that no file or library identifies, is in
 * ScreenLambdaLibraryCopies.java, left out of the build; here it does nothing.)
 */
public final class ScreenLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Always sets kind 1, and app is stored as flags.
     */
    public ScreenLambda(Modifier modifier, String version, String installedVersion, String latestVersion, int app, int unused) {
        this.kind = 1;
        this.first = modifier;
        this.second = version;
        this.third = installedVersion;
        this.fourth = latestVersion;
        this.flags = app;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer)p1;
                ((Integer)p2).getClass();
                // Only kind 0 folds flags into this value. kind 1 passes y(1) and forwards flags
                // as a separate argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Consumer onPurchase = (Consumer)third;
                Producer onClose = (Producer)fourth;
                PurchaseUi.PurchaseOptionsContent((List)first, (PurchaseOption)second, onPurchase, onClose, composer, changed);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

    /**
     * Always sets kind 0, so the slots hold purchase values.
     */
    public ScreenLambda(List options, PurchaseOption config, Consumer onPurchase, Producer onClose, int flags) {
        this.kind = 0;
        this.first = options;
        this.second = config;
        this.third = onPurchase;
        this.fourth = onClose;
        this.flags = flags;
    }
}
