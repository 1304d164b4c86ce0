/*
 * Draws one newsletter card in Compose from a captured ListUpdate.Newsletter and its
 * NewsletterViewHolder. The card shows the item's title and description and calls the holder's
 * onActivateNewsletter.
 */
package app.timeline2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.newsletter.EnabledChecker;

import nu.veldezo.event_core.data.model.ListUpdate;

public final class NewsletterContentLambda implements Function2 {
    public final NewsletterViewHolder owner;
    public final ListUpdate.Newsletter newsletter;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of changed equal 2 and the composer is skipping, no input changed,
        // so drawing is skipped.
        if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer).getSkipping()) {
            Modifier modifier = androidx.compose.foundation.layout.a_2.i(Modifier.Companion, 16, 8);
            ListUpdate.Newsletter item = this.newsletter;
            NewsletterViewHolder holder = this.owner;
            String description = item.description;
            // The callback is read from the holder on each composition rather than stored in this
            // lambda.
            EnabledChecker.NewsletterCard(modifier, item.title, description, holder.onActivateNewsletter, composer, 6, 0);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The newsletter comes first, then the holder; the opposite order from
     * NewsletterScaffoldLambda's fields.
     */
    public NewsletterContentLambda(ListUpdate.Newsletter newsletter, NewsletterViewHolder newsletterViewHolder) {
        this.newsletter = newsletter;
        this.owner = newsletterViewHolder;
    }
}
