/*
 * Runs one of several one-off steps chosen by kind, and most of them remove or unregister argument
 * from target. Both fields are cast only when a() runs, so a mismatched pair fails at that point
 * rather than at construction. The second constructor suits kinds 7 and 8: it stores a
 * ComponentCallbacks2 as target and a Context as argument.
 */
package app.purchase;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.S_2;

import java.util.WeakHashMap;

import n2.X_2;

import app.callback.Consumer;
import app.profile.setup.FragmentCallbackAdapter;
import app.util.CommonUtilsKt;

import app.viewstate.G_2;
import app.viewstate.J_2;
import app.viewstate.d0_2;
import app.viewstate.e0_2;
import app.viewstate.g0_2;
import app.viewstate.k0_2;

import t1.M_2;
import t1.N_2;

import v0.i0_2;

import y0.T_2;

public final class DisposeCallback implements K0.F_2 {

    public final int kind;

    public final Object target;

    public final Object argument;

    public DisposeCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void a() {
        long color;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Night mode picks the value from d1.J_2.d, and otherwise the constant d1.r_2.e is
                // used; either one is passed on with 14.
                if (CommonUtilsKt.isNightMode((Context) argument)) {
                    color = d1.J_2.d(4279242768L);
                } else {
                    color = d1.r_2.e;
                }
                f6.a_2.a((f6.a_2) target, color, 14);
                return;
            case 1:
                ((D0.z_2) target).c.remove((Consumer) argument);
                return;
            case 2:
                ((S_2) target).j((FragmentCallbackAdapter) argument);
                return;
            case 3:
                ((J_2) target).a.k((G_2) argument);
                return;
            case 4:
                ((k0_2) target).j.remove((k0_2) argument);
                return;
            case 5:
                // When the entry's b holds null, nothing is removed; otherwise its key a is
                // removed from owner.i, as case 6 does with a key given directly.
                k0_2 owner = (k0_2) target;
                e0_2 entry = (e0_2) argument;
                d0_2 value = (d0_2) entry.b.getValue();
                if (value != null) {
                    g0_2 key = value.a;
                    owner.i.remove(key);
                    return;
                }
                return;
            case 6:
                ((k0_2) target).i.remove((g0_2) argument);
                return;
            // Kinds 7 and 8 unregister from the application context, not from the Context passed
            // in.
            case 7:
                ((Context) argument).getApplicationContext().unregisterComponentCallbacks((M_2) target);
                return;
            case 8:
                ((Context) argument).getApplicationContext().unregisterComponentCallbacks((N_2) target);
                return;
            case 9:
                // detach the view's listeners once the last user is gone
                i0_2 holder = (i0_2) target;
                // The counter t is decremented first, so a count of 2 drops to 1 and returns,
                // while a count of 1 drops to 0 and detaches.
                holder.t--;
                if (holder.t == 0) {
                    View view = (View) argument;
                    WeakHashMap weakHashMap = X_2.a;
                    n2.N_2.m(view, null);
                    X_2.p(view, null);
                    view.removeOnAttachStateChangeListener(holder.u);
                    return;
                }
                return;
            // argument reaches target.c.j without a cast, so a value of any type is passed
            // through.
            default:
                ((T_2) target).c.j(argument);
                return;
        }
    }

    /**
     * Stores the context as argument and the callbacks as target, the order in which kinds 7 and 8
     * read them.
     */
    public DisposeCallback(Context context, ComponentCallbacks2 componentCallbacks2, int i) {
        this.kind = i;
        this.argument = context;
        this.target = componentCallbacks2;
    }
}
