/*
 * Draws the finish icon as a composable body with no fields of its own, shared through one static
 * instance and skipped when no redraw is needed.
 */
package app.timeline;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.t0_2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import com.mylaps.eventapp.kennedymarssomeren.R;

public final class FinishIconLambda implements Function2 {
    public static final FinishIconLambda INSTANCE = new FinishIconLambda();

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Low two bits of the change mask: e.g. 6 & 3 = 2 lets the skip check below run, while 7 &
        // 3 = 3 always draws the icon.
        int intValue = ((Number) o2).intValue();
        // Nothing changed and the composer may skip this group
        if ((intValue & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        androidx.compose.material3.t_2.a(Q7.e_2.B(R.drawable.ic_finish, 0, composer), androidx.compose.foundation.layout.c_2.h(Modifier.Companion, t0_2.a), 0L, composer, 48, 8);
        return Unit.INSTANCE;
    }
}
