/*
 * Stores the modifier, content function and flags of one CloseInfoCard call, and replays that call
 * when given a Composer.
 */
package app.timeline2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.closeinfo.CloseInfoCardKt;

// Calls CloseInfoCard again with the stored arguments
public final class ModifierContentLambda implements Function2 {
    public final Function0 content;
    public final int defaultFlags;
    public final Modifier modifier;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming changed value is only unboxed and dropped; the stored flags get bit 0 set
        // and then pass through updateChangedFlags, so a stored 6 becomes 6 | 1 = 7 before the
        // update.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 producer = this.content;
        int defaults = this.defaultFlags;
        // defaultFlags is passed on unchanged as the last argument.
        CloseInfoCardKt.CloseInfoCard(this.modifier, producer, composer, updatedFlags, defaults);
        return Unit.INSTANCE;
    }

    /**
     * Argument order is modifier, producer, flags and then defaultFlags.
     */
    public ModifierContentLambda(Modifier modifier, Function0 producer, int flags, int defaultFlags) {
        this.modifier = modifier;
        this.content = producer;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }
}
