/*
 * Applies the app theme to a newsletter row and nests a remembered NewsletterContentLambda for the
 * same newsletter and holder, so the card is drawn inside the theme.
 */
package app.timeline2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppThemeSetup;

import nu.veldezo.event_core.data.model.ListUpdate;

public final class NewsletterScaffoldLambda implements Function2 {
    public final ListUpdate.Newsletter newsletter;
    public final NewsletterViewHolder owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The group is skipped only when the low two bits of changed are 2 and the composer is
        // skipping.
        if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer).getSkipping()) {
            // The fixed key keeps one content lambda across recompositions; a new
            // NewsletterContentLambda is still built on each pass and handed to
            // rememberComposableLambda.
            AppThemeSetup.ApplyTheme(null, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-353409829, true, new NewsletterContentLambda(this.newsletter, this.owner), composer, 54), composer, 384, 3);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public NewsletterScaffoldLambda(ListUpdate.Newsletter newsletter, NewsletterViewHolder newsletterViewHolder) {
        this.newsletter = newsletter;
        this.owner = newsletterViewHolder;
    }
}
