package app.profile.setup

import androidx.lifecycle.LifecycleOwner
import app.lifecycle.LifecycleForwardingObserver

// Kinds 8 and 10 of FragmentCallbackAdapter, moved here unchanged and left out of the build under
// [internals]: 8 hands a view lifecycle to a view-binding delegate's own lifecycle observer
// (obfuscated o9.q_2, with LifecycleForwardingObserver and delegate.FragmentDelegate in no file),
// 10 feeds a value to an obfuscated library type (Md.p_2.h); no public call of that effect names
// them, and no screen of the app constructs these kinds.
            8 -> {
                val owner = value as LifecycleOwner?
                if (owner != null) {
                    owner.lifecycle.a(LifecycleForwardingObserver(target as o9.q_2))
                }
            }
            10 -> {
                (target as Md.p_2<Any?>).h(value)
            }
