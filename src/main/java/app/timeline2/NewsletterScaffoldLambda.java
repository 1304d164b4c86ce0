package app.timeline2;

import app.theme.AppThemeSetup;

import nu.veldezo.event_core.data.model.ListUpdate;

/**
 * Wraps the newsletter card in the app theme.
 */
public final class NewsletterScaffoldLambda implements Bc.n_2 {
    public final ListUpdate.Newsletter newsletter;
    public final NewsletterViewHolder owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K0.k_2 composer = (K0.k_2) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !((K0.o_2) composer).x()) {
            // A new content lambda with the same item and holder is built on each composition.
            AppThemeSetup.ApplyTheme(null, false, S0.d_2.e(-353409829, new NewsletterContentLambda(this.newsletter, this.owner), composer), composer, 384, 3);
        } else {
            ((K0.o_2) composer).N();
        }
        return nc.o_2.a;
    }

    public NewsletterScaffoldLambda(ListUpdate.Newsletter newsletter, NewsletterViewHolder newsletterViewHolder) {
        this.newsletter = newsletter;
        this.owner = newsletterViewHolder;
    }
}
