package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.google.android.gms.internal.measurement.s1_2;
import kotlin.Unit;

// Case 1 (default) of ScreenLambda (ScreenLambda.java), moved here unchanged and left out of the build
// under [internals]. Why it stays: it restarts s1_2.e(Modifier, String, String, String, int), an
// obfuscated composable under a Play services package name that no file of the tree and no library
// in pom.xml identifies (its only trace is this signature: a modifier and three version texts), and
// nothing in the build constructs ScreenLambda with kind 1.
            default:
                Composer composer2 = (Composer)p1;
                ((Integer)p2).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                String version = (String)second;
                String latestVersion = (String)fourth;
                s1_2.e((Modifier)first, version, (String)third, latestVersion, flags, composer2, changed2);
                return Unit.INSTANCE;
