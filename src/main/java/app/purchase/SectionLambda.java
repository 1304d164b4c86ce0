package app.purchase;

import java.util.ArrayList;

import app.callback.TwoArgAction;
import app.sections.SectionComponents;

import kotlin.Unit;

/**
 * Renders the captured sections. kind 0 gives a list, and any other kind gives a grid.
 */
public final class SectionLambda implements TwoArgAction {
    public final int kind;
    public final X0.n_2 modifier;
    public final ArrayList sections;

    public SectionLambda(X0.n_2 modifier, ArrayList items, int unused, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.sections = items;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        K0.k_2 composer = (K0.k_2)p1;
        ((Integer)p2).getClass();
        switch (kind) {
            case 0: {
                // The list passes y(7), while the grid below passes y(49).
                int flags = K0.b_2.y(7);
                ArrayList sections = this.sections;
                SectionComponents.SectionList(this.modifier, sections, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = K0.b_2.y(49);
                ArrayList sections = this.sections;
                SectionComponents.SectionGrid(this.modifier, sections, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
