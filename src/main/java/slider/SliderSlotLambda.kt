/*
 * Each constructor fixes caseId, and invoke branches on it over the untyped fields modifier, state
 * and extra. Their real types differ per case and are restored by casts, so a caseId that does not
 * match the stored types fails with a ClassCastException. Cases 0 and 5 re-invoke a composable
 * with flags from K0.b_2.y. Cases 1, 2 and 4 run their body only when the composer's K check
 * passes and call N() otherwise. Case 3 is a float callback that adds what it consumes to a shared
 * w_2 holder.
 */
package slider

import K0.X_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.B_2
import androidx.compose.material.d0_2
import androidx.compose.material.w_2
import androidx.compose.ui.node.l0_2
import com.google.android.gms.internal.measurement.q1_2
import q0.o0_2
import r0.L0_2
import r0.O0_2
import t1.T_2
import t1.c0_2
import u5.N_2
import v0.V_2
import v0.t_2

// One class serves several lambdas; caseId selects the body.
class SliderSlotLambda : kotlin.jvm.internal.o_2, Bc.n_2 {
    /**
     * The typed constructors fix caseId to 0, 5 or 3. Any other value, including 1, 2 and 4, comes
     * only from the generic constructor.
     */
    val caseId: Int
    val modifier: Any?
    val state: Any?
    val extra: Any?

    constructor(modifier: X0.n_2, state: S0.c_2, extra: S0.c_2, changed: Int) : super(2) {
        caseId = 0
        this.modifier = modifier
        this.state = state
        this.extra = extra
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = p1 as K0.k_2
                (p2 as Number).toInt()
                val updatedFlags = K0.b_2.y(433)
                val extraContent = extra as S0.c_2
                val stateContent = state as S0.c_2
                q1_2.j(modifier as X0.n_2, stateContent, extraContent, composer, updatedFlags)
                return nc.o_2.a
            }
            1 -> {
                val composer = p1 as K0.k_2
                val changed = (p2 as Number).toInt()
                // The result of (changed and 3) != 2 is passed to K as the compose condition. For
                // example, changed 2 gives false with forceBit 0, while changed 3 gives true.
                val shouldCompose = (changed and 3) != 2
                val forceBit = changed and 1
                val composerImpl = composer as K0.o_2
                if (composerImpl.K(forceBit, shouldCompose)) {
                    // The X_2 held in modifier is read again on every run and converted through
                    // d1.r_2.d and B_2.a.a. The result goes to K0.b_2.a together with a block that
                    // S0.d_2.e builds from extra and state.
                    val providedValue = B_2.a.a(d1.r_2.d(((modifier as X_2).value as d1.r_2).a))
                    val stateContent = state as S0.c_2
                    val extraValue = extra as V_2
                    K0.b_2.a(providedValue, S0.d_2.e(-1699085201, w_2(extraValue, stateContent, 1), composerImpl), composerImpl, 56)
                } else {
                    composerImpl.N()
                }
                return nc.o_2.a
            }
            2 -> {
                val composer = p1 as K0.k_2
                val changed = (p2 as Number).toInt()
                val shouldCompose = (changed and 3) != 2
                val forceBit = changed and 1
                val composerImpl = composer as K0.o_2
                if (composerImpl.K(forceBit, shouldCompose)) {
                    val minHeight = d0_2.d
                    val rowModifier = N_2.y(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.a_2.j(modifier as X0.k_2, 0.0f, minHeight, 1),
                            IntrinsicSize.Max
                        ),
                        extra as o0_2
                    )
                    val measurePolicy = v0.r_2.a(v0.h_2.b, X0.b_2.l, composerImpl, 0)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = X0.o_2.c(composerImpl, rowModifier)
                    val nodeFactory = androidx.compose.ui.node.i_2.b
                    // After X(), O being true leads to l(nodeFactory), otherwise h0() is called.
                    // The four K0.b_2.v setters then run, and keyHash is rewritten only when O is
                    // true or H() differs from it.
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    K0.b_2.v(androidx.compose.ui.node.i_2.g, composerImpl, measurePolicy)
                    K0.b_2.v(androidx.compose.ui.node.i_2.f, composerImpl, localMap)
                    val setKeyHash = androidx.compose.ui.node.i_2.j
                    if (composerImpl.O || composerImpl.H() != keyHash) {
                        com.google.android.material.datepicker.d_2.w(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    K0.b_2.v(androidx.compose.ui.node.i_2.d, composerImpl, materializedModifier)
                    val scope = t_2.a
                    val contentFlags: Any = 6
                    (state as S0.c_2).f(scope, composerImpl, contentFlags)
                    composerImpl.p(true)
                } else {
                    composerImpl.N()
                }
                return nc.o_2.a
            }
            3 -> {
                val delta = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                // consumedRef keeps its value between calls, so p1 acts as a running total:
                // remaining is p1 minus what earlier calls consumed. Example: a first call of 10
                // that consumes 6 leaves 6, so a next call of 15 asks for 9.
                val consumedRef = modifier as kotlin.jvm.internal.w_2
                val remaining = delta - consumedRef.a
                val scrollState = state as O0_2
                val scrolled = scrollState.g(scrollState.c(remaining))
                val innerState = (extra as L0_2).a
                val consumed = scrollState.c(scrollState.f(O0_2.a(innerState, innerState.j, scrolled, 1)))
                consumedRef.a += consumed
                return nc.o_2.a
            }
            4 -> {
                val composer = p1 as K0.k_2
                val changed = (p2 as Number).toInt()
                val shouldCompose = (changed and 3) != 2
                val forceBit = changed and 1
                val composerImpl = composer as K0.o_2
                if (composerImpl.K(forceBit, shouldCompose)) {
                    c0_2.a(modifier as t1.r_2, extra as T_2, state as S0.c_2, composerImpl, 0)
                } else {
                    composerImpl.N()
                }
                return nc.o_2.a
            }
            else -> {
                val composer = p1 as K0.k_2
                (p2 as Number).toInt()
                val updatedFlags = K0.b_2.y(1)
                // Unlike case 4, this branch has no skip check and always calls c0_2.a with flags
                // from K0.b_2.y(1).
                c0_2.a(modifier as l0_2, extra as T_2, state as S0.c_2, composer, updatedFlags)
                return nc.o_2.a
            }
        }
    }

    /**
     * caseId 5 is handled by the else branch, which also takes any unmatched value.
     */
    constructor(modifier: l0_2, extra: T_2, state: S0.c_2, changed: Int) : super(2) {
        caseId = 5
        this.modifier = modifier
        this.extra = extra
        this.state = state
    }

    constructor(modifier: Any?, extra: Any?, state: S0.c_2, caseId: Int) : super(2) {
        this.caseId = caseId
        this.modifier = modifier
        this.extra = extra
        this.state = state
    }

    constructor(modifier: kotlin.jvm.internal.w_2, state: O0_2, extra: L0_2) : super(2) {
        caseId = 3
        this.modifier = modifier
        this.state = state
        this.extra = extra
    }
}
