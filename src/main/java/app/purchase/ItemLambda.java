package app.purchase;

import app.callback.TwoArgAction;
import app.sections.SectionComponents;

import kotlin.Unit;

/**
 * Composable lambda that replays SectionItem with its captured fields.
 */
public final class ItemLambda implements TwoArgAction {
    public final X0.n_2 modifier;
    public final long id;
    public final String title;
    public final String subtitle;
    public final String summary;
    public final String hint;
    public final int icon;
    public final int changed;

    public ItemLambda(X0.n_2 modifier, long id, String title, String subtitle, String summary, String hint, int icon, int changed) {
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
        // The second argument is only cast to Integer as a type check, and its value is not read.
        K0.k_2 composer = (K0.k_2)p1;
        ((Integer)p2).getClass();
        // The lowest bit is forced on, so changed 6 passes y(7) and changed 7 stays y(7).
        int flags = K0.b_2.y(changed | 1);
        SectionComponents.SectionItem(modifier, id, title, subtitle, summary, hint, icon, composer, flags);
        return Unit.INSTANCE;
    }
}
