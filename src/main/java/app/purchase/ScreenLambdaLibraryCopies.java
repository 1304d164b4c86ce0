package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.google.android.gms.internal.measurement.s1_2;
import kotlin.Unit;

// Case 1 (default) of ScreenLambda, moved here unchanged: it restarts s1_2.e(Modifier, String,
// String, String, int), an R8-merged composable under an obfuscated Play services name that
// neither the tree nor a library in pom.xml identifies. Left out of the build under [internals].
            default:
                Composer composer2 = (Composer)p1;
                ((Integer)p2).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                String version = (String)second;
                String latestVersion = (String)fourth;
                s1_2.e((Modifier)first, version, (String)third, latestVersion, flags, composer2, changed2);
                return Unit.INSTANCE;
