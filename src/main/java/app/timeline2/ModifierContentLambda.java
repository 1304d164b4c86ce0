package app.timeline2;

import app.closeinfo.CloseInfoCardKt;

// Calls CloseInfoCard again with the stored arguments
public final class ModifierContentLambda implements Bc.n_2 {
    public final Bc.a_2 content;
    public final int defaultFlags;
    public final X0.n_2 modifier;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K0.k_2 composer = (K0.k_2) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit on the original flags, as a restart does, so the card runs again with
        // the same arguments.
        int updatedFlags = K0.b_2.y(this.flags | 1);
        Bc.a_2 producer = this.content;
        int defaults = this.defaultFlags;
        CloseInfoCardKt.CloseInfoCard(this.modifier, producer, composer, updatedFlags, defaults);
        return nc.o_2.a;
    }

    /**
     * Flags and defaults are kept exactly as passed, so a rerun repeats the first call.
     */
    public ModifierContentLambda(X0.n_2 modifier, Bc.a_2 producer, int flags, int defaultFlags) {
        this.modifier = modifier;
        this.content = producer;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }
}
