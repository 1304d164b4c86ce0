/*
 * Supplies the Compose content of the event profile screen as a two-argument composable function
 * taking a Composer and its change flags. Kind 0 renders the list of profile items with padding
 * and a click callback built from the fragment. Any other kind wraps a kind 0 instance in the app
 * theme through a remembered composable lambda, so one class yields both the themed root and its
 * inner body. The items and fragment pass unchanged from the outer instance to the inner one.
 */
package app.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.theme.AppThemeSetup;

import nu.veldezo.event_core.feature.profile.EventProfileFragment;

// Mode selects which composable body this instance renders.
public final class EventProfileContent implements Function2 {
    public final int kind;
    /**
     * Raw list of profile items, handed on unchanged to the list renderer.
     */
    public final List items;
    public final EventProfileFragment fragment;

    public EventProfileContent(List items, EventProfileFragment fragment, int kind) {
        this.kind = kind;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                Composer skippable;
                // Under Compose's flag scheme, low bits equal to 2 mean no input changed; if the
                // composer also allows skipping, the whole body is skipped and the previous output
                // stays.
                if ((((Number) p2).intValue() & 3) == 2 && (skippable = (Composer) composer).getSkipping()) {
                    skippable.skipToGroupEnd();
                } else {
                    Modifier modifier = androidx.compose.foundation.layout.a_2.j(Modifier.Companion, 16, 0.0f, 2);
                    Composer composerImpl = (Composer) composer;
                    // The replace group with a fixed key scopes the remembered callback so the
                    // same slot is read back on each recomposition.
                    composerImpl.startReplaceGroup(5004770);
                    EventProfileFragment fragment = this.fragment;
                    // Reuse the remembered click callback unless the fragment changed.
                    boolean changed = composerImpl.changedInstance(fragment);
                    Object value = composerImpl.rememberedValue();
                    if (changed || value == Composer.Companion.getEmpty()) {
                        // Kind 6 of EventProfileCallback is what the item list uses for clicks; it
                        // is rebuilt only when the fragment instance changes or nothing was stored
                        // yet.
                        value = new EventProfileCallback(fragment, 6);
                        composerImpl.updateRememberedValue(value);
                    }
                    Function1 callback = (Function1) value;
                    composerImpl.endReplaceGroup();
                    // The Composer is passed on along with the flags value 6 to the list renderer.
                    com.bumptech.glide.c_2.a(modifier, items, callback, composerImpl, 6);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                Composer skippable2;
                if ((((Number) p2).intValue() & 3) == 2 && (skippable2 = (Composer) composer2).getSkipping()) {
                    skippable2.skipToGroupEnd();
                } else {
                    EventProfileFragment fragment2 = this.fragment;
                    // The inner kind 0 instance is built from this instance's items and fragment,
                    // and the lambda is remembered under a fixed key so its identity holds across
                    // recompositions.
                    AppThemeSetup.ApplyTheme(null, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-2067863443, true, new EventProfileContent(items, fragment2, 0), composer2, 54), composer2, 384, 3);
                }
                return Unit.INSTANCE;
        }
    }
}
