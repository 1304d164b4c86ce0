/*
 * Composable callback that lays out the stored sections with the stored modifier, as a
 * SectionComponents.SectionList for kind 0 or a SectionGrid for any other kind.
 */
package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import app.sections.SectionComponents;

import kotlin.Unit;

public final class SectionLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final ArrayList sections;

    /**
     * Kind comes last, and the third parameter is not kept.
     */
    public SectionLambda(Modifier modifier, ArrayList items, int unused, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.sections = items;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // The second argument must be a non-null Integer; its value is not used.
        Composer composer = (Composer)p1;
        ((Integer)p2).getClass();
        // Each branch passes its own fixed constant to updateChangedFlags, 7 for the list and 49
        // for the grid, instead of flags from the caller.
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                ArrayList sections = this.sections;
                SectionComponents.SectionList(this.modifier, sections, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                ArrayList sections = this.sections;
                SectionComponents.SectionGrid(this.modifier, sections, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
