package app.timeline2;

import app.newsletter.EnabledChecker;

import nu.veldezo.event_core.data.model.ListUpdate;

/**
 * Draws the newsletter card for one item and sends activation to the holder's
 * onActivateNewsletter.
 */
public final class NewsletterContentLambda implements Bc.n_2 {
    public final NewsletterViewHolder owner;
    public final ListUpdate.Newsletter newsletter;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K0.k_2 composer = (K0.k_2) obj;
        // The card is skipped only when the low two bits are 2 and x() holds.
        if ((((Number) obj2).intValue() & 3) != 2 || !((K0.o_2) composer).x()) {
            X0.n_2 modifier = androidx.compose.foundation.layout.a_2.i(X0.k_2.a, 16, 8);
            ListUpdate.Newsletter item = this.newsletter;
            NewsletterViewHolder holder = this.owner;
            String description = item.description;
            // Title and description are read on each composition from the item captured at
            // construction.
            EnabledChecker.NewsletterCard(modifier, item.title, description, holder.onActivateNewsletter, composer, 6, 0);
        } else {
            ((K0.o_2) composer).N();
        }
        return nc.o_2.a;
    }

    public NewsletterContentLambda(ListUpdate.Newsletter newsletter, NewsletterViewHolder newsletterViewHolder) {
        this.newsletter = newsletter;
        this.owner = newsletterViewHolder;
    }
}
