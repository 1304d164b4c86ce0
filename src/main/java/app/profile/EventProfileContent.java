package app.profile;

import java.util.List;

import app.theme.AppThemeSetup;

import nu.veldezo.event_core.feature.profile.EventProfileFragment;

// Mode selects which composable body this instance renders.
public final class EventProfileContent implements Bc.n_2 {
    public final int kind;
    public final List items;
    public final EventProfileFragment fragment;

    public EventProfileContent(List items, EventProfileFragment fragment, int kind) {
        this.kind = kind;
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * Kind 0 draws the item list. Any other kind wraps a kind-0 instance in the app theme.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                K0.k_2 composer = (K0.k_2) p1;
                K0.o_2 skippable;
                // Per Compose's changed-flags convention, low bits equal to 2 mean the inputs did
                // not change. If the composer can also skip, the body is skipped.
                if ((((Number) p2).intValue() & 3) == 2 && (skippable = (K0.o_2) composer).x()) {
                    skippable.N();
                } else {
                    X0.n_2 modifier = androidx.compose.foundation.layout.a_2.j(X0.k_2.a, 16, 0.0f, 2);
                    K0.o_2 composerImpl = (K0.o_2) composer;
                    // Opens a group that p(false) closes below. The two calls must stay paired.
                    composerImpl.T(5004770);
                    EventProfileFragment fragment = this.fragment;
                    // Reuse the remembered click callback unless the fragment changed.
                    boolean changed = composerImpl.i(fragment);
                    Object value = composerImpl.H();
                    if (changed || value == K0.j_2.a) {
                        // The kind-6 callback is built only on first composition or when the
                        // fragment changes, then stored in the composer slot.
                        value = new EventProfileCallback(fragment, 6);
                        composerImpl.e0(value);
                    }
                    Bc.k_2 callback = (Bc.k_2) value;
                    composerImpl.p(false);
                    com.bumptech.glide.c_2.a(modifier, items, callback, composerImpl, 6);
                }
                return nc.o_2.a;
            default:
                K0.k_2 composer2 = (K0.k_2) p1;
                K0.o_2 skippable2;
                if ((((Number) p2).intValue() & 3) == 2 && (skippable2 = (K0.o_2) composer2).x()) {
                    skippable2.N();
                } else {
                    EventProfileFragment fragment2 = this.fragment;
                    // Each run wraps a new kind-0 instance under a fixed key, passing items and
                    // fragment through unchanged.
                    AppThemeSetup.ApplyTheme(null, false, S0.d_2.e(-2067863443, new EventProfileContent(items, fragment2, 0), composer2), composer2, 384, 3);
                }
                return nc.o_2.a;
        }
    }
}
