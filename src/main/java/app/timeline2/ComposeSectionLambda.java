/*
 * Supplies two composable bodies for a CloseInfoViewHolder, chosen by variant. The default variant
 * applies the app theme around a remembered instance of this class built with variant 0. Variant 0
 * draws the close-info card with a Modifier built from 16 and 8, wired to the holder's
 * getOnGetCloseInfoClicked callback.
 */
package app.timeline2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.closeinfo.CloseInfoCardKt;
import app.theme.AppThemeSetup;

public final class ComposeSectionLambda implements Function2 {
    public final int variant;
    public final CloseInfoViewHolder owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // Tests the low two bits of the changed value: 2 while the composer is skipping
                // means nothing changed, so the group is skipped. For example, 6 & 3 = 2 skips,
                // while 1 & 3 = 1 draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer).getSkipping()) {
                    // The callback is read from the owner on each composition rather than captured
                    // when this lambda is built.
                    CloseInfoCardKt.CloseInfoCard(
                        androidx.compose.foundation.layout.a_2.i(Modifier.Companion, 16, 8),
                        this.owner.getOnGetCloseInfoClicked(),
                        composer,
                        6,
                        0
                    );
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer).getSkipping()) {
                    // The fixed key lets Compose keep one inner lambda across recompositions
                    // instead of making a new one on every pass.
                    AppThemeSetup.ApplyTheme(
                        null,
                        false,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(-2035602630, true, new ComposeSectionLambda(this.owner, 0), composer, 54),
                        composer,
                        384,
                        3
                    );
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Any variant other than 0 takes the default, themed branch.
     */
    public ComposeSectionLambda(CloseInfoViewHolder closeInfoViewHolder, int variant) {
        this.variant = variant;
        this.owner = closeInfoViewHolder;
    }
}
