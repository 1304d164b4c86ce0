/*
 * Implements one zero-argument function object whose body is picked by an integer kind, so a
 * single class serves many call sites. Each call to d() switches on kind, casts receiver and
 * argument to the types that branch expects, and returns that branch's result, often Unit. Several
 * branches resolve a ViewModel provider factory for a particular fragment, several hand a
 * fragment's activity and a lazily held value to j3.i_2.g, and the rest work on Compose node and
 * sheet state objects. The receiver and argument types must match the kind chosen at construction;
 * a mismatch throws ClassCastException only when d() runs.
 */
package app.ui.lambdas

import androidx.compose.material.p_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.V_2
import androidx.compose.material3.internal.n_2
import androidx.compose.material3.p0_2
import androidx.compose.ui.node.C_2
import androidx.compose.ui.node.I_2
import androidx.compose.ui.node.J_2
import androidx.compose.ui.node.`LayoutNode$UsageByParent`
import androidx.compose.ui.node.N_2
import androidx.compose.ui.node.e0_2
import androidx.compose.ui.node.r_2
import androidx.compose.ui.node.s0_2
import androidx.compose.ui.node.t0_2
import androidx.compose.ui.node.f_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Merged zero-argument lambda: [kind] picks the body, [receiver] and [argument] are its captured values.
class DispatchLambda(@JvmField val kind: Int, @JvmField val receiver: Any?, @JvmField val argument: Any?) : Lambda<Any?>(0), Bc.a_2 {
    /**
     * Each branch does its own casts, so a wrong receiver or argument for the given kind is not
     * caught at construction, only on invocation.
     */
    override fun d(): Any? {
        return when (kind) {
        // Reads the lazy value s. If it implements HasDefaultViewModelProviderFactory and has a
        // non-null factory, the inner return leaves d() with that factory. Otherwise the
        // fragment's own default factory is returned. Kinds 2, 8, 22, 25, 27 and the else branch
        // repeat this with other fragments.
        0 -> {
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment).defaultViewModelProviderFactory
            }
        }
        // Chains calls on the context's o.d using the descriptor's a, and returns whatever p()
        // yields.
        1 -> run {
            val dsc = argument as Zc.b_2; val receiverScope = receiver as C1.g_2; val ctx = receiverScope.b as ad.a_2; val tt = ctx.o; tt.d.i(dsc.a).p()
        }
        2 -> run {
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment).defaultViewModelProviderFactory
            }
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // branch must run while it is. Reading lazyState.value forces the lazy value here. Kinds
        // 9, 20, 21, 23, 26 and 28 use the same shape.
        3 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        // Passes the event to the function held in h.q and returns Unit whatever that function
        // returns.
        4 -> {
            val h = receiver as a1.b_2; val event = argument as a1.c_2; h.q.invoke(event); Unit
        }
        // Kinds 5 and 6 differ only in where the annotations come from. Both force receiverScope.e
        // and pass its value, which may be null, to ctx.q.b together with the annotations.
        5 -> run {
            val annotated = argument as Pc.f_2; val receiverScope = receiver as C1.g_2; val annotations = annotated.annotations; val ctx = receiverScope.b as ad.a_2; val descriptor = (receiverScope.e as nc.e_2).value as Yc.t_2?; ctx.q.b(descriptor, annotations)
        }
        6 -> run {
            val receiverScope = receiver as C1.g_2; val annotations = argument as Qc.g_2; val ctx = receiverScope.b as ad.a_2; val descriptor = (receiverScope.e as nc.e_2).value as Yc.t_2?; ctx.q.b(descriptor, annotations)
        }
        // Returns a new bd.s_2 built from the receiver's a and the argument.
        7 -> run {
            bd.s_2((receiver as ad.d_2).a, argument as Vc.y_2)
        }
        8 -> {
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.notifications.NotificationsFragment).defaultViewModelProviderFactory
            }
        }
        9 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        // A NaN from c(targetValue) leaves k, l and m untouched. Otherwise k takes that number, l
        // resets to 0f and m(null) runs. l(targetValue) runs in both cases. Kind 12 does the same
        // using h() and an n_2 state.
        10 -> {
            val subject = receiver as X3.e_2; val targetValue = argument; val state_ = subject.o as p_2; val targetState = subject.g().c(targetValue); if (!targetState.isNaN()) { (state_.a.k as K0.b0_2).k(targetState); (state_.a.l as K0.b0_2).k(0.0f); subject.m(null) }; subject.l(targetValue); Unit
        }
        // Asks sheet.b.e about PartiallyExpanded, and only a true answer launches Kd.z_2.A with a
        // new V_2 for this sheet. The branch returns true in every case.
        11 -> run {
            val sheet = receiver as p0_2; if ((sheet.b.e as Bc.k_2).invoke(SheetValue.PartiallyExpanded) as Boolean) { Kd.z_2.A(argument as Kd.x_2, null, null, V_2(sheet, null), 3) }; java.lang.Boolean.TRUE
        }
        12 -> run {
            val subject = receiver as X3.e_2; val targetValue = argument; val state_ = subject.o as n_2; val targetState = subject.h().c(targetValue); if (!targetState.isNaN()) { (state_.a.k as K0.b0_2).k(targetState); (state_.a.l as K0.b0_2).k(0.0f); subject.m(null) }; subject.l(targetValue); Unit
        }
        // Forwards the argument to the receiver's d and returns Unit.
        13 -> run {
            (receiver as androidx.compose.ui.input.pointer.c_2).d(argument as X0.m_2); Unit
        }
        // Walks the chain from node.e along each e link, but only when bit 8 is set in node.f's d
        // flags. For each s0_2 found: if G() is true, a fresh A1.i_2 with d set goes into the
        // shared ref; if m0() is true, the current ref element gets c set; then B receives that
        // element.
        14 -> run {
            // Inside an m_2, children with bit 8 are gathered. A single match becomes the next
            // node directly through continue. With several matches, all of them, the first
            // included, go into an M0.e_2 created on demand with 16 slots, and the next node then
            // comes from f_2.f(nodeRef). Example: if children A and B both match, nodeRef holds A
            // then B and nodeRef_ becomes null.
            val subject = receiver as C_2; val node = subject.D; if (((node.f as X0.m_2).d and 8) != 0) { var innerNode: X0.m_2? = node.e as t0_2?; while (innerNode != null) { if ((innerNode.c and 8) != 0) { var nodeRef_: X0.m_2? = innerNode; var nodeRef: M0.e_2? = null; while (nodeRef_ != null) { if (nodeRef_ is s0_2) { val dn = nodeRef_ as s0_2; val x = dn.G(); val v = argument as Ref.ObjectRef<Any?>; if (x) { val ti = A1.i_2(); v.element = ti; ti.d = true }; if (dn.m0()) { val rn = v.element as A1.i_2; rn.c = true }; dn.B(v.element as A1.i_2) } else if ((nodeRef_.c and 8) != 0 && nodeRef_ is androidx.compose.ui.node.m_2) { var child = (nodeRef_ as androidx.compose.ui.node.m_2).p; var count = 0; while (child != null) { if ((child.c and 8) != 0) { count += 1; if (count == 1) { nodeRef_ = child } else { if (nodeRef == null) nodeRef = M0.e_2(arrayOfNulls<X0.m_2>(16)); if (nodeRef_ != null) { nodeRef.c(nodeRef_); nodeRef_ = null }; nodeRef.c(child) } }; child = child.f }; if (count == 1) continue }; nodeRef_ = f_2.f(nodeRef) } }; innerNode = innerNode.e } }; Unit
        }
        // Calls the callback from receiverNode.a.d() with the argument wrapped in I_2. Nothing
        // happens when d() returns null.
        15 -> run {
            val receiverNode = receiver as androidx.compose.ui.node.p0_2; val cb = receiverNode.a.d(); if (cb != null) { cb.invoke(I_2(argument as J_2)) }; Unit
        }
        // Before s0().c() runs, n.f.h restarts at 0. Each child's i is saved into h and then reset
        // to Integer.MAX_VALUE, and InLayoutBlock usage falls back to NotUsed.
        16 -> run {
            val n = receiver as N_2; n.f.h = 0
            val children = n.f.a.z()
            val childArray = children.a
            val childCount = children.c
            for (i in 0 until childCount) {
                val q = (childArray[i] as C_2).E.q!!
                q.h = q.i
                q.i = Integer.MAX_VALUE
                if (q.j == `LayoutNode$UsageByParent`.InLayoutBlock) {
                    q.j = `LayoutNode$UsageByParent`.NotUsed
                }
            }
            val f1 = n.f
            val children1 = f1.a.z()
            val childArray1 = children1.a
            val childCount1 = children1.c
            for (i in 0 until childCount1) {
                val q = (childArray1[i] as C_2).E.q!!
                val wm = q.q
                wm.javaClass
            }
            // When n.e().L exists, its h flag is copied to every child's H0() result before c()
            // runs.
            val root = n.e().L
            val container = f1.a
            if (root != null) {
                val h = root.h
                val collection = container.o()
                val size = collection.size
                for (i in 0 until size) {
                    val child = (((collection as M0.b_2).get(i) as C_2).D.d as e0_2).H0()
                    if (child != null) {
                        child.h = h
                    }
                }
            }
            (argument as r_2).s0().c()
            // L is read again after c(), and if it exists the flag is cleared on each child.
            if (n.e().L != null) {
                val collection = container.o()
                val size = collection.size
                for (i in 0 until size) {
                    val child = (((collection as M0.b_2).get(i) as C_2).D.d as e0_2).H0()
                    if (child != null) {
                        child.h = false
                    }
                }
            }
            val children3 = container.z()
            val childArray3 = children3.a
            val childCount3 = children3.c
            for (i in 0 until childCount3) {
                val q = (childArray3[i] as C_2).E.q!!
                val h = q.h
                val i2 = q.i
                // A child gets b0(true) when c() left its i at Integer.MAX_VALUE but its saved h
                // differs. For example, h = 3 with i = MAX_VALUE qualifies, while h = i =
                // MAX_VALUE does not.
                if (h != i2 && i2 == Integer.MAX_VALUE) {
                    q.b0(true)
                }
            }
            // Finally clears c on every child's q.q.
            val children4 = container.z()
            val childArray4 = children4.a
            val childCount4 = children4.c
            for (i in 0 until childCount4) {
                val q = (childArray4[i] as C_2).E.q!!
                val frame = q.q
                frame.javaClass
                frame.c = false
            }
            Unit
        }
        // Appends the event to protected.a and returns the receiver itself rather than Unit.
        17 -> run {
            val protected = receiver as Ai.a_2; val event = argument as androidx.lifecycle.p0_2; protected.a.add(event); protected
        }
        // Writes skeleton.F0() into the captured ref, where the caller can read it after the call.
        18 -> run {
            val skeleton = argument as b1.p_2; (receiver as Ref.ObjectRef<Any?>).element = skeleton.F0(); Unit
        }
        19 -> run {
            // Only the captured values are read; the result is always null.
            val finder = ((receiver as C1.g_2).b as ad.a_2).b; val pkg = (argument as bd.x_2).o; val packageFqName = pkg.e; finder.javaClass; null
        }
        20 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        21 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        22 -> {
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment).defaultViewModelProviderFactory
            }
        }
        23 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        // Returns the context's cacheDir; the receiver is only cast.
        24 -> run {
            val manager = (receiver as bc.e_2).b as com.bugsnag.android.s_2
            manager.javaClass
            val context = argument as android.content.Context
            context.cacheDir
        }
        25 -> {
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment).defaultViewModelProviderFactory
            }
        }
        26 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        27 -> {
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment).defaultViewModelProviderFactory
            }
        }
        28 -> {
            val r = receiver as nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
            val lazyState = argument as nc.l_2
            val activity = r.requireActivity(); val v = lazyState.value as M2.m_2; j3.i_2.g(activity, v.l)
        }
        else -> {
            // Handles kind 29 and any other value outside 0 to 28, negatives included.
            val s = argument as nc.e_2
            run {
                val q = s.value; (q as? HasDefaultViewModelProviderFactory)?.let { r -> r.defaultViewModelProviderFactory?.let { return it } }; (receiver as nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment).defaultViewModelProviderFactory
            }
        }
        }
    }
}
