/*
 * Composable callback that draws SectionComponents.SectionItem with the modifier, id, four strings
 * and icon fixed at construction, passing on the Composer it receives at invocation.
 */
package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import app.sections.SectionComponents;

import kotlin.Unit;

public final class ItemLambda implements Function2 {
    public final Modifier modifier;
    public final long id;
    public final String title;
    public final String subtitle;
    public final String summary;
    public final String hint;
    public final int icon;
    public final int changed;

    public ItemLambda(Modifier modifier, long id, String title, String subtitle, String summary, String hint, int icon, int changed) {
        this.modifier = modifier;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.hint = hint;
        this.icon = icon;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument must be a non-null Integer, or the cast throws; its value is not
        // used.
        Composer composer = (Composer)p1;
        ((Integer)p2).getClass();
        // Sets the lowest bit of the captured changed value before updateChangedFlags runs; for
        // example, 0 becomes 1.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SectionComponents.SectionItem(modifier, id, title, subtitle, summary, hint, icon, composer, flags);
        return Unit.INSTANCE;
    }
}
