package app.timeline2;

import app.closeinfo.CloseInfoCardKt;
import app.theme.AppThemeSetup;

/**
 * Variant 0 draws the close-info card, and any other value wraps that card in the app theme.
 */
public final class ComposeSectionLambda implements Bc.n_2 {
    public final int variant;
    public final CloseInfoViewHolder owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                K0.k_2 composer = (K0.k_2) obj;
                // If the low two bits equal 2, the input is unchanged. Only in that case can the
                // x() check let N() skip the card.
                if ((((Number) obj2).intValue() & 3) != 2 || !((K0.o_2) composer).x()) {
                    CloseInfoCardKt.CloseInfoCard(
                        androidx.compose.foundation.layout.a_2.i(X0.k_2.a, 16, 8),
                        this.owner.onClose,
                        composer,
                        6,
                        0
                    );
                } else {
                    ((K0.o_2) composer).N();
                }
                return nc.o_2.a;
            }
            default: {
                K0.k_2 composer = (K0.k_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((K0.o_2) composer).x()) {
                    // A new variant-0 lambda with the same owner is built on each composition.
                    AppThemeSetup.ApplyTheme(
                        null,
                        false,
                        S0.d_2.e(-2035602630, new ComposeSectionLambda(this.owner, 0), composer),
                        composer,
                        384,
                        3
                    );
                } else {
                    ((K0.o_2) composer).N();
                }
                return nc.o_2.a;
            }
        }
    }

    public ComposeSectionLambda(CloseInfoViewHolder closeInfoViewHolder, int variant) {
        this.variant = variant;
        this.owner = closeInfoViewHolder;
    }
}
